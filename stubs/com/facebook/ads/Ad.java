// Stand-in for the Facebook Audience Network SDK, which can't be had here; no ad server behind it.
package com.facebook.ads;

/** What the listeners receive: AdView, InterstitialAd and NativeAd are Ads. */
public interface Ad {
}
