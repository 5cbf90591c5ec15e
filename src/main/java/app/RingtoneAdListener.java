/*
 * Receives banner ad callbacks and writes each load error's message to the verbose log under the
 * tag TAG. The load, click and impression callbacks do nothing.
 */
package app;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Banner listener of the main screen: only load errors are logged.
 */
public class RingtoneAdListener implements AdListener {
    public Context context;

    public RingtoneAdListener(Context context) {
        this.context = context;
    }

    /**
     * Verbose level, so the message appears only where logcat shows verbose entries.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Log.v("TAG","Error: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ad has loaded
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
