/*
 * Volley success listener that passes the response body, together with the AppFirst it was built
 * with, to the static AppFirst.parseProducts.
 */
package com.talletor.slideshowmaker.MovieMaker;

import com.android.volley.Response;

/**
 * Hands the product list's text to AppFirst.parseProducts.
 */
final class ProductsResponseListener implements Response.Listener<String> {
    private final AppFirst first;

    ProductsResponseListener(AppFirst first) {
        this.first = first;
    }

    @Override
    public final void onResponse(String response) {
        AppFirst.parseProducts(this.first, response);
    }
}
