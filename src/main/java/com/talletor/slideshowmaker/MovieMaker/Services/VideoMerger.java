/*
 * Probes the first video's frame size, then builds arguments with one input per path. A filter
 * scales every video to that size, and concat joins each video with its audio into the [v] and [a]
 * outputs.
 */
package com.talletor.slideshowmaker.MovieMaker.Services;

import android.content.Intent;

import com.talletor.slideshowmaker.MovieMaker.MyApplication;
import com.talletor.slideshowmaker.MovieMaker.constants.FolderPaths;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes MyApplication's videos one after another to mergedVideoFolder/<name>.mp4, each scaled to
 * the first one's size.
 */
public class VideoMerger extends FfmpegService {
    public VideoMerger() {
        super(FolderPaths.mergedVideoFolder, ".mp4");
    }

    @Override
    final List<String> arguments(Intent intent) throws IOException {
        // Needs at least one path, since get(0) throws on an empty list.
        ArrayList<String> paths = MyApplication.getVideoPaths();
        // ffprobe gives text such as 1280x720, while scale expects 1280:720, hence the replace.
        String size = frameSize(paths.get(0)).replace('x', ':');
        List<String> arguments = new ArrayList<>();
        StringBuilder scaled = new StringBuilder();
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            arguments.add("-i");
            arguments.add(paths.get(i));
            scaled.append("[").append(i).append(":v]scale=").append(size).append(",setsar=1[v").append(i).append("];");
            // Every input must have an audio stream, because its :a pad is fed to concat.
            joined.append("[v").append(i).append("][").append(i).append(":a]");
        }
        arguments.add("-filter_complex");
        arguments.add(scaled + joined.toString() + "concat=n=" + paths.size() + ":v=1:a=1[v][a]");
        arguments.add("-map");
        arguments.add("[v]");
        arguments.add("-map");
        arguments.add("[a]");
        return arguments;
    }
}
