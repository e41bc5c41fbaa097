/* Plain stand-in for the ads SDK's InterstitialAd, under the name the code uses: it never fills, so no ad loads or shows. */
package com.google.android.gms.ads;

import android.content.Context;

public final class h {
    /** The ad's state. */
    public final State a = new State();

    public h(Context context) {
    }

    /** Sets the ad unit. */
    public final void a(String adUnitId) {
    }

    /** Asks for an ad; none comes. */
    public final void a(c_2 adRequest) {
    }

    /**
     * The listener is dropped, so its a() is never called.
     */
    public final void a(a adListener) {
    }

    /** Shows the ad if one is loaded. */
    public final void a() {
    }

    public static final class State {
        /** Whether an ad is loaded. */
        public final boolean a() {
            return false;
        }
    }
}
