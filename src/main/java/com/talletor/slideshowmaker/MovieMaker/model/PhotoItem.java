/*
 * Holds one picked photo as its image URI string and nothing else.
 */
package com.talletor.slideshowmaker.MovieMaker.model;

/**
 * A picked photo.
 */
public class PhotoItem {
    public String imageUri;
}
