/*
 * Image-loading listener that sets the given AppFirst's imageLoadStatus to 1 when the image
 * finishes loading; failure and cancellation keep the base class's empty handling.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Counts the featured app's icon as loaded in AppFirst.imageLoadStatus.
 */
final class TopAdImageListener extends SimpleImageLoadingListener {
    private final AppFirst first;

    TopAdImageListener(AppFirst first) {
        this.first = first;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.first.imageLoadStatus = 1;
    }
}
