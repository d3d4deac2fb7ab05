// Stand-in for Google's ads SDK, which no registry serves: told when an interstitial closes.
package com.google.android.gms.ads;

/**
 * Only the close callback exists here; Google's also reports load and failure.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
