// Stand-in for the Facebook Audience Network SDK, which can't be had here; no ad server behind it.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What the stand-in network answers. A load answers later on the main thread, as a network would:
 * with no fill, unless a test has set {@link #fill}. A destroyed ad hears nothing more.
 */
public abstract class StandInAd implements Ad {
    /** Only tests set this; no main code, start or setting does. */
    public static boolean fill;

    final String placementId;
    AdListener listener;
    boolean loaded;
    boolean destroyed;

    StandInAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(new Runnable() {
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = fill;
                if (fill) {
                    listener.onAdLoaded(StandInAd.this);
                } else {
                    listener.onError(StandInAd.this, new AdError("No fill for " + placementId));
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
