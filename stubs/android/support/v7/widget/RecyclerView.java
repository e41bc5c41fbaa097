/*
 * Stand-in for the support library's RecyclerView, under the names the code uses: a ScrollView that
 * lays out every item of its adapter in rows of its layout manager's span count.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private LayoutManager layoutManager = new LayoutManager(1);
    private a adapter;

    public RecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.rows = new LinearLayout(context);
        this.rows.setOrientation(LinearLayout.VERTICAL);
        addView(this.rows);
    }

    public final void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * Ignored, so items appear without animation.
     */
    public final void setItemAnimator(ItemAnimator itemAnimator) {
    }

    public final void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layOut();
    }

    /** Adds an item decoration. */
    public final void a(ItemDecoration itemDecoration) {
        this.decorations.add(itemDecoration);
        layOut();
    }

    public void setAdapter(a adapter) {
        this.adapter = adapter;
        // A null adapter throws here; the real class accepts null and clears the list.
        adapter.recyclerView = this;
        layOut();
    }

    public final a getAdapter() {
        return this.adapter;
    }

    /** Makes and binds a holder for every item, spanCount cells a row, each padded by the decorations. */
    final void layOut() {
        // Rebuilds every row and makes a fresh holder per item on each call; the real class
        // recycles holders.
        this.rows.removeAllViews();
        LinearLayout row = null;
        for (int position = 0; this.adapter != null && position < this.adapter.a(); position++) {
            if (position % this.layoutManager.spanCount == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(this.layoutManager.spanCount);
                this.rows.addView(row);
            }
            FrameLayout cell = new FrameLayout(getContext());
            Rect offsets = new Rect();
            // All decorations share one Rect, so a decoration that sets fields overwrites earlier
            // ones; the real class sums separate Rects.
            for (ItemDecoration itemDecoration : this.decorations) {
                itemDecoration.a(offsets, position);
            }
            cell.setPadding(offsets.left, offsets.top, offsets.right, offsets.bottom);
            w holder = this.adapter.a(cell);
            holder.position = position;
            this.adapter.a(holder, position);
            cell.addView(holder.itemView);
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The adapter: a() counts the items, a(ViewGroup) makes a holder, a(w, int) binds one. */
    public abstract static class a {
        RecyclerView recyclerView;

        public abstract int a();

        public abstract w a(ViewGroup viewGroup);

        public abstract void a(w holder, int position);

        /** Binds every item again. */
        public final void notifyDataSetChanged() {
            if (this.recyclerView != null) {
                this.recyclerView.layOut();
            }
        }
    }

    /** The view holder; d() is its item's position. */
    public static class w {
        public final View itemView;
        int position;

        public w(View itemView) {
            this.itemView = itemView;
        }

        public final int d() {
            return this.position;
        }
    }

    public static class LayoutManager {
        final int spanCount;

        LayoutManager(int spanCount) {
            this.spanCount = spanCount;
        }
    }

    public abstract static class ItemDecoration {
        /** Adds the space around the item at the position to outRect. */
        public abstract void a(Rect outRect, int position);
    }

    public static class ItemAnimator {
    }
}
