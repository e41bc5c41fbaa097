/*
 * Reads the start and end extras, each defaulting to 0. It puts -ss before -i so ffmpeg seeks in
 * the input, then adds -t with the length end minus start.
 */
package com.talletor.slideshowmaker.MovieMaker.Services;

import android.content.Intent;

import com.talletor.slideshowmaker.MovieMaker.MyApplication;
import com.talletor.slideshowmaker.MovieMaker.util.FolderPaths;

import java.util.Arrays;
import java.util.List;

/**
 * Writes the part of MyApplication's video between the "start" and "end" extras, in seconds, to
 * videoAlbum/<name>.mp4.
 */
public class VideoTrimmer extends FfmpegService {
    public VideoTrimmer() {
        super(FolderPaths.videoAlbum, ".mp4");
    }

    @Override
    final List<String> arguments(Intent intent) {
        float start = intent.getFloatExtra("start", 0);
        float end = intent.getFloatExtra("end", 0);
        // Example: start 2.5 and end 10 give -ss 2.5 -t 7.5.
        return Arrays.asList("-ss", String.valueOf(start), "-i", MyApplication.getVideoPath(), "-t", String.valueOf(end - start));
    }
}
