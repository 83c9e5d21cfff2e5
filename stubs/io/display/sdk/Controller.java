// Stand-in for the Display.io ad SDK, which can't be had here; it shows no ad.
package io.display.sdk;

import android.content.Context;
import android.util.Log;

/** The one Display.io controller: after init it logs each placement it is asked to show. */
public class Controller {
    private static final Controller INSTANCE = new Controller();
    private String appId;

    public static Controller getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public void showAd(Context context, String placementId) {
        if (appId != null) {
            Log.i("Controller", "showAd " + placementId + " for " + appId);
        }
    }
}
