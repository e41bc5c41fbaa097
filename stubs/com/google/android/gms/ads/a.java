/* Plain stand-in for the ads SDK's AdListener, under the name the code uses. */
package com.google.android.gms.ads;

public abstract class a {
    /** Called once an ad has loaded. */
    public void a() {
    }
}
