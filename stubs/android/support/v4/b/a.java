/* Stand-in for the support library's ContextCompat and ActivityCompat, under the name the code uses: the platform's permission calls. */
package android.support.v4.b;

import android.app.Activity;
import android.content.Context;

public class a {
    /** Tells whether the permission is granted (0) or not. */
    public static int a(Context context, String permission) {
        // Needs API 23, unlike ContextCompat, which also works on older releases.
        return context.checkSelfPermission(permission);
    }

    /** Asks the user for the permissions. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
