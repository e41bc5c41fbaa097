/*
 * Process-wide static store: screens fill it before starting a service, and the services read it
 * while building their ffmpeg arguments, so only the name and trim bounds travel in intents. Every
 * field is static, so a value outlives the activity that set it and stays until it is overwritten.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.app.Application;

import com.talletor.slideshowmaker.MovieMaker.model.PhotoItem;

import java.util.ArrayList;

/**
 * Holds what one screen hands on to the next: the picked photos, video paths, song and duration.
 */
public class MyApplication extends Application {
    /**
     * Read by PhotoSelection for thumbnails and by PhotoToVideo for the inputs; list order is the
     * slide order.
     */
    public static ArrayList<PhotoItem> photoItems = new ArrayList<>();
    public static ArrayList<String> imagePaths = new ArrayList<>();
    private static MyApplication instance;
    private static String videoPath;
    /**
     * Null until set; VideoMerger reads its first entry for the frame size.
     */
    private static ArrayList<String> videoPaths;
    private static String musicPath;
    /**
     * FfmpegService skips percent updates while this is zero or negative, since it divides by it.
     */
    private static int duration;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance returns null before the application's onCreate has run.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static void addPhotoItem(PhotoItem photoItem) {
        photoItems.add(photoItem);
    }

    public static String getVideoPath() {
        return videoPath;
    }

    public static void setVideoPath(String path) {
        videoPath = path;
    }

    public static ArrayList<String> getVideoPaths() {
        return videoPaths;
    }

    public static void setVideoPaths(ArrayList<String> paths) {
        videoPaths = paths;
    }

    /** The selected song, or null for none. */
    public static String getMusicPath() {
        return musicPath;
    }

    public static void setMusicPath(String path) {
        musicPath = path;
    }

    /** The length of the job's result in milliseconds. */
    public static int getDuration() {
        return duration;
    }

    public static void setDuration(int milliseconds) {
        duration = milliseconds;
    }
}
