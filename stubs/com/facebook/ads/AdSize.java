// Stand-in for the Facebook Audience Network SDK, which can't be had here; no ad server behind it.
package com.facebook.ads;

/** The banner sizes the screens ask for. */
public enum AdSize {
    BANNER_HEIGHT_50
}
