// Stand-in for the Audience Network SDK's AdError (the banner ad service is not rebuilt here).
package com.facebook.ads;

/**
 * Holds only a message in this stub; the SDK's AdError also carries an error code.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
