/*
 * Aliases three folders of util.FolderPaths under other names; each field holds the same File as
 * its source, read when this class is initialized.
 */
package com.talletor.slideshowmaker.MovieMaker.constants;

import java.io.File;

/**
 * The services' names for three of util.FolderPaths.
 */
public final class FolderPaths {
    public static final File audioFolder = com.talletor.slideshowmaker.MovieMaker.util.FolderPaths.musicFolder;
    public static final File mergedVideoFolder = com.talletor.slideshowmaker.MovieMaker.util.FolderPaths.videoCollection;
    public static final File reverseVideoFolder = com.talletor.slideshowmaker.MovieMaker.util.FolderPaths.videoGrid;
}
