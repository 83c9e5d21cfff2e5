// Stand-in for the Facebook Audience Network SDK, which can't be had here; no ad server behind it.
package com.facebook.ads;

/** Why a load brought no ad. */
public class AdError {
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
