/*
 * RecyclerView that switches between itself and an empty view whenever the empty view or the
 * adapter is set; with no empty view set it changes nothing.
 */
package com.talletor.slideshowmaker.MovieMaker.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that shows its empty view instead of itself while its adapter has no items.
 */
public class EmptyRecyclerView extends RecyclerView {
    private android.view.View emptyView;

    public EmptyRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void setEmptyView(android.view.View emptyView) {
        this.emptyView = emptyView;
        showEmptyView();
    }

    @Override
    public final void setAdapter(a adapter) {
        super.setAdapter(adapter);
        showEmptyView();
    }

    private void showEmptyView() {
        if (this.emptyView != null) {
            // A null adapter counts as empty. This check runs only when setEmptyView or setAdapter
            // is called.
            boolean empty = getAdapter() == null || getAdapter().a() == 0;
            this.emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
