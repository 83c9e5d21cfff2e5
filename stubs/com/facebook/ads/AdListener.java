// Stand-in for the Facebook Audience Network SDK, which can't be had here; no ad server behind it.
package com.facebook.ads;

/** Hears how a load ended and what the user did with the ad. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
