/*
 * Builds the main screen of a live-wallpaper app and wraps each of its actions in ads. onCreate
 * adds a banner, requests a native ad that fills a container once it loads, shows a blocking
 * progress dialog and requests an interstitial. When that interstitial loads, it is shown after a
 * four-second countdown that also dismisses the dialog; if it fails, the Controller is asked for a
 * fallback ad. The chooser, preview and share buttons each open a new blocking dialog and replace
 * the shared interstitial with one for their own placement. Each action starts only from that
 * interstitial's dismissed or error callback, and every callback reads whichever interstitial and
 * dialog the fields hold when it runs.
 */
package com.zennolia.wallpaper.newlp;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import io.display.sdk.Controller;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Banner ad created in onCreate and released in onDestroy.
     */
    private AdView adView;
    /**
     * The current blocking dialog; each button flow replaces it, so later dismiss calls reach only
     * the newest one.
     */
    public ProgressDialog pd;
    /**
     * Set in onCreate by showNativeAd, so it is non-null by the time onDestroy releases it.
     */
    private NativeAd nativeAd;
    /**
     * Assigned only inside the native ad's load callback; it stays null while no native ad has
     * loaded.
     */
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdView;

    /**
     * Shared by the startup flow and all three button flows; each button flow destroys the
     * instance held here before storing its own.
     */
    private InterstitialAd interstitialAd;
    /**
     * Only the most recent countdown is kept, and onDestroy cancels that one.
     */
    private CountDownTimer mCountDownTimer;


    /**
     * Order matters: the dialog is shown before the interstitial is requested, so whichever
     * interstitial callback runs first has a dialog to dismiss.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Instantiate an AdView view
        adView = new AdView(this, getResources().getString(R.string.fan_banner_placement_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout layout = findViewById(R.id.linlayout2);
        // Index 0 puts the banner before any children the layout already has.
        layout.addView(adView, 0);

        showNativeAd();

        // Opening progressBar while waiting ads
        pd = new ProgressDialog(this);
        pd.setTitle("Loading Interstitial ADS");
        pd.setMessage("Please wait for ads to load in background");
        pd.setCancelable(false);
        // A non-cancelable dialog blocks the screen until an interstitial callback or onDestroy
        // dismisses it.
        pd.show();

        // Controller is initialised before loadInterstitialAd, whose error callback calls
        // Controller.showAd.
        Controller.getInstance().init(this, getResources().getString(R.string.displayio_app_id));

        adView.loadAd();

        loadInterstitialAd();

        // Each button's listener calls a private method, and three of those methods start an ad
        // flow.
        Button pickerButton = findViewById(R.id.buttonPicker);
        pickerButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                goToLWPChooser();
            }
        });

        Button previewButton = findViewById(R.id.buttonPreview);
        previewButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                goToPreview();
            }
        });

        Button shareButton = findViewById(R.id.buttonShare);
        shareButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                goToShare();
            }
        });

        Button settingButton = findViewById(R.id.buttonSetting);
        settingButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                goToSetting();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the ads created here, a pending show and the dialog before the activity itself
        // is torn down.
        adView.destroy();
        nativeAd.destroy();
        interstitialAd.destroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        pd.dismiss();
        super.onDestroy();
    }

    /**
     * Shows a blocking dialog and hands off to loadInterstitialAdButtonChooser; the system
     * live-wallpaper chooser opens only from that interstitial's error or dismissed callback.
     */
    private void goToLWPChooser()
    {
        // Opening progressBar while waiting ads
        pd = new ProgressDialog(this);
        pd.setTitle("Loading Facebook Audience Network Interstitial ADS");
        pd.setMessage("Please wait for FAN Ads to load in background");
        pd.setCancelable(false);
        pd.show();

        loadInterstitialAdButtonChooser();

    }

    /**
     * Same flow as goToLWPChooser, ending in the system preview of this app's CustomWallpaper.
     */
    private void goToPreview() {
        // Opening progressBar while waiting ads
        pd = new ProgressDialog(this);
        pd.setTitle("Loading Facebook Audience Network Interstitial ADS");
        pd.setMessage("Please wait for FAN Ads to load in background");
        pd.setCancelable(false);
        pd.show();

        loadInterstitialAdButtonPreview();


    }

    /**
     * The only button that navigates at once, with no dialog or interstitial.
     */
    private void goToSetting() {
        Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
        startActivity(intent);

    }

    /**
     * Same flow as goToLWPChooser, ending in a share chooser.
     */
    private void goToShare()
    {

        // Opening progressBar while waiting ads
        pd = new ProgressDialog(this);
        pd.setTitle("Loading Facebook Audience Network Interstitial ADS");
        pd.setMessage("Please wait for FAN Ads to load in background");
        pd.setCancelable(false);
        pd.show();

        loadInterstitialAdButtonShare();


    }

    /**
     * Requests the startup interstitial and reaches three outcomes. If loading fails, the ad is
     * destroyed, the dialog is dismissed and the Controller shows a fallback ad. If it loads, it
     * is shown after a countdown. Dismissing the ad does nothing, so the user stays on this
     * screen. The method does not destroy any earlier interstitial, so onClick does that before
     * calling it.
     */
    public void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_inter_placement_id));
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                interstitialAd.destroy();
                pd.dismiss();

                // Fall back to Display.io ads
                Controller.getInstance().showAd(MainActivity.this, getResources().getString(R.string.displayio_ads_id));
            }

            @Override
            public void onAdLoaded(Ad ad) {


                // Interstitial ad is loaded and ready to be displayed
                mCountDownTimer=new CountDownTimer(4000,1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        interstitialAd.show();
                        pd.dismiss();
                    }

                }.start();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Toast.makeText(getApplicationContext(), "Facebook Interstitial ADS are showed", Toast.LENGTH_SHORT).show();
            }

            // Unlike the button flows, closing the startup interstitial starts no follow-up
            // action.
            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }


    /**
     * Wraps the chooser action in an interstitial from its own placement. Either path ends in the
     * live-wallpaper chooser: the error path opens it straight away, and the success path opens it
     * once the user closes the ad. It relies on interstitialAd already being set, which onCreate
     * ensures.
     */
    public void loadInterstitialAdButtonChooser() {

        // Releases the previous interstitial before the field is replaced.
        interstitialAd.destroy();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_set_placement_id));
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                interstitialAd.destroy();
                Toast.makeText(MainActivity.this, "Facebook Ads Unavailable: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                Log.v("interstitialAd", adError.getErrorMessage());
                pd.dismiss();
                // On failure the chooser still opens, so the button keeps working without an ad.
                Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                startActivity(intent);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Interstitial ad is loaded and ready to be displayed
                mCountDownTimer=new CountDownTimer(2000,1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        interstitialAd.show();
                        pd.dismiss();
                    }

                }.start();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Toast.makeText(getApplicationContext(), "Facebook Interstitial ADS are showed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Reached only after the loaded ad was shown and then closed by the user.
                Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                startActivity(intent);
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Same pattern as loadInterstitialAdButtonChooser, but both the error and dismissed paths open
     * the live-wallpaper change screen.
     */
    public void loadInterstitialAdButtonPreview() {

        // Releases the previous interstitial before the field is replaced.
        interstitialAd.destroy();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_preview_placement_id));
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                interstitialAd.destroy();
                Toast.makeText(MainActivity.this, "Facebook Ads Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                pd.dismiss();
                // ACTION_CHANGE_LIVE_WALLPAPER with EXTRA_LIVE_WALLPAPER_COMPONENT opens the
                // system preview for this app's CustomWallpaper service instead of the general
                // chooser.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(MainActivity.this, CustomWallpaper.class));
                startActivity(intent);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Interstitial ad is loaded and ready to be displayed
                mCountDownTimer=new CountDownTimer(2000,1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        interstitialAd.show();
                        pd.dismiss();
                    }

                }.start();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Toast.makeText(getApplicationContext(), "Facebook Interstitial ADS are showed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Same intent as the error path; keep the two in step when changing either one.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(MainActivity.this, CustomWallpaper.class));
                startActivity(intent);
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Same pattern as the other button flows, but both outcomes open a share chooser with plain
     * text. The share intent is built in both the error and dismissed callbacks, so a change to
     * the message must be made in both places.
     */
    public void loadInterstitialAdButtonShare() {

        // Releases the previous interstitial before the field is replaced.
        interstitialAd.destroy();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_share_placement_id));
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                interstitialAd.destroy();
                Toast.makeText(MainActivity.this, "Facebook Ads Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                Log.v("interstitialAd", adError.getErrorMessage());
                pd.dismiss();

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // Subject is the subject resource, a space, the app name and " NOW !".
                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.get_app_link_share_subject) + " " + getResources().getString(R.string.appName) + " NOW !");
                // Body is the body resource, " of ", the app name, ", download here : ", then the
                // link resource followed by a fixed literal suffix.
                i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.get_app_link_share_body) + " of " + getResources().getString(R.string.appName) + ", download here : " + getResources().getString(R.string.get_app_link_share) +"com.sniper.in.the.bush.lwp.rev4048703");
                startActivity(Intent.createChooser(i, getResources().getString(R.string.get_app_link_share_title)));

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Interstitial ad is loaded and ready to be displayed
                mCountDownTimer=new CountDownTimer(2000,1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        interstitialAd.show();
                        pd.dismiss();
                    }

                }.start();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Toast.makeText(getApplicationContext(), "Facebook Interstitial ADS are showed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Same intent as the error path, sent after the user closes the ad.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.get_app_link_share_subject) + " " + getResources().getString(R.string.appName) + " NOW !");
                i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.get_app_link_share_body) + " of " + getResources().getString(R.string.appName) + ", download here : " + getResources().getString(R.string.get_app_link_share) +"com.sniper.in.the.bush.lwp.rev4048703");
                startActivity(Intent.createChooser(i, getResources().getString(R.string.get_app_link_share_title)));
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Requests a native ad and builds its view only when it loads. On error nothing is added, so
     * the container keeps whatever the layout gives it.
     */
    private void showNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.fan_native_placement_id));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Create native UI using the ad metadata.
                nativeAdContainer = findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                // Passing the container as parent with attachToRoot false applies its layout
                // params without attaching, so the addView on the next line adds the view exactly
                // once.
                nativeAdView = (LinearLayout) inflater
                        .inflate(R.layout.native_ad_layout, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdView);

                ImageView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Download and display the cover image.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add adChoices icon
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and call-to-action views respond to clicks, although the whole
                // container is registered.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Destroys any current interstitial before loadInterstitialAd replaces the field, because that
     * method does not release the old one itself.
     */
    @Override
    public void onClick(View v) {
        if(interstitialAd!=null){
            interstitialAd.destroy();
        }
        loadInterstitialAd();
    }
}
