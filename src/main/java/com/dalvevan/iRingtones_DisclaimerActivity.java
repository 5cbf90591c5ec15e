/*
 * Shows a scrollable disclaimer text under a toolbar with an up arrow, plus a banner ad that is
 * loaded in onCreate and destroyed in onDestroy. The up arrow is routed to the back action.
 */
package com.dalvevan;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ringtonesonly.dalvevan.R;

public class iRingtones_DisclaimerActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView disclaimerView;
    public AdView adView;
    public LinearLayout bannerContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iringtones_activity_disclaimer);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.disclaimer));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        disclaimerView = findViewById(R.id.disclaimer);
        // ScrollingMovementMethod lets the TextView scroll its own text, so long content is
        // reachable without a ScrollView.
        disclaimerView.setMovementMethod(new ScrollingMovementMethod());

        // The banner uses the same placement id resource as the policy screen and is added to its
        // container before the load request.
        adView = new AdView(this, getString(R.string.policyanddisclaimer_activity_banner_ads), AdSize.BANNER_HEIGHT_50);
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        bannerContainer.addView(adView);
        // Initiate a request to load an ad.
        AdListener adListener = new AdListener() {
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
        };
        // Request an ad
        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        adView.loadAd(loadAdConfig);

    }

    @Override
    public void onDestroy() {
        Log.v("TAG","onDestroy");
        // The null check covers a destroy that arrives before the ad view was assigned in
        // onCreate.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Back closes the screen; returning true reports the up press as handled.
        onBackPressed();
        return true;
    }
}
