/*
 * Runs the settings screen: links to more wallpapers and a website, plus a developer credit in a
 * toast. It sets up ads the same way as the main screen but with settings-specific placement ids.
 * onCreate adds a banner, requests a native ad, shows a blocking dialog and requests an
 * interstitial that is shown four seconds after it loads. If the interstitial fails, toasts
 * explain why and the Controller is asked for a fallback ad. The dialog, interstitial and
 * countdown are fields shared by the interstitial callbacks and onDestroy.
 */
package com.zennolia.wallpaper.newlp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    private AdView adView;
    /**
     * Dismissed by the interstitial callbacks or onDestroy, since the user cannot cancel it.
     */
    public ProgressDialog pd;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdView;

    private InterstitialAd interstitialAd;
    /**
     * Kept so onDestroy can cancel a countdown still waiting to show the ad.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * The dialog is shown and Controller initialised before the interstitial is requested, because
     * its callbacks dismiss the dialog and may call Controller.showAd.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Instantiate an AdView view
        adView = new AdView(this, getResources().getString(R.string.fan_banner_placement_setting_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout layout = findViewById(R.id.linlayoutsetting);
        // Index 0 places the banner before any existing children of the layout.
        layout.addView(adView, 0);

        showNativeAd();

        // Opening progressBar while waiting ads
        pd = new ProgressDialog(this);
        pd.setTitle("Loading Facebook Audience Network Interstitial ADS");
        pd.setMessage("Please wait for FAN Ads to load in background");
        pd.setCancelable(false);
        pd.show();

        Controller.getInstance().init(this, getResources().getString(R.string.displayio_app_id));

        adView.loadAd();

        loadInterstitialAd();

        Button moreLwpButton = findViewById(R.id.buttonGetMoreLwp);
        moreLwpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getMoreLwp();
            }
        });

        Button devByButton = findViewById(R.id.buttonDevBy);
        devByButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getDevBy();
            }
        });

        Button visitWebButton = findViewById(R.id.buttonVisitWeb);
        visitWebButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getVisitWeb();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Releases the ads created in onCreate, a pending show and the dialog before the activity
        // itself is torn down.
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
     * Opens the URI from get_morelwp_link_store with ACTION_VIEW, so the system picks the app that
     * handles it.
     */
    private void getMoreLwp() {
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.get_morelwp_link_store)));
        startActivity(intent);

    }

    /**
     * Shows the credit as a long toast; nothing else happens.
     */
    private void getDevBy() {
        Toast.makeText(this, getString(R.string.get_dev_by), Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the URI from get_visit_web with ACTION_VIEW.
     */
    private void getVisitWeb() {
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.get_visit_web)));
        startActivity(intent);
    }

    /**
     * Requests the settings interstitial. On failure it destroys the ad, shows the error and a
     * back-fill notice, dismisses the dialog and asks the Controller for a fallback ad. On load it
     * waits four seconds before showing. It does not release an earlier interstitial, so onClick
     * does that first.
     */
    public void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_inter_placement_setting_id));
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                interstitialAd.destroy();
                Toast.makeText(SettingsActivity.this, "Facebook Ads Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                Log.v("interstitialAd", adError.getErrorMessage());
                // The error toast and this notice are queued one after the other, so both appear
                // in turn.
                Toast.makeText(getApplicationContext(), "Requesting BACK FILLED ads from other network if available", Toast.LENGTH_SHORT).show();
                pd.dismiss();

                Controller.getInstance().showAd(SettingsActivity.this, getResources().getString(R.string.displayio_ads_id));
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

            // Closing the ad starts nothing, so the settings screen stays visible.
            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Requests a native ad and builds its view only on load. On error nothing is added to the
     * container.
     */
    private void showNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.fan_native_placement_setting_id));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Create native UI using the ad metadata.
                nativeAdContainer = findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(SettingsActivity.this);
                // attachToRoot false with the container as parent keeps its layout params; the
                // following addView attaches the view exactly once.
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
                AdChoicesView adChoicesView = new AdChoicesView(SettingsActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and call-to-action views are clickable, although the whole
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
     * Destroys any current interstitial before loadInterstitialAd overwrites the field with a
     * fresh request.
     */
    @Override
    public void onClick(View v) {
        if(interstitialAd!=null){
            interstitialAd.destroy();
        }
        loadInterstitialAd();
    }
}
