/* Volley's StringRequest under the name the code uses: hands on to Volley 1.0.19. */
package com.a.b.a;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public final class i extends StringRequest {
    /** A GET for the text at the url. */
    public i(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, byte unused) {
        super(Request.Method.GET, url, listener, errorListener);
    }
}
