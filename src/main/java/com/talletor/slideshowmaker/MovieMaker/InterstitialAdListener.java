package com.talletor.slideshowmaker.MovieMaker;

import com.google.android.gms.ads.h;

/**
 * Shows the main screen's interstitial ad once it has loaded.
 */
final class InterstitialAdListener extends com.google.android.gms.ads.a {
    private final AppFirst first;
    private final h interstitialAd;

    InterstitialAdListener(AppFirst first, h interstitialAd) {
        this.first = first;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final void a() {
        this.interstitialAd.a();
    }
}
