/*
 * Drives the main screen through Robolectric with ads that answer on the main looper: no fill by
 * default, and fill once a test sets StandInAd.fill. Looper time is advanced by hand with idleFor,
 * so each assertion checks what the screen shows before and after a given wait. The launch
 * interstitial shows 4000 ms after setup, and the set-wallpaper one 2000 ms after its load
 * answers. Display.io fallbacks are counted from the Controller log, and dialog and toast shadows
 * show what the user saw.
 */
package com.zennolia.wallpaper.newlp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdView;
import com.facebook.ads.StandInAd;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void noFill() {
        // fill is static and outlives the test, so it is reset to keep the next test on no fill.
        StandInAd.fill = false;
    }

    static void idleFor(long millis) {
        // Runs every main-looper task due within the given time; idleFor(0) runs only what is
        // already posted, such as a load's answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int displayIoRequests(String placementId) {
        int requests = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Controller")) {
            // The trailing space keeps one placement id from matching another that merely starts
            // with it; Controller logs only after init, so a count of 1 also shows init ran.
            requests += item.msg.startsWith("showAd " + placementId + " ") ? 1 : 0;
        }
        return requests;
    }

    private static <T extends Activity> T startAndAnswerLaunchAd(Class<T> screen) {
        T activity = Robolectric.setupActivity(screen);
        // 4100 ms passes the 4000 ms wait before the launch interstitial shows, so with fill its
        // dialog and toast are over before the test goes on; without fill the answer already ran
        // during setup.
        idleFor(4100);
        return activity;
    }

    private Intent click(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Each of these buttons shows the loading dialog on click, before any ad answers.
        assertTrue(activity.pd.isShowing());
        idleFor(0);
        // With fill this is null, since the screen waits for its ad before starting anything.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsBannerAndButtonsThenLaunchInterstitialOrDisplayIo() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        LinearLayout layout = activity.findViewById(R.id.linlayout2);
        // The banner goes first in the layout, ahead of the four buttons in this order.
        assertTrue(layout.getChildAt(0) instanceof AdView);
        int[] buttons = {R.id.buttonPicker, R.id.buttonPreview, R.id.buttonShare, R.id.buttonSetting};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(buttons[i], layout.getChildAt(i + 1).getId());
        }
        // Setting the screen up runs the posted no-fill answer, which dismissed the shown dialog.
        assertEquals("Loading Interstitial ADS", shadowOf(activity.pd).getTitle());
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.pd));
        assertFalse(activity.pd.isShowing());
        // Without fill the launch falls back to one Display.io request.
        assertEquals(1, displayIoRequests("wallpaper_interstitial"));

        StandInAd.fill = true;
        activity = Robolectric.setupActivity(MainActivity.class);
        // 3999 ms after setup the loaded interstitial has not been shown and the dialog is still
        // up; one more millisecond reaches the 4000 ms mark.
        idleFor(3999);
        assertTrue(activity.pd.isShowing());
        assertFalse(ShadowToast.showedToast("Facebook Interstitial ADS are showed"));
        idleFor(1);
        assertTrue(ShadowToast.showedToast("Facebook Interstitial ADS are showed"));
        assertFalse(activity.pd.isShowing());
        layout = activity.findViewById(R.id.linlayout2);
        // A banner loaded with fill shows its placement name.
        assertEquals("Banner main_banner", ((AdView) layout.getChildAt(0)).getText());
        // Still 1, the request from the unfilled start above: the filled start adds no Display.io
        // request.
        assertEquals(1, displayIoRequests("wallpaper_interstitial"));
    }

    @Test
    public void setWallpaperOpensChooserAtOnceWithoutFillAndAfterTheAdWithFill() {
        MainActivity activity = startAndAnswerLaunchAd(MainActivity.class);
        Intent chooser = click(activity, R.id.buttonPicker);
        // Without fill the ad is skipped: an unavailable toast, the dialog closed and the live
        // wallpaper chooser started straight away.
        assertTrue(ShadowToast.showedToast("Facebook Ads Unavailable: No fill for set_interstitial"));
        assertFalse(activity.pd.isShowing());
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, chooser.getAction());

        StandInAd.fill = true;
        activity = startAndAnswerLaunchAd(MainActivity.class);
        assertNull(click(activity, R.id.buttonPicker));
        // With fill the chooser waits 2000 ms after the load's answer, with the dialog showing
        // until then.
        idleFor(1999);
        assertTrue(activity.pd.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(1);
        assertFalse(activity.pd.isShowing());
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void previewOpensTheDeclaredCustomWallpaper() throws Exception {
        MainActivity activity = startAndAnswerLaunchAd(MainActivity.class);
        Intent preview = click(activity, R.id.buttonPreview);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        ComponentName wallpaper = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName("com.zennolia.wallpaper.newlp", CustomWallpaper.class.getName()), wallpaper);
        // The component is looked up in the package manager, so this also checks the service is
        // declared with the BIND_WALLPAPER permission.
        assertEquals("android.permission.BIND_WALLPAPER", activity.getPackageManager().getServiceInfo(wallpaper, 0).permission);
    }

    @Test
    public void shareOpensChooserAroundTheShareText() {
        // Runs on no fill, so the chooser is already started when click returns.
        Intent chooser = click(startAndAnswerLaunchAd(MainActivity.class), R.id.buttonShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Get New Live Wallpaper NOW !", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the prefix is fixed; the market link's package id follows it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("Enjoy the free version of New Live Wallpaper, download here : market://details?id="));
    }

    @Test
    public void settingsButtonOpensSettingsWithNoAd() {
        MainActivity activity = startAndAnswerLaunchAd(MainActivity.class);
        activity.findViewById(R.id.buttonSetting).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The only dialog ever shown is the launch one, so the settings button opens no loading
        // dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void nativeAdFillsTheContainerOnceAndOnlyTitleAndCallToActionAnswerClicks() {
        LinearLayout empty = startAndAnswerLaunchAd(MainActivity.class).findViewById(R.id.native_ad_container);
        // Without fill nothing is added to the native container.
        assertEquals(0, empty.getChildCount());

        StandInAd.fill = true;
        MainActivity activity = startAndAnswerLaunchAd(MainActivity.class);
        LinearLayout container = activity.findViewById(R.id.native_ad_container);
        // With fill exactly one ad view is added, each text taken from the main_native placement.
        assertEquals(1, container.getChildCount());
        assertEquals("Title of main_native", text(container, R.id.native_ad_title));
        assertEquals("Social context of main_native", text(container, R.id.native_ad_social_context));
        assertEquals("Body of main_native", text(container, R.id.native_ad_body));
        assertEquals("Open main_native", text(container, R.id.native_ad_call_to_action));
        assertTrue(((LinearLayout) activity.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdChoicesView);
        // Only the views the screen registers for interaction get listeners; the body and icon
        // stay unclickable.
        assertTrue(container.findViewById(R.id.native_ad_title).hasOnClickListeners());
        assertTrue(container.findViewById(R.id.native_ad_call_to_action).hasOnClickListeners());
        assertFalse(container.findViewById(R.id.native_ad_body).hasOnClickListeners());
        assertFalse(container.findViewById(R.id.native_ad_icon).hasOnClickListeners());
    }

    private static CharSequence text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText();
    }

    @Test
    public void tapOnEitherScreensLayoutReplacesItsInterstitial() {
        StandInAd.fill = true;
        // The same check runs on both screens, each with its own tapped layout.
        tapTwiceAndCountShownAds(MainActivity.class, R.id.linlayout2);
        tapTwiceAndCountShownAds(SettingsActivity.class, R.id.linlayoutsetting);
    }

    private void tapTwiceAndCountShownAds(Class<? extends Activity> screen, int layout) {
        ShadowToast.reset();
        Activity activity = startAndAnswerLaunchAd(screen);
        // The second tap comes before the first tap's load answers, so the first interstitial is
        // destroyed and its answer dropped.
        activity.findViewById(layout).performClick();
        activity.findViewById(layout).performClick();
        // Then 4000 ms passes so the second tap's ad can be shown.
        idleFor(4000);
        // The launch ad and the second tap's are shown; the first tap's was destroyed.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void leavingEitherScreenWhileItsAdWaitsShowsNothingLaterAndClosesTheDialog() {
        StandInAd.fill = true;
        leaveWhileTheAdWaits(MainActivity.class);
        leaveWhileTheAdWaits(SettingsActivity.class);
    }

    private void leaveWhileTheAdWaits(Class<? extends Activity> screen) {
        ShadowToast.reset();
        // Left before the ads answer: none of them reaches the closed screen.
        Activity left = Robolectric.buildActivity(screen).create().destroy().get();
        idleFor(0);
        assertEquals(0, ((LinearLayout) left.findViewById(R.id.native_ad_container)).getChildCount());
        // Left while the loaded interstitial waits to be shown.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        // After setup the loaded interstitial's dialog is up, waiting for its timed show.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.destroy();
        // Destroying the screen dismisses the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idleFor(200);
        // Nothing waits any more: without cancel the timer's next tick would.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        idleFor(4000);
        // No toast at all, not even the launch ad's, since it was never shown.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
