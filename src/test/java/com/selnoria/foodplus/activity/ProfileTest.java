/*
 * Robolectric tests, with native graphics, of viewing and editing the signed-in customer's
 * profile. Each test registers a customer through ShopperTest's HTTP helpers. It then either sets
 * the profile straight on the server, or drives EditAccountActivity through its text fields, date
 * picker, gender buttons and a gallery or camera photo. Afterwards it checks what
 * MyProfileActivity, Home and the server hold. Photos are solid-colour PNGs made by png, compared
 * through shows and tone, which reduce a picture to the coarse colour of its centre pixel. Photo
 * loads finish on other threads, so checks use waitFor to keep running the looper until the
 * expected colour appears.
 */
package com.selnoria.foodplus.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.selnoria.foodplus.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics give Bitmap compress, decode and getPixel real pixel data, which the colour
 * checks depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest extends ShopperTest {
    /**
     * Each test uses a different colour, so a picture from the wrong source cannot pass. At tone
     * precision GREEN reads "#274", ORANGE "#e71" and BLUE "#15c".
     */
    private static final int GREEN = 0xFF287848, ORANGE = 0xFFE87818, BLUE = 0xFF1858C8;
    /**
     * Granted on the shadow app and echoed, in the same order, to onRequestPermissionsResult.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void myProfileShowsTheAccount() throws Exception {
        // Registers with no email in the address, so the email shown later can only come from the
        // profile post.
        register("");
        OkHttpClient http = new OkHttpClient();
        RequestBody photo = RequestBody.create(MediaType.parse("image/png"), png(GREEN));
        // Sets the profile through the server's profile endpoint as a multipart form, with a green
        // PNG as profile_logo.
        Request request = new Request.Builder().url(server.baseUrl() + "profile").post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fp_user_id", userId).addFormDataPart("profile_name", "Asha Rao").addFormDataPart("email_id", "asha@example.com")
                .addFormDataPart("gender", "Female").addFormDataPart("dob", "1990-05-17")
                .addFormDataPart("profile_logo", "me.png", photo).build()).build();
        // The response is closed by try-with-resources once success has been checked.
        try (Response response = http.newCall(request).execute()) {
            assertTrue(response.isSuccessful());
        }
        MyProfileActivity profile = fromDrawer(signedInHome(), R.id.nav_my_account, MyProfileActivity.class);
        waitUntil(() -> shown(profile, R.id.main_layout));
        assertEquals("Asha Rao", text(profile, R.id.tv_name));
        assertEquals(mobile, text(profile, R.id.tv_phone_number));
        assertEquals("asha@example.com", text(profile, R.id.tv_email));
        assertEquals("Female", text(profile, R.id.tv_gender));
        // The date of birth is sent as year-month-day and shown as day-month-year.
        assertEquals("17-05-1990", text(profile, R.id.tv_birth_date));
        // The photo is loaded asynchronously, so the check keeps running the looper until the
        // centre reads "#274".
        waitFor(tone(GREEN), () -> shows(profile.findViewById(R.id.image_profile)));
    }

    @Test
    public void editsTheProfileWithAGalleryPhotoAndShowsItOnProfileAndDrawer() throws Exception {
        register("");
        HomeActivity home = signedInHome();
        // The drawer's nav_layout entry also opens the profile.
        MyProfileActivity profile = fromDrawer(home, R.id.nav_layout, MyProfileActivity.class);
        waitUntil(() -> shown(profile, R.id.main_layout));
        // img_shoping_cart is the edit button on the profile and the save button on the edit
        // screen.
        profile.findViewById(R.id.img_shoping_cart).performClick();
        EditAccountActivity edit = next(profile, EditAccountActivity.class);
        waitUntil(() -> shown(edit, R.id.main_layout));
        assertEquals(mobile, text(edit, R.id.et_phone));
        ((EditText) edit.findViewById(R.id.et_first_name)).setText("Asha Rao");
        ((EditText) edit.findViewById(R.id.et_email)).setText("asha@example.com");
        pickBirthDate(edit);
        edit.findViewById(R.id.rb_female).performClick();

        // Tapping the photo first asks for the three permissions under request code 111.
        edit.findViewById(R.id.image_profile).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
        assertEquals(111, asked.requestCode);
        shadowOf(edit).getNextStartedActivityForResult(); // the permission request
        // The grants are made on the shadow app before the result callback, so permission checks
        // after it pass. Each 0 in the results is PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(PERMISSIONS);
        edit.onRequestPermissionsResult(111, PERMISSIONS, new int[]{0, 0, 0});
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the photo source dialog, the positive button is the gallery; the negative one (used
        // below) is the camera.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            out.write(png(ORANGE));
        }
        // The pick is answered with a file URI of an orange PNG in the cache dir.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The chosen photo shows on the edit screen right away, before any save.
        assertEquals(tone(ORANGE), shows(edit.findViewById(R.id.image_profile)));

        // Saving finishes the edit screen. returnTo then pauses and resumes the profile, as when
        // it comes to the front again.
        edit.findViewById(R.id.img_shoping_cart).performClick();
        waitUntil(edit::isFinishing);
        returnTo(profile);
        // Waits on the name, because the profile reloads its data after resuming.
        waitUntil(() -> shown(profile, R.id.main_layout) && "Asha Rao".equals(text(profile, R.id.tv_name)));
        assertEquals("asha@example.com", text(profile, R.id.tv_email));
        assertEquals("Female", text(profile, R.id.tv_gender));
        assertEquals("17-05-1990", text(profile, R.id.tv_birth_date));
        waitFor(tone(ORANGE), () -> shows(profile.findViewById(R.id.image_profile)));
        returnTo(home);
        // After resuming, Home's banar1 shows the new photo too.
        waitFor(tone(ORANGE), () -> shows(home.findViewById(R.id.banar1)));
    }

    @Test
    public void takesThePhotoWithTheCameraThroughTheFileProvider() throws Exception {
        register("");
        signIn();
        // Granted ahead of time, so tapping the photo goes straight to the source dialog.
        shadowOf(app).grantPermissions(PERMISSIONS);
        // as on a device, the public picture folders lie under the external storage root
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        EditAccountActivity edit = (EditAccountActivity) start(new Intent(app, EditAccountActivity.class));
        waitUntil(() -> shown(edit, R.id.main_layout));
        ((EditText) edit.findViewById(R.id.et_first_name)).setText("Asha Rao");
        pickBirthDate(edit);
        edit.findViewById(R.id.rb_male).performClick();
        edit.findViewById(R.id.image_profile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent capture = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture target is a content URI under the app's own authority. The test writes the
        // blue PNG into it, as a camera app would.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.selnoria.foodplus", output.getAuthority());
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(png(BLUE));
        }
        // No result data is needed: the photo is already at the EXTRA_OUTPUT URI.
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(tone(BLUE), shows(edit.findViewById(R.id.image_profile)));
        edit.findViewById(R.id.img_shoping_cart).performClick();
        waitUntil(edit::isFinishing);
        // Reads the saved logo URL from the server and downloads it. The centre of the uploaded
        // image must still be blue at tone precision.
        String logo = post("profile", "fp_user_id", userId).getAsJsonObject("data").get("profile_logo").getAsString();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(logo).build()).execute()) {
            byte[] bytes = response.body().bytes();
            Bitmap uploaded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            assertEquals(tone(BLUE), tone(uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() / 2)));
        }
    }

    @Test
    public void aPhotoTheAppCannotReadOrWriteIsRefusedWithAMessage() throws Exception {
        register("");
        signIn();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // the Camera folder is a link to a card that was taken out, so it can't be made
        File storage = Environment.getExternalStorageDirectory();
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        // Pictures is made so the Camera link can sit inside it. The link's target is never
        // created, so no folder can be made under Pictures/Camera.
        new File(storage, Environment.DIRECTORY_PICTURES).mkdirs();
        Files.createSymbolicLink(new File(storage, "Pictures/Camera").toPath(), new File(storage, "card/DCIM").toPath());
        EditAccountActivity edit = (EditAccountActivity) start(new Intent(app, EditAccountActivity.class));
        waitUntil(() -> shown(edit, R.id.main_layout));
        edit.findViewById(R.id.image_profile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // No camera is started, and a snackbar explains instead.
        assertNull(shadowOf(edit).getNextStartedActivityForResult());
        assertEquals("Something went wrong, please try again", snackbar(edit));
        // Moves the looper clock on 3 s, so the first snackbar is gone and the next read shows the
        // new one.
        idleFor(3000);

        // a gallery item the media store holds no readable file for
        edit.findViewById(R.id.image_profile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A media store item with no readable file behind it gets the same message.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("Something went wrong, please try again", snackbar(edit));
    }

    /**
     * Save checks the fields in order: name, email, birth date, then gender, which is reported in
     * a snackbar. Each error clears once its field is filled.
     */
    @Test
    public void checksNameEmailBirthDateAndGender() throws Exception {
        register("");
        signIn();
        EditAccountActivity edit = (EditAccountActivity) start(new Intent(app, EditAccountActivity.class));
        waitUntil(() -> shown(edit, R.id.main_layout));
        TextInputLayout name = edit.findViewById(R.id.til_first_name), email = edit.findViewById(R.id.til_email),
                birth = edit.findViewById(R.id.til_birth);
        save(edit);
        assertEquals("Enter Name", name.getError().toString());
        ((EditText) edit.findViewById(R.id.et_first_name)).setText("Asha");
        ((EditText) edit.findViewById(R.id.et_email)).setText("asha@example");
        save(edit);
        assertNull(name.getError());
        assertEquals("Enter Valid Email Address", email.getError().toString());
        ((EditText) edit.findViewById(R.id.et_email)).setText("asha@Mail.example-2.co.in");
        save(edit);
        assertNull(email.getError());
        ((EditText) edit.findViewById(R.id.et_email)).setText("asha@example.com");
        save(edit);
        assertNull(email.getError());
        assertEquals("Select Birth Date", birth.getError().toString());
        pickBirthDate(edit);
        save(edit);
        assertNull(birth.getError());
        assertEquals("Select Gender", snackbar(edit));
        // Once the replies have had time to arrive, the screen is still open and the server's name
        // is still empty, so a failed check saved nothing.
        settle();
        assertFalse(edit.isFinishing());
        assertEquals("", post("profile", "fp_user_id", userId).getAsJsonObject("data").get("profile_name").getAsString());
    }

    /**
     * Taps save and idles, so field errors and snackbars are in place before they are read.
     */
    private static void save(Activity edit) {
        edit.findViewById(R.id.img_shoping_cart).performClick();
        idle();
    }

    /** Touches the birth date field and sets 17 May 1990 in the picker it opens. */
    private static void pickBirthDate(Activity edit) {
        // A real touch, not performClick, opens the picker.
        tap(edit.findViewById(R.id.et_birth));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("17-05-1990", text(edit, R.id.et_birth));
    }

    /**
     * A 64×64 picture filled with one colour. PNG is lossless, so every pixel keeps the colour
     * exactly.
     */
    private static byte[] png(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The colour in the middle of the picture the view shows, to 4 bits a channel (null while it
     * shows none). The looper clock moves on first: Picasso hands its results over in batches.
     */
    private static String shows(ImageView view) {
        idleFor(100);
        Drawable d = view.getDrawable();
        // Anything other than a BitmapDrawable counts as showing no photo.
        if (!(d instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return tone(b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
    }

    /** A colour to 4 bits a channel: the test colours sit mid-step, so JPEG's small changes don't move them. */
    private static String tone(int colour) {
        // Each channel divided by 16 gives one hex digit from 0 to 15. For GREEN 0xFF287848:
        // 0x28/16=2, 0x78/16=7, 0x48/16=4, giving "#274".
        return String.format("#%x%x%x", Color.red(colour) / 16, Color.green(colour) / 16, Color.blue(colour) / 16);
    }
}
