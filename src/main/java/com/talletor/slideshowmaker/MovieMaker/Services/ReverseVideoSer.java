/*
 * Supplies ffmpeg arguments that read MyApplication.getVideoPath() and apply the reverse video
 * filter and the areverse audio filter; FfmpegService adds the output path.
 */
package com.talletor.slideshowmaker.MovieMaker.Services;

import android.content.Intent;

import com.talletor.slideshowmaker.MovieMaker.MyApplication;
import com.talletor.slideshowmaker.MovieMaker.constants.FolderPaths;

import java.util.Arrays;
import java.util.List;

/**
 * Writes MyApplication's video with picture and sound reversed to reverseVideoFolder/<name>.mp4.
 */
public class ReverseVideoSer extends FfmpegService {
    public ReverseVideoSer() {
        super(FolderPaths.reverseVideoFolder, ".mp4");
    }

    @Override
    final List<String> arguments(Intent intent) {
        return Arrays.asList("-i", MyApplication.getVideoPath(), "-vf", "reverse", "-af", "areverse");
    }
}
