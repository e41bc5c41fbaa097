/*
 * Forwards the listener's a() callback to a() on the h object passed in; the AppFirst argument is
 * not kept.
 */
package com.talletor.slideshowmaker.MovieMaker;

import com.google.android.gms.ads.h;

/**
 * Shows the main screen's interstitial ad once it has loaded.
 */
final class InterstitialAdListener extends com.google.android.gms.ads.a {
    private final h interstitialAd;

    InterstitialAdListener(AppFirst first, h interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final void a() {
        this.interstitialAd.a();
    }
}
