/*
 * Supplies ffmpeg arguments that read the current video and drop its picture with -vn, so only the
 * audio reaches the .mp3 output.
 */
package com.talletor.slideshowmaker.MovieMaker.Services;

import android.content.Intent;

import com.talletor.slideshowmaker.MovieMaker.MyApplication;
import com.talletor.slideshowmaker.MovieMaker.constants.FolderPaths;

import java.util.Arrays;
import java.util.List;

/**
 * Writes the sound of MyApplication's video to audioFolder/<name>.mp3.
 */
public class VideoToMpr extends FfmpegService {
    public VideoToMpr() {
        super(FolderPaths.audioFolder, ".mp3");
    }

    @Override
    final List<String> arguments(Intent intent) {
        return Arrays.asList("-i", MyApplication.getVideoPath(), "-vn");
    }
}
