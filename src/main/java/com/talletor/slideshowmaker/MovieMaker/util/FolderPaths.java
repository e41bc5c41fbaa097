/*
 * Fixed folder locations, all under one "Movie Maker" folder at the external storage root, which
 * the jobs write into and the saved files screen lists. These File objects are only paths; nothing
 * here creates the folders.
 */
package com.talletor.slideshowmaker.MovieMaker.util;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders under external storage.
 */
public final class FolderPaths {
    public static final File appFolder = new File(Environment.getExternalStorageDirectory(), "Movie Maker");
    /** Music videos made from photos. */
    public static final File videoFolder = new File(appFolder, "Music Videos");
    /** Edited videos. */
    public static final File videoAlbum = new File(appFolder, "Edited");
    /** Merged videos. */
    public static final File videoCollection = new File(appFolder, "Merged");
    /** Reversed videos. */
    public static final File videoGrid = new File(appFolder, "Reversed");
    /** MP3 files. */
    public static final File musicFolder = new File(appFolder, "Music");
}
