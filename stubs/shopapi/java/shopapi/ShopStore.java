// Stand-in for the shop's server, which can't be had here: the state it keeps in memory (seeded
// from stubs/shopapi/seed.json) and the work behind each path of the app's ApiInterface.
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Answers one call at a time: {@link #call} takes the path and the request fields as JSON and
 * returns the JSON answer. Every answer carries "res" (1 success, 0 refused) and "message".
 */
class ShopStore {

    static final int PAGE_SIZE = 6;
    static final String[] STEPS = {"Order Placed", "Dispatched", "Delivered"};

    private final String baseUrl;
    final JsonObject appVersion;
    private final JsonArray countries;
    private final Map<String, JsonObject> cities = new LinkedHashMap<>();
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> brands = new LinkedHashMap<>();
    private final Map<String, JsonObject> merchants = new LinkedHashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final List<JsonObject> banners = new ArrayList<>();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, List<Review>> reviews = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, String[]> payments = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<String> outbox = new ArrayList<>();
    final List<String> texts = new ArrayList<>();
    private final Random random = new Random();
    private int nextUserId = 1001;
    private int seq = 1;

    static class User {
        String id, mobile, passHash, otp, fcmId, deviceId, createDate;
        String name = "", email = "", gender = "", dob = "", logo = "";
        final Set<String> favourites = new LinkedHashSet<>();
        final List<CartLine> cart = new ArrayList<>();
        String cartMerchant;
        final List<JsonObject> addresses = new ArrayList<>();
    }

    static class CartLine {
        String id, productId, variantId;
        int qty;
    }

    static class Review {
        String userId, name, rating, text;
    }

    static class Order {
        String id, number, userId, merchantId, createDate, payment, txnId, statusDetails;
        String status = "1", st = "0", reviewRating = "0", reviewText = "";
        JsonObject address;
        final List<JsonObject> items = new ArrayList<>();
        final List<String[]> steps = new ArrayList<>();
        int listing, selling, shipping;
    }

    ShopStore(JsonObject seed, String baseUrl) {
        this.baseUrl = baseUrl;
        appVersion = seed.getAsJsonObject("app_version");
        countries = seed.getAsJsonArray("countries");
        for (JsonElement c : countries) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("states")) {
                for (JsonElement ci : s.getAsJsonObject().getAsJsonArray("cities")) {
                    JsonObject city = ci.getAsJsonObject();
                    city.addProperty("fp_state_id", str(s.getAsJsonObject(), "fp_state_id"));
                    city.addProperty("state_name", str(s.getAsJsonObject(), "state_name"));
                    city.addProperty("fp_country_id", str(c.getAsJsonObject(), "fp_country_id"));
                    cities.put(str(city, "fp_city_id"), city);
                }
            }
        }
        index(seed, "categories", "fp_category_id", categories);
        index(seed, "brands", "fp_attributes_variants_id", brands);
        index(seed, "merchants", "fp_user_id", merchants);
        index(seed, "products", "fp_product_id", products);
        for (JsonElement b : seed.getAsJsonArray("banners")) {
            banners.add(b.getAsJsonObject());
        }
        for (JsonObject p : products.values()) {
            List<Review> list = new ArrayList<>();
            for (JsonElement r : p.getAsJsonArray("reviews")) {
                Review review = new Review();
                review.name = str(r.getAsJsonObject(), "profile_name");
                review.rating = str(r.getAsJsonObject(), "rating");
                review.text = str(r.getAsJsonObject(), "discription");
                list.add(review);
            }
            reviews.put(str(p, "fp_product_id"), list);
        }
    }

    private static void index(JsonObject seed, String key, String idKey, Map<String, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            into.put(str(e.getAsJsonObject(), idKey), e.getAsJsonObject());
        }
    }

    /** Returns the answer for one path, or null when the path is not one the app calls. */
    synchronized JsonObject call(String path, JsonObject in, Map<String, Object[]> files) {
        switch (path) {
            case "StateCity": return stateCity();
            case "get_city": return getCity();
            case "get_homepage_data": return home(in);
            case "home_shop_by_product": return homeShops(in);
            case "searching": return search(in);
            case "Category_Product": return categoryProducts(in);
            case "Product_Details": return productDetails(in);
            case "ChangeCity": return changeCity(in);
            case "set_cart": return setCart(in);
            case "set_favourite": return setFavourite(in);
            case "login": return login(in);
            case "password": return password(in);
            case "registration_varify": return register(in);
            case "resend_otp": return resendOtp(in);
            case "forget": return forget(in);
            case "profile": return files == null ? profile(in) : editProfile(in, files);
            case "list_favourite": return listFavourites(in);
            case "list_cart": return listCart(in);
            case "set_review": return setReview(in);
            case "Cart_Qty_Update": return updateCart(in);
            case "Cart_Continue": return cartContinue(in);
            case "User_Address_Add": return saveAddress(in, false);
            case "User_Address_List": return listAddresses(in);
            case "User_Address_Default": return setDefaultAddress(in);
            case "User_Address_Update": return saveAddress(in, true);
            case "Final_Check_out": return checkOut(in);
            case "My_Order": return myOrders(in);
            case "Order_Cancel_Return": return cancelReturn(in);
            case "My_Order_Details": return orderDetails(in);
            case "Order_Review": return orderReview(in);
            case "Online_Payment_Parameters": return paymentParameters(in);
            case "Order_Invoice_Mail": return invoiceMail(in);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- places and home

    private JsonObject stateCity() {
        JsonArray data = new JsonArray();
        for (JsonElement c : countries) {
            JsonObject country = c.getAsJsonObject();
            JsonArray states = new JsonArray();
            for (JsonElement s : country.getAsJsonArray("states")) {
                JsonObject state = s.getAsJsonObject();
                JsonArray cityList = new JsonArray();
                for (JsonElement ci : state.getAsJsonArray("cities")) {
                    cityList.add(cityJson(ci.getAsJsonObject()));
                }
                states.add(obj("fp_state_id", str(state, "fp_state_id"), "state_name", str(state, "state_name"),
                        "fp_country_id", str(country, "fp_country_id"), "is_active", "1", "is_deleted", "0", "city", cityList));
            }
            data.add(obj("fp_country_id", str(country, "fp_country_id"), "country_name", str(country, "country_name"),
                    "state", states));
        }
        return ok("", data);
    }

    private JsonObject getCity() {
        JsonArray data = new JsonArray();
        for (JsonObject city : cities.values()) {
            data.add(cityJson(city));
        }
        return ok("", data);
    }

    private JsonObject cityJson(JsonObject city) {
        JsonArray areas = new JsonArray();
        for (JsonElement a : city.getAsJsonArray("areas")) {
            areas.add(obj("fp_area_id", str(a.getAsJsonObject(), "fp_area_id"), "area_name", str(a.getAsJsonObject(), "area_name"),
                    "fp_city_id", str(city, "fp_city_id"), "is_active", "1", "is_deleted", "0"));
        }
        return obj("fp_city_id", str(city, "fp_city_id"), "city_name", str(city, "city_name"), "fp_state_id", str(city, "fp_state_id"),
                "is_master", str(city, "is_master"), "is_area", areas.size() > 0 ? "1" : "0", "is_active", "1", "is_deleted", "0",
                "area", areas);
    }

    private JsonObject home(JsonObject in) {
        JsonObject city = cities.get(str(in, "fp_city_id"));
        if (city == null) {
            return fail("Please select a city");
        }
        User u = user(in);
        JsonObject data = obj("is_live", num(city, "is_live", 0), "title", str(city, "title"), "message", str(city, "message"),
                "cart_count", u == null ? 0 : u.cart.size(), "is_address", u != null && !u.addresses.isEmpty() ? 1 : 0);
        JsonArray banner = new JsonArray(), ads = new JsonArray(), category = new JsonArray(), latest = new JsonArray(), top = new JsonArray();
        if (num(city, "is_live", 0) == 1) {
            for (JsonObject b : banners) {
                if (str(b, "fp_city_id").equals("0") || str(b, "fp_city_id").equals(str(city, "fp_city_id"))) {
                    (str(b, "banner_type").equals("ad") ? ads : banner).add(bannerJson(b));
                }
            }
            for (JsonObject c : categories.values()) {
                category.add(obj("fp_category_id", str(c, "fp_category_id"), "title", str(c, "title"), "icon", image(str(c, "icon"))));
            }
            List<JsonObject> newest = productsIn(str(city, "fp_city_id"));
            Collections.reverse(newest);
            for (JsonObject p : newest.subList(0, Math.min(6, newest.size()))) {
                latest.add(productJson(p, u, null, false));
            }
            for (JsonObject b : brands.values()) {
                top.add(obj("fp_attributes_variants_id", str(b, "fp_attributes_variants_id"), "fp_attributes_id", "2",
                        "name", str(b, "name"), "image", image(str(b, "image")), "is_deleted", "0"));
            }
        }
        data.add("banner", banner);
        data.add("category", category);
        data.add("lates_product", latest);
        data.add("advertisement_banner", ads);
        data.add("top_brands", top);
        return ok("", data);
    }

    private JsonObject bannerJson(JsonObject b) {
        return obj("fp_banner_id", str(b, "fp_banner_id"), "banner_name", str(b, "banner_name"), "banner_type", str(b, "banner_type"),
                "image", image(str(b, "image")), "url_type", str(b, "url_type"), "url_type_data", str(b, "url_type_data"),
                "fp_city_id", str(b, "fp_city_id"), "is_active", "1", "is_deleted", "0", "discount", "0");
    }

    private JsonObject homeShops(JsonObject in) {
        JsonObject city = cities.get(str(in, "fp_city_id"));
        if (city == null) {
            return fail("Please select a city");
        }
        return shopsOrProducts(city, user(in), "", num(in, "page_no", 1));
    }

    private JsonObject search(JsonObject in) {
        JsonObject city = cities.get(str(in, "fp_city_id"));
        if (city == null) {
            return fail("Please select a city");
        }
        return shopsOrProducts(city, user(in), str(in, "search").trim().toLowerCase(Locale.ROOT), num(in, "page_no", 1));
    }

    /** A city with is_master "1" lists its shops, any other city lists the products sold there. */
    private JsonObject shopsOrProducts(JsonObject city, User u, String text, int pageNo) {
        String cityId = str(city, "fp_city_id");
        JsonArray shopData = new JsonArray(), productData = new JsonArray();
        int shopPages = 1, productPages = 1;
        boolean master = str(city, "is_master").equals("1");
        if (master) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : merchants.values()) {
                if (str(m, "fp_city_id").equals(cityId) && (contains(str(m, "profile_name"), text) || sellsMatching(m, text))) {
                    found.add(m);
                }
            }
            shopPages = pages(found.size());
            for (JsonObject m : page(found, pageNo)) {
                shopData.add(merchantJson(m));
            }
        } else {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : productsIn(cityId)) {
                if (contains(str(p, "product_name"), text)) {
                    found.add(p);
                }
            }
            productPages = pages(found.size());
            for (JsonObject p : page(found, pageNo)) {
                productData.add(productJson(p, u, null, false));
            }
        }
        JsonObject out = ok("", null);
        out.addProperty("is_master", master ? 1 : 0);
        out.add("merchant", obj("total_page", shopPages, "data", shopData));
        out.add("product", obj("total_page", productPages, "data", productData));
        return out;
    }

    private boolean sellsMatching(JsonObject m, String text) {
        for (JsonObject p : products.values()) {
            if (str(p, "merchant_id").equals(str(m, "fp_user_id")) && contains(str(p, "product_name"), text)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject merchantJson(JsonObject m) {
        int count = 0;
        for (JsonObject p : products.values()) {
            if (str(p, "merchant_id").equals(str(m, "fp_user_id"))) {
                count++;
            }
        }
        return obj("fp_user_id", str(m, "fp_user_id"), "profile_name", str(m, "profile_name"), "username", str(m, "profile_name"),
                "profile_logo", image(str(m, "profile_logo")), "start_time", str(m, "start_time"), "end_time", str(m, "end_time"),
                "status", isOpen(m) ? "Open" : "Closed", "product_count", String.valueOf(count), "user_type", "M",
                "is_active", "1", "is_deleted", "0", "is_varify", "1");
    }

    /** Open when not flagged closed and the time of day is within start_time..end_time (HH:mm). */
    boolean isOpen(JsonObject m) {
        if (m.has("is_closed") && m.get("is_closed").getAsBoolean()) {
            return false;
        }
        LocalTime now = LocalTime.now();
        int t = now.getHour() * 60 + now.getMinute();
        int from = minutes(str(m, "start_time")), to = minutes(str(m, "end_time"));
        return from <= to ? t >= from && t <= to : t >= from || t <= to;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    // ---------------------------------------------------------------- products

    private List<JsonObject> productsIn(String cityId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products.values()) {
            JsonObject m = merchants.get(str(p, "merchant_id"));
            if (!cities.containsKey(cityId) || (m != null && str(m, "fp_city_id").equals(cityId))) {
                list.add(p);
            }
        }
        return list;
    }

    private JsonObject categoryProducts(JsonObject in) {
        User u = user(in);
        Set<String> cats = ids(in, "fp_category_ids"), brandIds = ids(in, "brand_ids");
        String bannerId = str(in, "banner_id"), merchantId = str(in, "merchant_id"), text = str(in, "search").trim().toLowerCase(Locale.ROOT);
        Set<String> bannerProducts = null;
        if (!bannerId.isEmpty()) {
            bannerProducts = new LinkedHashSet<>();
            for (JsonObject b : banners) {
                if (str(b, "fp_banner_id").equals(bannerId) && b.has("product_ids")) {
                    bannerProducts.addAll(ids(b, "product_ids"));
                }
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : productsIn(str(in, "fp_city_id"))) {
            if ((cats.isEmpty() || cats.contains(str(p, "fp_category_id")))
                    && (brandIds.isEmpty() || brandIds.contains(str(p, "brand_id")))
                    && (bannerProducts == null || bannerProducts.contains(str(p, "fp_product_id")))
                    && (merchantId.isEmpty() || merchantId.equals(str(p, "merchant_id")))
                    && contains(str(p, "product_name"), text)) {
                found.add(p);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject p : page(found, num(in, "page_no", 1))) {
            data.add(productJson(p, u, null, false));
        }
        JsonObject out = ok("", data);
        out.addProperty("page_no", pages(found.size()));
        out.addProperty("cart_count", u == null ? 0 : u.cart.size());
        return out;
    }

    private JsonObject productDetails(JsonObject in) {
        JsonObject p = products.get(str(in, "fp_product_id"));
        if (p == null) {
            return fail("Product not found");
        }
        User u = user(in);
        String pid = str(p, "fp_product_id");
        JsonObject item = productJson(p, u, null, true);
        Review own = null;
        JsonArray reviewList = new JsonArray();
        for (Review r : reviews.get(pid)) {
            if (u != null && u.id.equals(r.userId)) {
                own = r;
            }
            User writer = r.userId == null ? null : users.get(r.userId);
            JsonObject rj = obj("profile_name", r.name, "rating", r.rating, "discription", r.text);
            if (writer != null && !writer.logo.isEmpty()) {
                rj.addProperty("profile_logo", image(writer.logo));
            }
            reviewList.add(rj);
        }
        item.addProperty("rating", Math.round(own != null ? Float.parseFloat(own.rating) : average(pid)));
        item.addProperty("discription", own != null ? own.text : "");
        item.add("product_review", reviewList);
        JsonArray related = new JsonArray();
        for (JsonObject other : productsIn(str(merchants.get(str(p, "merchant_id")), "fp_city_id"))) {
            if (other != p && str(other, "fp_category_id").equals(str(p, "fp_category_id"))) {
                related.add(productJson(other, u, null, false));
            }
        }
        item.add("related_product", related);
        JsonArray data = new JsonArray();
        data.add(item);
        JsonObject out = ok("", data);
        out.addProperty("cart_count", u == null ? 0 : u.cart.size());
        out.addProperty("merchant_id", u == null || u.cartMerchant == null ? "" : u.cartMerchant);
        return out;
    }

    /**
     * One product as every product model reads it. Attribute 0 holds the weight variants (only
     * onlyVariant when given, as in cart rows), attribute 1 the brand, absent when the product
     * has none.
     */
    private JsonObject productJson(JsonObject p, User u, String onlyVariant, boolean imageList) {
        String pid = str(p, "fp_product_id");
        JsonArray variants = new JsonArray();
        boolean anyInCart = false;
        for (JsonElement e : p.getAsJsonArray("variants")) {
            JsonObject v = e.getAsJsonObject();
            String vid = str(v, "fp_product_variant_id");
            if (onlyVariant != null && !onlyVariant.equals(vid)) {
                continue;
            }
            boolean inCart = u != null && line(u, pid, vid) != null;
            anyInCart |= inCart;
            variants.add(obj("fp_product_variant_id", vid, "fp_attributes_variants_id", str(v, "fp_attributes_variants_id"),
                    "name", str(v, "name"), "listing_price", str(v, "listing_price"), "selling_price", str(v, "selling_price"),
                    "shipping", str(v, "shipping"), "is_cart", inCart ? 1 : 0));
        }
        JsonObject brand = brands.get(str(p, "brand_id"));
        JsonArray brandVariant = new JsonArray();
        brandVariant.add(obj("fp_attributes_variants_id", str(p, "brand_id"), "name", brand == null ? "" : str(brand, "name"),
                "fp_product_variant_id", "", "listing_price", "0", "selling_price", "0", "shipping", "0", "is_cart", 0));
        JsonArray attributes = new JsonArray();
        attributes.add(obj("fp_attributes_id", "1", "name", "Weight", "variant", variants));
        if (brand != null) {
            attributes.add(obj("fp_attributes_id", "2", "name", "Brand", "variant", brandVariant));
        }
        JsonObject o = obj("fp_product_id", pid, "product_name", str(p, "product_name"), "sku_number", str(p, "sku_number"),
                "product_description", str(p, "product_description"), "create_date", str(p, "create_date"),
                "merchant_id", str(p, "merchant_id"), "fp_user_id", str(p, "merchant_id"), "fp_category_id", str(p, "fp_category_id"),
                "status", str(p, "status"), "is_active", "1", "rating", String.format(Locale.US, "%.1f", average(pid)),
                "is_wishlist", u != null && u.favourites.contains(pid) ? 1 : 0, "is_cart", anyInCart ? 1 : 0,
                "product_attributes_variant", attributes);
        JsonArray images = new JsonArray();
        int i = 0;
        for (JsonElement e : p.getAsJsonArray("images")) {
            images.add(obj("fp_product_image_id", pid + "0" + i, "fp_product_id", pid, "image", image(e.getAsString()),
                    "is_main", i++ == 0 ? "1" : "0", "is_deleted", "0", "create_date", str(p, "create_date")));
        }
        if (imageList) {
            o.add("product_image", images);
        } else if (images.size() > 0) {
            o.add("product_image", images.get(0));
        }
        return o;
    }

    private float average(String pid) {
        List<Review> list = reviews.get(pid);
        if (list.isEmpty()) {
            return 0;
        }
        float sum = 0;
        for (Review r : list) {
            sum += Float.parseFloat(r.rating);
        }
        return sum / list.size();
    }

    private JsonObject variant(JsonObject p, String vid) {
        for (JsonElement e : p.getAsJsonArray("variants")) {
            if (str(e.getAsJsonObject(), "fp_product_variant_id").equals(vid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject setReview(JsonObject in) {
        User u = user(in);
        JsonObject p = products.get(str(in, "fp_product_id"));
        if (u == null) {
            return fail("Please sign in first");
        }
        if (p == null) {
            return fail("Product not found");
        }
        Review own = null;
        for (Review r : reviews.get(str(p, "fp_product_id"))) {
            if (u.id.equals(r.userId)) {
                own = r;
            }
        }
        if (own == null) {
            own = new Review();
            own.userId = u.id;
            reviews.get(str(p, "fp_product_id")).add(own);
        }
        own.name = u.name.isEmpty() ? u.mobile : u.name;
        own.rating = String.format(Locale.US, "%.1f", Float.parseFloat(str(in, "rating").isEmpty() ? "0" : str(in, "rating")));
        own.text = str(in, "discription");
        return ok("Thank you for your review", null);
    }

    // ---------------------------------------------------------------- account

    private JsonObject register(JsonObject in) {
        String mobile = str(in, "mobile_number");
        User u = byMobile(mobile);
        if (u != null && u.passHash != null) {
            return fail("This mobile number is already registered, please sign in");
        }
        if (u == null) {
            u = new User();
            u.id = String.valueOf(nextUserId++);
            u.mobile = mobile;
            u.createDate = now();
            users.put(u.id, u);
        }
        u.fcmId = str(in, "fcm_id");
        u.deviceId = str(in, "device_id");
        sendOtp(u);
        return ok("OTP sent to " + mobile, obj("fp_user_id", u.id, "mobile_number", u.mobile, "otp", u.otp));
    }

    private JsonObject forget(JsonObject in) {
        User u = byMobile(str(in, "mobile_number"));
        if (u == null || u.passHash == null) {
            return fail("This mobile number is not registered");
        }
        sendOtp(u);
        return ok("OTP sent to " + u.mobile, obj("fp_user_id", u.id, "mobile_number", u.mobile, "otp", u.otp));
    }

    private JsonObject resendOtp(JsonObject in) {
        User u = byMobile(str(in, "mobile_number"));
        if (u == null) {
            return fail("This mobile number is not registered");
        }
        sendOtp(u);
        return ok("OTP sent to " + u.mobile, obj("fp_user_id", u.id, "otp", u.otp));
    }

    private void sendOtp(User u) {
        u.otp = String.valueOf(1000 + random.nextInt(9000));
        texts.add(u.mobile + ": " + u.otp + " is your OTP");
        System.out.println("[shopapi] SMS to " + texts.get(texts.size() - 1));
    }

    /** Sets the password of a user who was sent an OTP (registration or forgot password). */
    private JsonObject password(JsonObject in) {
        User u = user(in);
        if (u == null) {
            return refused("User not found");
        }
        if (u.otp == null) {
            return refused("Please verify your mobile number first");
        }
        if (str(in, "password").isEmpty()) {
            return refused("Enter password");
        }
        u.passHash = hash(str(in, "password"));
        u.otp = null;
        return ok("Password set successfully", account(u));
    }

    private JsonObject login(JsonObject in) {
        User u = byMobile(str(in, "mobile_number"));
        if (u == null || u.passHash == null) {
            return fail("This mobile number is not registered");
        }
        if (!u.passHash.equals(hash(str(in, "password")))) {
            return fail("Incorrect password");
        }
        u.fcmId = str(in, "fcm_id");
        u.deviceId = str(in, "device_id");
        return ok("Login successfully", account(u));
    }

    private JsonObject account(User u) {
        return obj("fp_user_id", u.id, "mobile_number", u.mobile, "profile_name", u.name, "email_id", u.email,
                "gender", u.gender, "dob", u.dob, "profile_logo", u.logo.isEmpty() ? "" : image(u.logo));
    }

    private JsonObject profile(JsonObject in) {
        User u = user(in);
        return u == null ? fail("User not found") : ok("", account(u));
    }

    private JsonObject editProfile(JsonObject in, Map<String, Object[]> files) {
        User u = user(in);
        if (u == null) {
            return fail("User not found");
        }
        if (in.has("profile_name")) {
            u.name = str(in, "profile_name");
        }
        if (in.has("email_id")) {
            u.email = str(in, "email_id");
        }
        if (in.has("gender")) {
            u.gender = str(in, "gender");
        }
        if (in.has("dob")) {
            u.dob = str(in, "dob");
        }
        Object[] photo = files.get("profile_logo");
        if (photo != null && ((byte[]) photo[1]).length > 0) {
            String fileName = String.valueOf(photo[0]).toLowerCase(Locale.ROOT);
            u.logo = "profile_" + u.id + "_" + (seq++) + (fileName.endsWith(".png") ? ".png" : ".jpg");
            uploads.put(u.logo, (byte[]) photo[1]);
        }
        return ok("Profile updated successfully", account(u));
    }

    private JsonObject changeCity(JsonObject in) {
        User u = user(in);
        if (u != null) {
            u.cart.clear();
            u.cartMerchant = null;
        }
        return ok("City changed", null);
    }

    // ---------------------------------------------------------------- wish list and cart

    private JsonObject setFavourite(JsonObject in) {
        User u = user(in);
        String pid = str(in, "fp_product_id");
        if (u == null) {
            return fail("Please sign in first");
        }
        if (!products.containsKey(pid)) {
            return fail("Product not found");
        }
        if (u.favourites.remove(pid)) {
            return ok("Removed from wish list", null);
        }
        u.favourites.add(pid);
        return ok("Added to wish list", null);
    }

    private JsonObject listFavourites(JsonObject in) {
        User u = user(in);
        if (u == null) {
            return fail("User not found");
        }
        List<String> ids = new ArrayList<>(u.favourites);
        Collections.reverse(ids);
        JsonArray data = new JsonArray();
        for (String pid : page(ids, num(in, "page_no", 1))) {
            data.add(productJson(products.get(pid), u, null, false));
        }
        JsonObject out = ok("", data);
        out.addProperty("page_no", pages(ids.size()));
        return out;
    }

    /**
     * Toggles one variant of a product in the cart. The cart holds one shop at a time: adding from
     * another shop empties it first (the app asks the user before it sends such an add).
     */
    private JsonObject setCart(JsonObject in) {
        User u = user(in);
        if (u == null) {
            return fail("Please sign in first");
        }
        JsonObject p = products.get(str(in, "fp_product_id"));
        if (p == null) {
            return fail("Product not found");
        }
        String pid = str(p, "fp_product_id");
        JsonObject v = variant(p, str(in, "fp_product_variant_id"));
        if (v == null) {
            return fail("Please select a weight");
        }
        CartLine existing = line(u, pid, str(v, "fp_product_variant_id"));
        if (existing != null) {
            u.cart.remove(existing);
            if (u.cart.isEmpty()) {
                u.cartMerchant = null;
            }
            return ok("Product removed from cart", null);
        }
        if (str(p, "status").equals("P")) {
            return fail(str(p, "product_name") + " is not available");
        }
        String message = "Product added to cart";
        if (u.cartMerchant != null && !u.cartMerchant.equals(str(p, "merchant_id"))) {
            u.cart.clear();
            message = "Cart replaced with products of " + str(merchants.get(str(p, "merchant_id")), "profile_name");
        }
        CartLine l = new CartLine();
        l.id = String.valueOf(seq++);
        l.productId = pid;
        l.variantId = str(v, "fp_product_variant_id");
        l.qty = 1;
        u.cart.add(l);
        u.cartMerchant = str(p, "merchant_id");
        return ok(message, null);
    }

    private static CartLine line(User u, String pid, String vid) {
        for (CartLine l : u.cart) {
            if (l.productId.equals(pid) && l.variantId.equals(vid)) {
                return l;
            }
        }
        return null;
    }

    private JsonObject updateCart(JsonObject in) {
        String id = str(in, "fp_user_product_cart_id");
        int qty = num(in, "qty", 0);
        for (User u : users.values()) {
            for (CartLine l : u.cart) {
                if (l.id.equals(id)) {
                    if (qty < 1) {
                        return fail("Quantity must be at least 1");
                    }
                    l.qty = qty;
                    return ok("Cart updated", null);
                }
            }
        }
        return fail("Cart item not found");
    }

    private JsonObject listCart(JsonObject in) {
        User u = user(in);
        if (u == null) {
            return fail("User not found");
        }
        JsonArray data = new JsonArray();
        for (CartLine l : page(u.cart, num(in, "page_no", 1))) {
            JsonObject row = productJson(products.get(l.productId), u, l.variantId, false);
            row.addProperty("fp_user_product_cart_id", l.id);
            row.addProperty("qty", String.valueOf(l.qty));
            data.add(row);
        }
        JsonObject out = ok("", data);
        out.addProperty("page_no", pages(u.cart.size()));
        out.addProperty("merchant_status", u.cartMerchant != null && isOpen(merchants.get(u.cartMerchant)) ? 1 : 0);
        return out;
    }

    /** listing, selling and shipping totals of the cart; a listing price of 0 counts as the selling price. */
    private int[] totals(User u) {
        int[] t = new int[3];
        for (CartLine l : u.cart) {
            JsonObject v = variant(products.get(l.productId), l.variantId);
            int selling = Integer.parseInt(str(v, "selling_price")), listing = Integer.parseInt(str(v, "listing_price"));
            t[0] += (listing == 0 ? selling : listing) * l.qty;
            t[1] += selling * l.qty;
            t[2] += Integer.parseInt(str(v, "shipping"));
        }
        return t;
    }

    /** Why the cart can't be ordered now, or null when it can. */
    private String cartProblem(User u) {
        if (u.cart.isEmpty()) {
            return "Your cart is empty";
        }
        JsonObject m = merchants.get(u.cartMerchant);
        if (!isOpen(m)) {
            return str(m, "profile_name") + " is closed now, please order later";
        }
        for (CartLine l : u.cart) {
            if (str(products.get(l.productId), "status").equals("P")) {
                return str(products.get(l.productId), "product_name") + " is not available, please remove it from your cart";
            }
        }
        return null;
    }

    private JsonObject cartContinue(JsonObject in) {
        User u = user(in);
        if (u == null) {
            return fail("User not found");
        }
        if (u.cart.isEmpty()) {
            return fail("Your cart is empty");
        }
        int[] t = totals(u);
        String problem = cartProblem(u);
        JsonObject data = obj("cart_amount_data", obj("listing_price", t[0], "selling_price", t[1], "shipping_price", t[2],
                "discount_price", t[0] - t[1]), "payment_status", num(merchants.get(u.cartMerchant), "payment_status", 1),
                "final_return_flag", problem == null ? 1 : 0, "custome_message", problem == null ? "" : problem);
        JsonObject address = defaultAddress(u);
        if (address != null) {
            data.add("default_address", address);
        }
        return ok("", data);
    }

    // ---------------------------------------------------------------- addresses

    private static JsonObject defaultAddress(User u) {
        for (JsonObject a : u.addresses) {
            if (str(a, "is_default").equals("1")) {
                return a;
            }
        }
        return null;
    }

    private JsonObject saveAddress(JsonObject in, boolean update) {
        User u = user(in);
        if (u == null) {
            return fail("Please sign in first");
        }
        JsonObject a = null;
        if (update) {
            a = address(u, str(in, "fp_user_address_book_id"));
            if (a == null) {
                return fail("Address not found");
            }
        }
        JsonObject city = cities.get(str(in, "fp_city_id"));
        if (city == null) {
            return fail("Please select a city");
        }
        String areaId = "";
        for (JsonElement e : city.getAsJsonArray("areas")) {
            if (str(e.getAsJsonObject(), "area_name").equals(str(in, "area"))) {
                areaId = str(e.getAsJsonObject(), "fp_area_id");
            }
        }
        if (a == null) {
            a = obj("fp_user_address_book_id", String.valueOf(seq++), "fp_user_id", u.id, "create_date", now(), "is_deleted", "0");
            u.addresses.add(a);
        }
        for (String key : new String[]{"person_name", "mobile_number", "email_id", "address1", "address2", "pincode"}) {
            a.addProperty(key, str(in, key));
        }
        a.addProperty("fp_area_id", areaId);
        a.addProperty("area_name", str(in, "area"));
        a.addProperty("fp_city_id", str(city, "fp_city_id"));
        a.addProperty("city_name", str(city, "city_name"));
        a.addProperty("fp_state_id", str(city, "fp_state_id"));
        a.addProperty("state_name", str(city, "state_name"));
        a.addProperty("fp_country_id", str(city, "fp_country_id"));
        a.addProperty("update_date", now());
        if (!a.has("is_default")) {
            a.addProperty("is_default", "0");
        }
        if (num(in, "is_default", 0) == 1 || defaultAddress(u) == null) {
            makeDefault(u, a);
        }
        return ok(update ? "Address updated successfully" : "Address added successfully", null);
    }

    private static JsonObject address(User u, String id) {
        for (JsonObject a : u.addresses) {
            if (str(a, "fp_user_address_book_id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static void makeDefault(User u, JsonObject chosen) {
        for (JsonObject a : u.addresses) {
            a.addProperty("is_default", a == chosen ? "1" : "0");
        }
    }

    private JsonObject listAddresses(JsonObject in) {
        User u = user(in);
        if (u == null) {
            return fail("User not found");
        }
        JsonArray data = new JsonArray();
        for (JsonObject a : u.addresses) {
            data.add(a);
        }
        return ok("", data);
    }

    private JsonObject setDefaultAddress(JsonObject in) {
        User u = user(in);
        JsonObject a = u == null ? null : address(u, str(in, "fp_user_address_book_id"));
        if (a == null) {
            return fail("Address not found");
        }
        makeDefault(u, a);
        return ok("Default address changed", null);
    }

    // ---------------------------------------------------------------- payment and orders

    private JsonObject paymentParameters(JsonObject in) {
        User u = user(in);
        if (u == null) {
            return fail("Please sign in first");
        }
        String problem = cartProblem(u);
        if (problem != null) {
            return fail(problem);
        }
        JsonObject m = merchants.get(u.cartMerchant);
        if (num(m, "payment_status", 1) == 1) {
            return fail("Online payment is not available for " + str(m, "profile_name"));
        }
        int[] t = totals(u);
        String orderId = "PAY" + (seq++);
        String amount = String.valueOf(t[1] + t[2]);
        payments.put(orderId, new String[]{u.id, amount});
        JsonObject params = obj("MID", "SHOPAPISTANDIN01", "ORDER_ID", orderId, "CUST_ID", "CUST" + u.id,
                "INDUSTRY_TYPE_ID", "Retail", "CHANNEL_ID", "WAP", "TXN_AMOUNT", amount, "WEBSITE", "WEBSTAGING",
                "CALLBACK_URL", baseUrl + "payment_callback?ORDER_ID=" + orderId);
        params.addProperty("CHECKSUMHASH", hash(params.toString()));
        params.addProperty("is_status", 0);
        return ok("", obj("paramList", params));
    }

    /**
     * Turns the cart into an order. Cash on delivery (payment_status 1) always may; online
     * (payment_status 2) only when the payment result sent says TXN_SUCCESS for a payment this
     * server started for the same user and amount.
     */
    private JsonObject checkOut(JsonObject in) {
        User u = user(in);
        if (u == null) {
            return fail("Please sign in first");
        }
        JsonObject a = address(u, str(in, "fp_user_address_book_id"));
        if (a == null) {
            return fail("Please select a delivery address");
        }
        String problem = cartProblem(u);
        if (problem != null) {
            return fail(problem);
        }
        JsonObject m = merchants.get(u.cartMerchant);
        int mode = num(in, "payment_status", 0), allowed = num(m, "payment_status", 1);
        int[] t = totals(u);
        if (mode == 1) {
            if (allowed == 2) {
                return fail("Cash on delivery is not available for " + str(m, "profile_name"));
            }
        } else if (mode == 2) {
            String[] payment = payments.get(str(in, "order_id"));
            if (payment == null || !payment[0].equals(u.id)) {
                return fail("Payment not found, order not placed");
            }
            if (!str(in, "status").equals("TXN_SUCCESS")) {
                return fail("Payment failed (" + (str(in, "status").isEmpty() ? "no status" : str(in, "status")) + "), order not placed");
            }
            if (!str(in, "amount").matches("[0-9]+(\\.[0-9]*)?") || Double.parseDouble(str(in, "amount")) != t[1] + t[2]) {
                return fail("Paid amount does not match the order total, order not placed");
            }
            payments.remove(str(in, "order_id"));
        } else {
            return fail("Please select a payment method");
        }
        Order o = new Order();
        o.id = String.valueOf(seq++);
        o.number = String.format(Locale.US, "FP%06d", orders.size() + 1);
        o.userId = u.id;
        o.merchantId = u.cartMerchant;
        o.createDate = now();
        o.payment = String.valueOf(mode);
        o.txnId = str(in, "txn_id");
        o.address = a.deepCopy();
        o.listing = t[0];
        o.selling = t[1];
        o.shipping = t[2];
        o.steps.add(new String[]{STEPS[0], o.createDate});
        int n = 1;
        for (CartLine l : u.cart) {
            JsonObject p = products.get(l.productId), v = variant(p, l.variantId);
            JsonObject brand = brands.get(str(p, "brand_id"));
            JsonObject item = obj("fp_user_order_item_id", String.valueOf(seq++), "order_item_number", o.number + "-" + (n++),
                    "fp_product_id", l.productId, "product_name", str(p, "product_name"), "brand_name", brand == null ? "" : str(brand, "name"),
                    "weight", str(v, "name"), "selling_price", str(v, "selling_price"), "listing_price", str(v, "listing_price"),
                    "qty", String.valueOf(l.qty), "review_rating", "0", "review_description", "", "is_wishlist", 0);
            if (p.getAsJsonArray("images").size() > 0) {
                item.addProperty("image", image(p.getAsJsonArray("images").get(0).getAsString()));
            }
            o.items.add(item);
        }
        orders.add(o);
        u.cart.clear();
        u.cartMerchant = null;
        return ok("Order placed successfully, order number " + o.number, obj("fp_user_order_id", o.id, "order_number", o.number));
    }

    Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    private JsonObject myOrders(JsonObject in) {
        User u = user(in);
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) {
            if (u != null && o.userId.equals(u.id)) {
                mine.add(0, o);
            }
        }
        if (mine.isEmpty()) {
            return fail("No orders yet");
        }
        JsonArray data = new JsonArray();
        for (Order o : page(mine, num(in, "page_no", 1))) {
            JsonArray steps = new JsonArray();
            int i = 1;
            for (String[] s : o.steps) {
                steps.add(obj("fp_user_order_track_id", o.id + "0" + (i++), "fp_user_order_id", o.id, "status", s[0], "create_date", s[1]));
            }
            data.add(obj("fp_user_order_id", o.id, "order_number", o.number, "create_date", o.createDate,
                    "profile_name", str(merchants.get(o.merchantId), "profile_name"), "total_item", String.valueOf(o.items.size()),
                    "status", o.status, "order_st", o.st, "status_date", o.steps.get(o.steps.size() - 1)[1], "order_status", steps));
        }
        JsonObject out = ok("", data);
        out.addProperty("page_no", pages(mine.size()));
        return out;
    }

    private JsonObject orderDetails(JsonObject in) {
        Order o = order(str(in, "fp_user_order_id"));
        if (o == null) {
            return fail("Order not found");
        }
        JsonArray items = new JsonArray();
        for (JsonObject item : o.items) {
            items.add(item);
        }
        JsonObject payment = obj("total_listing_price", String.valueOf(o.listing), "total_selling_price", String.valueOf(o.selling),
                "total_shipping", String.valueOf(o.shipping), "final_amount", String.valueOf(o.selling + o.shipping),
                "payment_status", o.payment, "txn_id", o.txnId);
        return ok("", obj("fp_user_order_id", o.id, "order_number", o.number, "address", o.address, "payment", payment,
                "order_review", obj("review_rating", o.reviewRating, "review_description", o.reviewText),
                "order_item", items, "status", o.status, "status_st", o.st));
    }

    /** order_status 2 cancels a placed order, 3 returns a delivered one; each only once. */
    private JsonObject cancelReturn(JsonObject in) {
        Order o = order(str(in, "fp_user_order_id"));
        if (o == null) {
            return fail("Order not found");
        }
        if (o.st.equals("2")) {
            return fail("This order is already cancelled");
        }
        if (o.st.equals("3")) {
            return fail("This order is already returned");
        }
        int wanted = num(in, "order_status", 0);
        if (wanted == 2) {
            if (!o.status.equals("1")) {
                return fail("This order can no longer be cancelled");
            }
            o.st = "2";
            o.statusDetails = str(in, "order_status_details");
            return ok("Order cancelled successfully", null);
        } else if (wanted == 3) {
            if (!o.status.equals("3")) {
                return fail("This order can be returned only after delivery");
            }
            o.st = "3";
            o.statusDetails = str(in, "order_status_details");
            return ok("Return request placed successfully", null);
        }
        return fail("Invalid order status");
    }

    /**
     * The shop's side, which the app never calls: moves an order one step on, from placed to
     * dispatched to delivered. Cancelled and returned orders don't move.
     */
    JsonObject advanceOrder(String orderId) {
        Order o = order(orderId);
        if (o == null) {
            return fail("Order not found");
        }
        if (!o.st.equals("0") || o.steps.size() == STEPS.length) {
            return fail("This order can't move on");
        }
        o.steps.add(new String[]{STEPS[o.steps.size()], now()});
        o.status = String.valueOf(o.steps.size());
        return ok("Order is now " + STEPS[o.steps.size() - 1], null);
    }

    void dropBrand(String productId) {
        products.get(productId).remove("brand_id");
    }

    void setProductStatus(String productId, String status) {
        products.get(productId).addProperty("status", status);
    }

    void putMerchant(String id, String name, String cityId) {
        JsonObject m = merchants.containsKey(id) ? merchants.get(id) : obj("fp_user_id", id, "profile_name", name, "profile_logo", "shop.png",
                "start_time", "00:00", "end_time", "23:59", "is_closed", false, "payment_status", 1);
        m.addProperty("fp_city_id", cityId);
        merchants.put(id, m);
    }

    private JsonObject orderReview(JsonObject in) {
        Order o = order(str(in, "fp_user_order_id"));
        if (o == null) {
            return fail("Order not found");
        }
        o.reviewRating = str(in, "review_rating").isEmpty() ? "0" : str(in, "review_rating");
        o.reviewText = str(in, "review_description");
        return ok("Thank you for your review", null);
    }

    private JsonObject invoiceMail(JsonObject in) {
        Order o = order(str(in, "fp_user_order_id"));
        if (o == null) {
            return fail("Order not found");
        }
        String to = str(o.address, "email_id");
        if (to.isEmpty()) {
            to = users.get(o.userId).email;
        }
        if (to.isEmpty()) {
            return fail("Please add your email address first");
        }
        StringBuilder mail = new StringBuilder("To: " + to + "\nSubject: Invoice for order " + o.number + "\n");
        for (JsonObject item : o.items) {
            mail.append(str(item, "product_name")).append(" ").append(str(item, "weight")).append(" x ").append(str(item, "qty"))
                    .append(" @ ").append(str(item, "selling_price")).append("\n");
        }
        mail.append("Shipping: ").append(o.shipping).append("\nTotal: ").append(o.selling + o.shipping).append("\n");
        outbox.add(mail.toString());
        System.out.println("[shopapi] mail\n" + mail);
        return ok("Invoice sent to " + to, null);
    }

    // ---------------------------------------------------------------- helpers

    private User user(JsonObject in) {
        return users.get(str(in, "fp_user_id"));
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    String image(String name) {
        return baseUrl + "images/" + name;
    }

    private static boolean contains(String name, String text) {
        return text.isEmpty() || name.toLowerCase(Locale.ROOT).contains(text);
    }

    static int pages(int count) {
        return Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    static <T> List<T> page(List<T> all, int pageNo) {
        int from = Math.max(0, (pageNo - 1) * PAGE_SIZE);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /** The non-empty strings of a JSON array field (the app may put nulls in it). */
    private static Set<String> ids(JsonObject in, String key) {
        Set<String> set = new LinkedHashSet<>();
        if (in.has(key) && in.get(key).isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray(key)) {
                if (!e.isJsonNull() && !e.getAsString().isEmpty()) {
                    set.add(e.getAsString());
                }
            }
        }
        return set;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key, int fallback) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A JSON object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    static JsonObject ok(String message, JsonElement data) {
        return obj("res", 1, "message", message, "data", data);
    }

    static JsonObject fail(String message) {
        return obj("res", 0, "message", message);
    }

    /** A refusal that still carries an empty data object, for callers that read data before res. */
    private static JsonObject refused(String message) {
        return obj("res", 0, "message", message, "data", new JsonObject());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
