/*
 * Shows an about screen with a toolbar that has an up arrow, a banner ad and four tappable text
 * rows. onCreate binds the views, starts the ad load, fills in the icon, name and version, and
 * attaches one click listener per row. Each listener builds an Intent to rate the app, share it,
 * send feedback by email or browse the publisher's apps. The ad view is kept in a field so
 * onDestroy can release it, and the up arrow is routed to the back action.
 */
package com.dalvevan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

public class iRingtones_AboutUsActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public AdView adView;
    public LinearLayout bannerContainer;
    public ImageView appIcon;
    public TextView appNameView;
    public TextView versionView;
    public TextView rateView;
    public TextView feedbackView;
    public TextView shareView;
    public TextView moreAppsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iringtones_activity_about_us);
        toolbar = findViewById(R.id.toolbar);
        //Setting toolbar:
        toolbar.setTitle(getString(R.string.about_us));


        setSupportActionBar(toolbar);
        // With home-as-up shown, taps on the arrow reach onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Facebook Banner Ads
        adView = new AdView(this, getString(R.string.settingandaboutus_activity_banner_ads), AdSize.BANNER_HEIGHT_50);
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
        // Loading is asynchronous and reports back through the listener above.
        adView.loadAd(loadAdConfig);

        // populate view widgets
        appIcon = (ImageView) findViewById(R.id.imageViewAppIcon);
        appNameView = (TextView) findViewById(R.id.textViewAppName);
        versionView = (TextView) findViewById(R.id.textViewVersionCode);
        rateView = (TextView) findViewById(R.id.textViewRateOnGooglePlay);
        feedbackView = (TextView) findViewById(R.id.textViewSendFeedback);
        shareView = (TextView) findViewById(R.id.textViewShareApp);
        moreAppsView = (TextView) findViewById(R.id.textViewMoreApps);


        appIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        appNameView.setText(getString(R.string.app_name));
        // The version text is a literal, and the feedback email body repeats the same literal, so
        // both need to change together.
        versionView.setText("1.13");

        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                // The market scheme opens a store app. When no app handles it, startActivity
                // throws ActivityNotFoundException and the catch opens the same details page as a
                // web URL instead.
                try {
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse("market://details?id=" + appPackageName));
                    startActivity(viewIntent);
                } catch(ActivityNotFoundException anfe) {
                    Intent viewIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    startActivity(viewIntent);
                }
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or starting the share chooser is caught and
                // ignored, so a failure leaves the screen as it was.
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareBody = "Let me recommend you this application called " + getString(R.string.app_name);
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + " \n\nIn this app you can find ringtone for call,alarm and notification\n\nhttps://play.google.com/store/apps/details?id=com.example.app");
                    startActivity(Intent.createChooser(shareIntent, "Choose one"));
                } catch(Exception e) {
                }
            }
        });

        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits handlers to email apps. The body starts
                // with blank lines for the user's text, followed by the device model, SDK level,
                // version and package name.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getResources().getString(R.string.feedback_email) ) );
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n----------------\nMODEL: " + Build.MODEL + "\nSDK: " + Build.VERSION.SDK_INT + "\nVERSION:" + "1.13" + "\nPKG: " + getPackageName());
                // Checking resolveActivity first avoids ActivityNotFoundException; with no email
                // app installed, the tap does nothing.
                if (sendIntent.resolveActivity(getPackageManager()) != null) {
                    // This flag keeps the launch from counting as the user leaving, so
                    // onUserLeaveHint is not called on this activity.
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivity(sendIntent);
                }
            }
        });

        moreAppsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This uses the same store-app-then-web fallback as the rate row, with a publisher
                // search instead of a details page.
                try {
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse("market://search?q=pub:Example Publisher"));
                    startActivity(viewIntent);
                } catch(ActivityNotFoundException anfe) {
                    Intent viewIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/search?q=pub:Example Publisher"));
                    startActivity(viewIntent);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Destroys the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up press as handled once the back action has closed the screen.
        onBackPressed();
        return true;
    }
}
