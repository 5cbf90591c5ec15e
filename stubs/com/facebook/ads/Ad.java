// Stand-in for the Audience Network SDK's Ad (the banner ad service is not rebuilt here).
package com.facebook.ads;

/**
 * This interface is empty in this stub; the SDK's Ad declares methods such as getPlacementId and
 * destroy.
 */
public interface Ad {
}
