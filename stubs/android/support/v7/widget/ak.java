/* Stand-in for the support library's DefaultItemAnimator, under the name the code uses: items appear without animation. */
package android.support.v7.widget;

/**
 * No animations, unlike DefaultItemAnimator.
 */
public class ak extends RecyclerView.ItemAnimator {
}
