/*
 * Item decoration that gives every item the same inset on all four sides, so neighbours end up
 * spacing × times apart.
 */
package com.talletor.slideshowmaker.MovieMaker.Picker.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

/**
 * Puts the spacing around each item of a list, half of it on each side.
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int times;

    /**
     * times is how many spacings stand between two items.
     */
    public SpaceItemDecoration(int spacing, int times) {
        this.spacing = spacing;
        this.times = times;
    }

    @Override
    public final void a(Rect outRect, int position) {
        // Integer division: spacing 9 and times 1 give 4 per side, so neighbours sit 8 apart.
        int half = this.spacing * this.times / 2;
        outRect.set(half, half, half, half);
    }
}
