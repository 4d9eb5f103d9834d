/*
 * Walks the forgot-password path from the sign-in screen through an OTP and a new password, then
 * checks that the same user id is stored and that only the new password logs in.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.selnoria.foodplus.AppTest;
import com.selnoria.foodplus.R;
import com.selnoria.foodplus.helper.PrefUtil;

import me.philio.pinentry.PinEntryView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ForgotPasswordTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void forgotPasswordSetsANewOneThroughTheOtpAndSignsIn() throws Exception {
        // The user is registered with oldpass1 so the test can show later that it stops working.
        String id = register("9876543210", "oldpass1");
        Activity signIn = signInScreen();
        // After the forgot link, entering the phone and pressing sign in must lead to the OTP
        // screen.
        signIn.findViewById(R.id.txt_forgot).performClick();
        ((TextView) signIn.findViewById(R.id.et_phone)).setText("9876543210");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        waitUntil(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        Activity otp = next(signIn, OtpActivity.class);
        // The code comes from the last SMS the server recorded; the regex keeps the digits between
        // ': ' and the next space, so 'code: 4821 valid' gives 4821.
        String sms = server.sentSms().get(server.sentSms().size() - 1);
        ((PinEntryView) otp.findViewById(R.id.otpPinView)).setText(sms.replaceAll(".*: (\\d+) .*", "$1"));
        otp.findViewById(R.id.btn_verify).performClick();
        Activity password = next(otp, PasswordActivity.class);
        ((TextView) password.findViewById(R.id.et_password)).setText("newpass1");
        ((TextView) password.findViewById(R.id.et_conf_password)).setText("newpass1");
        password.findViewById(R.id.btn_sign_up).performClick();
        waitUntil(() -> shadowOf(password).peekNextStartedActivity() != null);
        next(password, CitySelectionActivity.class);
        // The stored user id must equal the one from registration, so the reset keeps the same
        // account.
        assertEquals(id, PrefUtil.getstringPref(app.getString(R.string.pref_user_id), app));
        assertEquals(1, post("login", "{\"mobile_number\":\"9876543210\",\"password\":\"newpass1\"}").getInt("res"));
        // The old password must now be refused with res 0.
        assertEquals(0, post("login", "{\"mobile_number\":\"9876543210\",\"password\":\"oldpass1\"}").getInt("res"));
    }
}
