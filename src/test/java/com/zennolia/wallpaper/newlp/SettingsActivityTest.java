/*
 * Drives the settings screen through Robolectric, sharing MainActivityTest's looper clock and
 * Display.io log count. It checks the banner and button layout, the unfilled start's error and
 * fallback toasts, that the banner stops answering once the screen is destroyed, and where each
 * button leads.
 */
package com.zennolia.wallpaper.newlp;

import static com.zennolia.wallpaper.newlp.MainActivityTest.displayIoRequests;
import static com.zennolia.wallpaper.newlp.MainActivityTest.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.StandInAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void noFill() {
        // Reset because fill is static and the banner test turns it on.
        StandInAd.fill = false;
    }

    @Test
    public void startShowsBannerAndFallsBackToDisplayIoWithoutFill() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        LinearLayout layout = activity.findViewById(R.id.linlayoutsetting);
        assertTrue(layout.getChildAt(0) instanceof AdView);
        assertEquals(R.id.buttonGetMoreLwp, layout.getChildAt(1).getId());
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.pd));
        // The error toast comes first and the fallback one last, so showedToast checks the first
        // and the latest text checks the second.
        assertTrue(ShadowToast.showedToast("Facebook Ads Error: No fill for settings_interstitial"));
        assertEquals("Requesting BACK FILLED ads from other network if available", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.pd.isShowing());
        // The fallback uses the same wallpaper_interstitial Display.io placement as the main
        // screen.
        assertEquals(1, displayIoRequests("wallpaper_interstitial"));
    }

    @Test
    public void bannerIsDestroyedWithTheScreen() {
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        AdView banner = (AdView) ((LinearLayout) screen.get().findViewById(R.id.linlayoutsetting)).getChildAt(0);
        screen.destroy();
        StandInAd.fill = true;
        // Loading after the screen's destroy with fill on: the posted answer runs at idleFor(0),
        // but the banner, destroyed with the screen, keeps its empty text.
        banner.loadAd();
        idleFor(0);
        assertEquals("", banner.getText().toString());
    }

    @Test
    public void buttonsOpenStoreShowDeveloperAndOpenWebsite() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.findViewById(R.id.buttonGetMoreLwp).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link searches for live wallpapers; the website link is a fixed https address.
        assertEquals(Uri.parse("market://search?q=live%20wallpaper"), store.getData());
        activity.findViewById(R.id.buttonDevBy).performClick();
        assertEquals("Made by the developers of this live wallpaper", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.buttonVisitWeb).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://example.com/"), web.getData());
    }
}
