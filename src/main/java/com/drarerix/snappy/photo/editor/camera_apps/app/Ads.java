/*
 * Wraps one interstitial ad that starts loading as soon as the object is built. Each public show
 * method checks isLoaded before showing the ad. The navigation it guards runs either right away,
 * when no ad is ready, or in onAdClosed after the ad is shown. Every listener that shows the ad
 * also requests a new one when it closes, so a later call can find an ad ready again. A static
 * counter, shared by all instances, decides how often showInterstitial(Context) actually shows the
 * ad.
 */
package com.drarerix.snappy.photo.editor.camera_apps.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {
    private Context mContext;

    private InterstitialAd mInterstitialAd;
    /**
     * Static, so the count carries across every Ads instance; each showInterstitial overload and
     * showInterstitialEditor adds 1 to it.
     */
    private static int countClickIntertitial = 1;
    private int MaxIntertitial = 4;

    public Ads(Context context) {
        this.mContext = context;
        String encodedValue = "Y2EtYXBwLXB1Yi03Nzk3MjA3MDE0NjU3MjczLzY5OTczMzU1NzQ=";
        AdRequest adRequest;
        mInterstitialAd = new InterstitialAd(context);
        // The ad unit id is stored Base64-encoded and decoded here before it is set.
        byte[] valueDecoded = Base64.decode(encodedValue, Base64.DEFAULT);
        mInterstitialAd.setAdUnitId(new String(valueDecoded));
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }

    public void showInterstitial(Context contex) {
        // Starting at 1, the calls reach 2 and 3 and just finish the activity. The third call
        // reaches 4 and shows the ad if one is loaded, then resets to 1. If no ad is loaded, the
        // count keeps rising, so the first call with a loaded ad shows it.
        countClickIntertitial = countClickIntertitial + 1;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            if (countClickIntertitial >= MaxIntertitial) {
                showLoadedInterstitial(contex);
                countClickIntertitial = 1;
            } else {

                // No ad this time, so the activity finishes at once instead of after the ad
                // closes.
                if (contex instanceof Activity)
                    ((Activity) contex).finish();
            }
        } else {
            if (contex instanceof Activity)
                ((Activity) contex).finish();
        }

    }

    /**
     * Shows a loaded ad with no navigation afterward and never resets the counter; if no ad is
     * loaded, nothing happens.
     */
    public void showInterstitialEditor() {
        countClickIntertitial = countClickIntertitial + 1;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            });
            mInterstitialAd.show();
        }
    }

    /**
     * Has no count threshold: a loaded ad is always shown first and the activity starts after it
     * closes; otherwise the activity starts right away.
     */
    public void showInterstitial(Class<?> activity) {
        countClickIntertitial = countClickIntertitial + 1;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

            showLoadedInterstitial(activity);
            countClickIntertitial = 1;

        } else {

            // Starts the activity from mContext, the context given to the constructor, not from
            // the caller.
            mContext.startActivity(new Intent(mContext, activity));

        }
    }

    /**
     * Same flow as the Class overload, but it launches the intent it was given.
     */
    public void showInterstitial(Intent intent) {
        countClickIntertitial = countClickIntertitial + 1;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showLoadedInterstitial(intent);
            countClickIntertitial = 1;


        } else {

            mContext.startActivity(intent);

        }
    }

    /**
     * Shows a loaded ad and then only reloads; it does not start the intent or change the counter.
     */
    public void selfInterstitial(Intent intent) {

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

            selfInvokerInter();

        }
    }
  /* -------------------- Initiate Intertitial -------------------*/


    private void selfInvokerInter() {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        });
        mInterstitialAd.show();

    }


    /**
     * Replaces any earlier listener, so only this one's finish runs on close; the caller's
     * activity finishes after the ad is dismissed.
     */
    private void showLoadedInterstitial(final Context context) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                if (context instanceof Activity)
                    ((Activity) context).finish();


            }
        });
        mInterstitialAd.show();
    }


    /**
     * Opens the target activity only after the user closes the ad, so the ad is never covered by
     * the new screen.
     */
    private void showLoadedInterstitial(final Class<?> activity) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);

                mContext.startActivity(new Intent(mContext, activity));


            }
        });
        mInterstitialAd.show();
    }

    /**
     * Starts the given intent from mContext after the ad closes, once the next ad has been
     * requested.
     */
    private void showLoadedInterstitial(final Intent intent) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                mContext.startActivity(intent);


            }
        });
        mInterstitialAd.show();
    }
}
