/*
 * Volley error listener that only prints the failure's stack trace; nothing else changes when a
 * request fails.
 */
package com.talletor.slideshowmaker.MovieMaker;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed product fetch leaves the ad cards hidden.
 */
final class ProductsErrorListener implements Response.ErrorListener {
    ProductsErrorListener(AppFirst first) {
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
