// Stand-in for the ad service's full-screen ad (no ad network here): a request through a.a(...) finds
// no ad, so show() has nothing to show and reports the ad closed at once through its listener's a().
package com.google.android.gms.ads;

import android.content.Context;

/**
 * The constructor keeps no context, and the loader's a(...) ignores its request.
 */
public final class InterstitialAd {
    public final Loader a = new Loader();
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
        if (adListener != null) {
            adListener.a();
        }
    }

    public static final class Loader {
        public void a(AdRequest.Targeting request) {
        }
    }
}
