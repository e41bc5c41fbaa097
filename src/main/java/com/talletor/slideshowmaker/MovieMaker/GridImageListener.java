/*
 * Image-loading listener that overrides nothing, so every loading event gets
 * SimpleImageLoadingListener's empty default handling.
 */
package com.talletor.slideshowmaker.MovieMaker;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Listens to the loading of an icon of the ad grid.
 */
final class GridImageListener extends SimpleImageLoadingListener {
    GridImageListener(AppFirst.GridAdapter adapter) {
    }
}
