// Stand-in for the ad service's listener (an ad network is never rebuilt here), under the names the
// app's code calls: a() when an interstitial closes, onAdFailedToLoad when an ad can't be had.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
