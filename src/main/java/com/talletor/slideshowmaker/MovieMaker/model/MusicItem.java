/*
 * Plain holder for one song's media store fields, with no logic of its own.
 */
package com.talletor.slideshowmaker.MovieMaker.model;

/**
 * A song of the media store.
 */
public class MusicItem {
    public long id;
    public String title;
    public String path;
    public long duration;
    public String displayName;
}
