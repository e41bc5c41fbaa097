/*
 * Static holder for screen dimensions and an h object. loadInterstitialAd replaces interstitial
 * with a new h for the context, gives it the unit id, and passes it the object built by c_2.a.
 */
package com.talletor.slideshowmaker.MovieMaker.eclass;

import android.content.Context;

import com.google.android.gms.ads.h;

/**
 * The screen size that the ad cards are sized by, and the interstitial ad.
 */
public final class AdConfig {
    public static int screenWidth;
    public static int screenHeight;
    public static h interstitial;

    /**
     * Keeps a new interstitial ad for the unit and loads it.
     */
    public static void loadInterstitialAd(String adUnitId, Context context) {
        interstitial = new h(context);
        interstitial.a(adUnitId);
        interstitial.a(new com.google.android.gms.ads.c_2.a().a());
    }
}
