// Stand-in for the shop's server, which can't be had here: a small HTTP server answering every
// path of the app's ApiInterface from the state kept by ShopStore, plus the images it links to and
// the published app version (fp.json).
package shopapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Start with {@link #start(int)}; the app finds it through the system property
 * "foodplus.api.url" set to {@link #baseUrl()}.
 */
public class ShopApiServer {

    private static final int[] COLOURS = {0xE53935, 0x1E88E5, 0x43A047, 0xFB8C00, 0x8E24AA, 0x00ACC1, 0x6D4C41, 0x3949AB};

    private final HttpServer server;
    private final ShopStore store;
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private volatile String slowPath;
    private volatile long slowMillis;
    private final Map<String, Object[]> answersOnce = new ConcurrentHashMap<>();
    private final Map<String, Integer> calls = new ConcurrentHashMap<>();

    private ShopApiServer(HttpServer server, JsonObject seed) {
        this.server = server;
        this.store = new ShopStore(seed, "http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts a server on port (0 picks a free one), seeded from stubs/shopapi/seed.json. */
    public static ShopApiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            final ShopApiServer s = new ShopApiServer(http, readSeed());
            http.createContext("/", s::handle);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The mails sent so far (Order_Invoice_Mail), as text, oldest first. */
    public List<String> sentMails() {
        synchronized (store) {
            return new ArrayList<>(store.outbox);
        }
    }

    /** The SMS sent so far (the OTPs), as "mobile: text", oldest first. */
    public List<String> sentSms() {
        synchronized (store) {
            return new ArrayList<>(store.texts);
        }
    }

    /** Does what the shop does to an order: placed, then dispatched, then delivered. */
    public String advanceOrder(String orderId) {
        synchronized (store) {
            return ShopStore.str(store.advanceOrder(orderId), "message");
        }
    }

    /** Does what the shop does to a product: status "P" makes it unavailable, "A" available. */
    public void setProductStatus(String productId, String status) {
        synchronized (store) {
            store.setProductStatus(productId, status);
        }
    }

    /** Test hook: from now on answers path with this HTTP status and no body (500: a server error, 204: success without one). */
    public void answerEmpty(String path, int status) {
        statuses.put(path, status);
    }

    /** Test hook: the next request to path is answered millis late, on a thread of its own, so later ones overtake it. */
    public void delayNext(String path, long millis) {
        slowMillis = millis;
        slowPath = path;
    }

    /** Answers the next call of that path with an HTTP 500, as a server in trouble would. */
    public void failNext(String path) {
        answerOnce(path, 500, ShopStore.fail("Server error").toString());
    }

    /** Does what the shop does when it takes a product's brand off: the product then has no Brand attribute. */
    public void dropBrand(String productId) {
        synchronized (store) {
            store.dropBrand(productId);
        }
    }

    /** The reason the customer gave with the order's cancel or return (order_status_details). */
    public String orderReason(String orderId) {
        synchronized (store) {
            return store.order(orderId).statusDetails;
        }
    }

    /** Does what the shop does to its shops: an id held moves to cityId, a new id opens there (all day). */
    public void putMerchant(String id, String name, String cityId) {
        synchronized (store) {
            store.putMerchant(id, name, cityId);
        }
    }

    /** For a test: the next call of path gets this HTTP status and JSON text instead of the store's answer. */
    public void answerOnce(String path, int code, String json) {
        answersOnce.put(path, new Object[]{code, json});
    }

    /** For a test: how many calls of path have come so far. */
    public int calls(String path) {
        return calls.getOrDefault(path, 0);
    }

    public static void main(String[] args) throws InterruptedException {
        ShopApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    /** The seed file: the system property "shopapi.seed", else stubs/shopapi/seed.json found from here or from the classes up. */
    private static JsonObject readSeed() throws IOException {
        List<File> tries = new ArrayList<>();
        if (System.getProperty("shopapi.seed") != null) {
            tries.add(new File(System.getProperty("shopapi.seed")));
        }
        tries.add(new File("stubs/shopapi/seed.json"));
        try {
            File dir = new File(ShopApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                tries.add(new File(dir, "stubs/shopapi/seed.json"));
            }
        } catch (Exception ignored) {
            // only the paths above are tried
        }
        for (File f : tries) {
            if (f.isFile()) {
                return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        throw new IOException("seed.json not found, tried " + tries);
    }

    private void handle(HttpExchange ex) throws IOException {
        if (slowPath != null && ex.getRequestURI().getPath().equals("/" + slowPath)) {
            slowPath = null;
            new Thread(() -> {
                try {
                    Thread.sleep(slowMillis);
                    handle(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            return;
        }
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (statuses.containsKey(path)) {
                ex.sendResponseHeaders(statuses.get(path), -1);
                ex.close();
                return;
            }
            if (path.startsWith("images/")) {
                String name = path.substring("images/".length());
                byte[] uploaded;
                synchronized (store) {
                    uploaded = store.uploads.get(name);
                }
                if (uploaded != null) {
                    send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", uploaded);
                } else {
                    send(ex, 200, "image/png", png(48, 48, COLOURS[Math.abs(name.hashCode() % COLOURS.length)]));
                }
                return;
            }
            if (path.equals("fp.json")) {
                sendJson(ex, 200, store.appVersion);
                return;
            }
            JsonObject in = new JsonObject();
            Map<String, Object[]> files = null;
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    in.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                files = new HashMap<>();
                parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), in, files);
            } else if (body.length > 0) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonPrimitive()) {
                    // a JSON text sent once more encoded as a JSON string
                    json = JsonParser.parseString(json.getAsString());
                }
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    in.add(e.getKey(), e.getValue());
                }
            }
            calls.merge(path, 1, Integer::sum);
            Object[] once = answersOnce.remove(path);
            if (once != null) {
                send(ex, (Integer) once[0], "application/json; charset=utf-8", ((String) once[1]).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject out = store.call(path, in, files);
            if (out == null) {
                sendJson(ex, 404, ShopStore.fail("No such path: " + path));
            } else {
                sendJson(ex, 200, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, ShopStore.fail("Server error: " + e));
        }
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** multipart/form-data: text parts go into fields, file parts into files as {filename, bytes}. */
    static void parseMultipart(byte[] body, String boundary, JsonObject fields, Map<String, Object[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headersEnd + blank.length, next - 2);
            String name = headerParam(headers, "name"), fileName = headerParam(headers, "filename");
            if (fileName != null) {
                files.put(name, new Object[]{fileName, data});
            } else if (name != null) {
                fields.addProperty(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String headerParam(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A w x h PNG of one colour (0xRRGGBB). */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            packed.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
