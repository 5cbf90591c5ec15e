/*
 * Checks the text screens, the about screen and the list screens' menus with Robolectric.
 * assertTextScreen drives one text screen through its title, scrolling text, banner and up button.
 * The about test taps each link and reads the intent the shadow application recorded, registering
 * fake handlers where the screen first asks the package manager for one. The menu test runs the
 * same four items over both list screens.
 */
package com.dalvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.RingtoneBaseActivity;

import com.facebook.ads.AdView;
import com.ringtonesonly.dalvevan.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InformationScreensTest {

    /**
     * Works for any screen that uses the shared toolbar id, banner_container and one text view; an
     * AdView as the container's first child shows that the screen added its banner.
     */
    private void assertTextScreen(Class<? extends Activity> screen, String title, int textViewId, int textId) {
        Activity activity = Robolectric.buildActivity(screen).setup().visible().get();
        assertEquals(title, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        TextView text = activity.findViewById(textViewId);
        assertEquals(activity.getString(textId), text.getText().toString());
        assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
        assertTrue(((LinearLayout) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // android.R.id.home is the toolbar's up button, and the screen must finish on it.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disclaimerScreen() {
        assertTextScreen(iRingtones_DisclaimerActivity.class, "Disclaimer", R.id.disclaimer, R.string.disclaimer_text);
    }

    @Test
    public void privacyPolicyScreen() {
        assertTextScreen(iRingtones_PolicyActivity.class, "Privacy Policy", R.id.privacypolicy, R.string.privacy_policy_text);
    }

    /**
     * getNextStartedActivity pops the oldest recorded start and gives null when the click started
     * nothing, so each call uses up one intent.
     */
    private static Intent clickAndGetStarted(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // Installs an app that takes the intent.
    private static void installAppFor(Intent intent) {
        // A ResolveInfo with only a package and class name is enough for the shadow package
        // manager to report a handler for intents equal to the one given.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = "app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void aboutScreenShowsTheAppAndOpensItsLinks() {
        iRingtones_AboutUsActivity activity = Robolectric.buildActivity(iRingtones_AboutUsActivity.class).setup().visible().get();
        assertEquals("About Us", activity.toolbar.getTitle().toString());
        assertNotNull(activity.appIcon.getDrawable());
        assertEquals("iRingtones", activity.appNameView.getText().toString());
        // The app name and version shown must match these exact strings.
        assertEquals("1.13", activity.versionView.getText().toString());

        String store = "market://details?id=com.ringtonesonly.dalvevan";
        // The store link opens by package id through the market scheme first.
        assertEquals(store, clickAndGetStarted(activity, R.id.textViewRateOnGooglePlay).getDataString());
        assertEquals("market://search?q=pub:Example Publisher", clickAndGetStarted(activity, R.id.textViewMoreApps).getDataString());
        Intent share = clickAndGetStarted(activity, R.id.textViewShareApp);
        // Share wraps its send intent in a chooser, so the text is read from the wrapped
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("Let me recommend you this application called iRingtones"));

        // feedback opens nothing until a mail app is there
        assertNull(clickAndGetStarted(activity, R.id.textViewSendFeedback));
        // With a mailto handler present, the next tap must start the mail intent.
        installAppFor(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@example.com")));
        Intent mail = clickAndGetStarted(activity, R.id.textViewSendFeedback);
        // The feedback body must name the app's package.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("PKG: com.ringtonesonly.dalvevan"));

        // with no store app, rate falls back to the web page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String page = "https://play.google.com/store/apps/details?id=com.ringtonesonly.dalvevan";
        // The web page gets a handler so that the fallback itself can start.
        installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        assertEquals(page, clickAndGetStarted(activity, R.id.textViewRateOnGooglePlay).getDataString());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listScreenMenusOpenTheOtherScreens() throws Exception {
        Start.registerTones();
        // items and screens are parallel arrays: item i must open screen i.
        int[] items = {R.id.menu_information, R.id.menu_favourite, R.id.menu_privacy_policy, R.id.menu_about_us};
        Class<?>[] screens = {iRingtones_DisclaimerActivity.class, iRingtones_FavouriteRingtoneActivity.class,
                iRingtones_PolicyActivity.class, iRingtones_AboutUsActivity.class};
        // Both list screens must give the same four menu items.
        for (Class<? extends RingtoneBaseActivity> list : List.of(iRingtones_MainActivity.class, iRingtones_FavouriteRingtoneActivity.class)) {
            RingtoneBaseActivity activity = Robolectric.buildActivity(list).setup().get();
            for (int i = 0; i < items.length; i++) {
                // performIdentifierAction returns true only when an item with that id exists and
                // was handled.
                assertTrue(activity.toolbar.getMenu().performIdentifierAction(items[i], 0));
                // Each start is popped right away, so the next item's check sees only its own
                // intent.
                assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }
}
