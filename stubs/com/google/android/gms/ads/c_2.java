/* Plain stand-in for the ads SDK's AdRequest, under the name the code uses. */
package com.google.android.gms.ads;

public final class c_2 {
    public static final class a {
        public final c_2 a() {
            return new c_2();
        }
    }
}
