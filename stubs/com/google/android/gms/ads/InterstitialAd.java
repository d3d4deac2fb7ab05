// Stand-in for Google's ads SDK, which no registry serves. With no ad server, loadAd fills at once;
// show() uses the loaded ad up, shows nothing and tells the listener that the ad closed.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Ignores the ad unit id, which Google's needs set before loadAd.
 */
public class InterstitialAd {
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
