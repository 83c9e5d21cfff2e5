// Stand-in for the Facebook Audience Network SDK, which can't be had here; no ad server behind it.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad; the stand-in's closes as soon as it opens. */
public class InterstitialAd extends StandInAd {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void show() {
        if (!loaded || destroyed) {
            return;
        }
        final InterstitialAdListener shown = (InterstitialAdListener) listener;
        post(new Runnable() {
            public void run() {
                shown.onInterstitialDisplayed(InterstitialAd.this);
                shown.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
