/* Stand-in for the support library's LinearLayoutManager: one item a row. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Ignores orientation and reverseLayout: always one vertical column.
        super(1);
    }
}
