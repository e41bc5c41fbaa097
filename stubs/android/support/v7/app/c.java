/* Stand-in for the support library's activity base (AppCompatActivity), under the name the code uses: the platform's Activity. */
package android.support.v7.app;

/**
 * Empty: none of AppCompatActivity's added methods, such as getSupportActionBar.
 */
public class c extends android.app.Activity {
}
