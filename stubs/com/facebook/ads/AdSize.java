// Stand-in for the Audience Network SDK's AdSize (the banner ad service is not rebuilt here).
package com.facebook.ads;

/**
 * Only BANNER_HEIGHT_50 exists in this stub; the SDK's AdSize also offers BANNER_HEIGHT_90 and
 * RECTANGLE_HEIGHT_250.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
