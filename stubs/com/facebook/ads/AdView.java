// Stand-in for the Facebook Audience Network SDK, which can't be had here; no ad server behind it.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** A banner: once filled it shows a plain bar naming its placement; unfilled it stays empty. */
public class AdView extends TextView implements Ad {
    private final String placementId;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void loadAd() {
        StandInAd.post(new Runnable() {
            public void run() {
                if (!destroyed && StandInAd.fill) {
                    setBackgroundColor(Color.DKGRAY);
                    setTextColor(Color.WHITE);
                    setText("Banner " + placementId);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
