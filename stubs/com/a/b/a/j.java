/* Volley's request queue under the name the code uses: hands on to Volley 1.0.19. */
package com.a.b.a;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class j {
    private final RequestQueue queue;

    private j(RequestQueue queue) {
        this.queue = queue;
    }

    /** A new started queue. */
    public static j a(Context context) {
        return new j(Volley.newRequestQueue(context));
    }

    /** Adds the request to the queue. */
    public final void a(Request<?> request) {
        this.queue.add(request);
    }
}
