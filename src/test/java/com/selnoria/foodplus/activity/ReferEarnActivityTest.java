/*
 * Robolectric test of the refer-and-earn screen, opened from Home's drawer. Each share button
 * starts an intent that carries the app's store link. A button aimed at a particular app shows a
 * toast when no activity on the device can take its intent.
 */
package com.selnoria.foodplus.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.selnoria.foodplus.AppTest;
import com.selnoria.foodplus.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ReferEarnActivityTest extends AppTest {
    /**
     * The text every share button is expected to send.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.selnoria.foodplus";

    @Test
    public void sharesTheAppLinkAndSaysWhenTheChosenAppIsMissing() {
        HomeActivity home = homeIn("1", "Northfield");
        home.findViewById(R.id.nav_refer_earn).performClick();
        ReferEarnActivity refer = next(home, ReferEarnActivity.class);

        // "More" wraps a send intent in a chooser. The link sits in the inner intent's EXTRA_TEXT.
        refer.findViewById(R.id.fb_more).performClick();
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(LINK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        refer.findViewById(R.id.fb_gmail).performClick();
        // Mail also goes through a chooser. Its inner intent has "mailto:" as its data.
        Intent mail = shadowOf(refer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertEquals(LINK, mail.getStringExtra(Intent.EXTRA_TEXT));

        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, starting an intent no activity resolves fails, so the
        // missing-app branch runs.
        shadowOf(app).checkActivities(true);
        refer.findViewById(R.id.fb_whatsapp).performClick();
        assertEquals("WhatsApp is not install on your phone", ShadowToast.getTextOfLatestToast());
        refer.findViewById(R.id.fb_facebook).performClick();
        assertEquals("Facebook is not install on your phone", ShadowToast.getTextOfLatestToast());

        ResolveInfo whatsApp = new ResolveInfo();
        whatsApp.activityInfo = new ActivityInfo();
        whatsApp.activityInfo.packageName = "com.whatsapp";
        whatsApp.activityInfo.name = "com.whatsapp.ContactPicker";
        // Registering an activity for a text/plain send to that package lets the next tap start
        // the share instead of showing the toast.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp"), whatsApp);
        refer.findViewById(R.id.fb_whatsapp).performClick();
        Intent shared = shadowOf(refer).getNextStartedActivity();
        assertEquals("com.whatsapp", shared.getPackage());
        assertEquals(LINK, shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
