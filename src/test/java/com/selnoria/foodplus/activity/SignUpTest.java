/*
 * Runs the sign-up path: the sign-in screen in Sign Up mode, the OTP screen, then the password
 * screen. OTPs are read back from the SMS list the test server records, through code(). The resend
 * countdown is driven by advancing the looper clock with idleFor, and incoming SMS are simulated
 * by broadcasting a PDU, to check that only a message from the expected sender fills the pin.
 * Error messages are read from the snackbar after each click.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Telephony;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;
import com.selnoria.foodplus.AppTest;
import com.selnoria.foodplus.R;
import com.selnoria.foodplus.helper.PrefUtil;

import me.philio.pinentry.PinEntryView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up: the number on the sign-in screen, the OTP screen (pin, resend, SMS), the password screen. */
public class SignUpTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signUpSignsInAndGoesOnToCitySelection() throws Exception {
        // The signUp helper returns the new user id; the application's next started activity must
        // be city selection.
        String id = signUp("9876543210");
        assertEquals(CitySelectionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(id, PrefUtil.getstringPref(app.getString(R.string.pref_user_id), app));
        assertEquals("9876543210", PrefUtil.getstringPref(app.getString(R.string.pref_phone), app));
        // Logging in with the chosen password returns the same id, so the password was saved on
        // the server.
        assertEquals(id, post("login", "{\"mobile_number\":\"9876543210\",\"password\":\"secret1\"}").getJSONObject("data").getString("fp_user_id"));
    }

    @Test
    public void otpScreenChecksThePinAndResendsIt() {
        Activity otp = otpScreen("9876543210");
        assertEquals("9876543210", ((TextView) otp.findViewById(R.id.contactTv)).getText().toString());
        // An empty pin is caught on the screen; "0000" reaches the server and comes back as
        // "Invalid Otp".
        assertEquals(app.getString(R.string.error_empty_otp), verify(otp, ""));
        assertEquals("Invalid Otp", verify(otp, "0000"));

        TextView resend = otp.findViewById(R.id.timerForOtpTv);
        // Just after opening, the countdown reads under a minute ("00:5…") and the resend link is
        // disabled.
        assertTrue(resend.getText().toString().startsWith("resend OTP in 00:5"));
        assertFalse(resend.isEnabled());
        // Advancing the clock by 60 s ends the countdown: the text becomes resend_otp and the link
        // is enabled.
        idleFor(60000);
        assertEquals(app.getString(R.string.resend_otp), resend.getText().toString());
        assertTrue(resend.isEnabled());
        String first = code(0);
        resend.performClick();
        // Resending records a second SMS and restarts the countdown.
        waitUntil(() -> server.sentSms().size() == 2);
        waitUntil(() -> resend.getText().toString().startsWith("resend OTP in"));
        // Only if the resend produced a different code must the old one now be refused; an
        // identical code skips this check.
        if (!first.equals(code(1))) {
            assertEquals("Invalid Otp", verify(otp, first));
        }
        verify(otp, code(1));
        next(otp, PasswordActivity.class);
    }

    @Test
    public void passwordScreenMessages() {
        Activity otp = otpScreen("9876543210");
        verify(otp, code(0));
        Activity password = next(otp, PasswordActivity.class);
        assertEquals(app.getString(R.string.error_empty_password), submit(password, "", ""));
        assertEquals(app.getString(R.string.error_empty_conf_password), submit(password, "secret1", ""));
        assertEquals(app.getString(R.string.error_pass_not_match), submit(password, "secret1", "secret2"));
        // "12345" matches its confirmation but is refused as too short, checked after the match.
        assertEquals(app.getString(R.string.error_must_long), submit(password, "12345", "12345"));
        // None of these refused submits stores a user id.
        assertEquals("", PrefUtil.getstringPref(app.getString(R.string.pref_user_id), app));
    }

    @Test
    public void theOtpSmsFillsThePin() throws Exception {
        Activity otp = otpScreen("9876543210");
        PinEntryView pin = otp.findViewById(R.id.otpPinView);
        // An SMS from another sender, even with digits in it, leaves the pin empty.
        sms("AD-OTHERS", "Your code is 1234");
        assertEquals("", pin.getText().toString());
        // The text after the first ": " of the server's SMS, sent as "AD-FOODPL", fills the pin
        // with code(0).
        sms("AD-FOODPL", server.sentSms().get(0).split(": ", 2)[1]);
        assertEquals(code(0), pin.getText().toString());
        otp.findViewById(R.id.btn_verify).performClick();
        next(otp, PasswordActivity.class);
    }

    /** Launcher, sign-in screen, Sign Up, the number: the OTP screen. */
    private Activity otpScreen(String phone) {
        Activity signIn = signInScreen();
        signIn.findViewById(R.id.txt_sign_up).performClick();
        ((TextView) signIn.findViewById(R.id.et_phone)).setText(phone);
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // The number is checked with the server first, so the OTP screen starts asynchronously.
        waitUntil(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        return next(signIn, OtpActivity.class);
    }

    /** The OTP in the n-th SMS the stand-in sent. */
    private String code(int n) {
        // For a message shaped like "Code: 4821 valid", the regex keeps "4821"; with no match,
        // replaceAll returns the whole text unchanged.
        return server.sentSms().get(n).replaceAll(".*: (\\d+) .*", "$1");
    }

    /**
     * Sets the pin, submits and returns the snackbar text immediately.
     */
    private static String verify(Activity otp, String pin) {
        ((PinEntryView) otp.findViewById(R.id.otpPinView)).setText(pin);
        otp.findViewById(R.id.btn_verify).performClick();
        return snackbar(otp);
    }

    /**
     * Fills both password fields, submits and returns the snackbar text immediately.
     */
    private static String submit(Activity password, String first, String second) {
        ((TextView) password.findViewById(R.id.et_password)).setText(first);
        ((TextView) password.findViewById(R.id.et_conf_password)).setText(second);
        password.findViewById(R.id.btn_sign_up).performClick();
        return snackbar(password);
    }

    /** Delivers an SMS as the phone does: an SMS_RECEIVED broadcast carrying a GSM SMS-DELIVER PDU. */
    private void sms(String sender, String text) throws Exception {
        // Sender and text are packed in GSM 7-bit form, as the PDU body requires.
        byte[] address = GsmAlphabet.stringToGsm7BitPacked(sender);
        byte[] body = GsmAlphabet.stringToGsm7BitPacked(text);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[]{0, 4, (byte) ((address.length - 1) * 2), (byte) 0xD0});
        pdu.write(address, 1, address.length - 1);
        pdu.write(new byte[]{0, 0, 0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0});
        pdu.write(body);
        // The "3gpp" format makes the platform parse the PDU as GSM; idle() then lets the
        // registered receivers run before the caller asserts.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        idle();
    }
}
