/*
 * Plain holder for a video's duration, path, title and date taken.
 */
package com.talletor.slideshowmaker.MovieMaker.model;

/**
 * A video of the media store.
 */
public class VideoItem {
    public long duration;
    public String path;
    public String title;
    public long dateTaken;
}
