/*
 * Builds ffmpeg arguments with one looped image input per photo, each cut to SECONDS, followed by
 * an optional song input. A filter graph fits each image into 640×480, joins them with concat, and
 * the maps select that video plus the song's audio.
 */
package com.talletor.slideshowmaker.MovieMaker.Services;

import android.content.Intent;
import android.net.Uri;

import com.talletor.slideshowmaker.MovieMaker.MyApplication;
import com.talletor.slideshowmaker.MovieMaker.util.FolderPaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes MyApplication's photos, each shown SECONDS long in one frame size, with the selected song
 * as sound, to videoFolder/<name>.mp4.
 */
public class PhotoToVideo extends FfmpegService {
    /**
     * PhotoSelection also uses this to compute the duration that progress is measured against.
     */
    public static final int SECONDS = 3;

    public PhotoToVideo() {
        super(FolderPaths.videoFolder, ".mp4");
    }

    @Override
    final List<String> arguments(Intent intent) {
        int count = MyApplication.photoItems.size();
        List<String> arguments = new ArrayList<>();
        StringBuilder scaled = new StringBuilder();
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < count; i++) {
            arguments.add("-loop");
            arguments.add("1");
            arguments.add("-t");
            arguments.add(String.valueOf(SECONDS));
            arguments.add("-i");
            arguments.add(Uri.parse(MyApplication.photoItems.get(i).imageUri).getPath());
            // Scales down while keeping the aspect ratio, pads to a centred 640×480, and sets
            // square pixels and 25 fps so concat gets matching streams.
            scaled.append("[").append(i).append(":v]scale=640:480:force_original_aspect_ratio=decrease,pad=640:480:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25[v").append(i).append("];");
            joined.append("[v").append(i).append("]");
        }
        List<String> maps = new ArrayList<>(Arrays.asList("-map", "[v]"));
        if (MyApplication.getMusicPath() != null) {
            arguments.add("-i");
            arguments.add(MyApplication.getMusicPath());
            // The photos take inputs 0 to count-1, so the song is input count; with 3 photos it is
            // 3:a.
            maps.addAll(Arrays.asList("-map", count + ":a"));
        }
        arguments.add("-filter_complex");
        arguments.add(scaled + joined.toString() + "concat=n=" + count + ":v=1:a=0,format=yuv420p[v]");
        arguments.addAll(maps);
        arguments.add("-t");
        // Caps the output at count × SECONDS, so a longer song is cut off; 3 photos give 9
        // seconds.
        arguments.add(String.valueOf(count * SECONDS));
        return arguments;
    }
}
