/*
 * Base IntentService for each ffmpeg job. A subclass supplies the folder, the extension and the
 * ffmpeg arguments; onHandleIntent builds the command, runs it, parses progress from its output
 * and records the outcome in static fields that ProgressActivity polls. IntentService handles
 * intents one at a time on a worker thread, so one set of statics serves every job.
 */
package com.talletor.slideshowmaker.MovieMaker.Services;

import android.app.IntentService;
import android.content.Intent;

import com.talletor.slideshowmaker.MovieMaker.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs ffmpeg for a service into its folder under the "name" extra, keeping the progress that
 * ProgressActivity follows.
 */
public abstract class FfmpegService extends IntentService {
    /**
     * Matches ffmpeg progress text such as time=00:01:02.50, capturing hours, minutes, and seconds
     * with their fraction.
     */
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");
    /** The running job's percent done, then its saved path, or its failure. */
    public static volatile int percent;
    public static volatile String savedPath;
    public static volatile boolean failed;
    private final File folder;
    private final String ending;

    FfmpegService(File folder, String ending) {
        super("FfmpegService");
        this.folder = folder;
        this.ending = ending;
    }

    /** ffmpeg's inputs and options for the job, the output aside. */
    abstract List<String> arguments(Intent intent) throws IOException;

    @Override
    protected final void onHandleIntent(Intent intent) {
        // Reset before each job so the poller does not see the previous job's result.
        percent = 0;
        savedPath = null;
        failed = false;
        File output = new File(this.folder, intent.getStringExtra("name") + this.ending);
        // Creates the folder and any missing parents before ffmpeg writes into it.
        this.folder.mkdirs();
        try {
            // -y overwrites an existing output; -nostdin keeps ffmpeg from reading input.
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin"));
            command.addAll(arguments(intent));
            command.add(output.getPath());
            // stderr is merged into stdout because ffmpeg writes its progress lines to stderr.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                Matcher time = TIME.matcher(line);
                if (time.find() && MyApplication.getDuration() > 0) {
                    // Example: time=00:01:02.50 gives 62.5 s. With a duration of 125000 ms, 62.5 ×
                    // 100000 / 125000 = 50 percent, where 100000 is 100 percent times 1000 ms.
                    double seconds = Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60 + Double.parseDouble(time.group(3));
                    // Capped at 99, so 100 appears only after ffmpeg exits with status 0.
                    percent = (int) Math.min(99, seconds * 100000 / MyApplication.getDuration());
                }
            }
            // Reading to the end of the output first drains the pipe, so waitFor cannot block on a
            // full buffer.
            if (process.waitFor() != 0) {
                throw new IOException("ffmpeg failed");
            }
            percent = 100;
            savedPath = output.getPath();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            failed = true;
        }
    }

    /** The first video stream's size of the file as ffprobe reads it, "WIDTHxHEIGHT". */
    static String frameSize(String path) throws IOException {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height", "-of", "csv=p=0:s=x", path).start();
        // Reads ffprobe's whole output and trims the trailing newline, leaving text such as
        // 1280x720.
        return new String(process.getInputStream().readAllBytes()).trim();
    }
}
