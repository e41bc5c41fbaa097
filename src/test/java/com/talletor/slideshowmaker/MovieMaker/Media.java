/*
 * Shared test helpers for the system around the app. setUp points external storage at
 * target/external, wipes it, registers MediaStoreProvider under the "media" authority, gives every
 * media source a 2000 ms duration and goes offline. video, seconds and streams create and inspect
 * real files with the host's ffmpeg and ffprobe binaries, found through the PATH. pick, save and
 * make drive an activity through its picker, its save dialog and the FfmpegService it starts, in
 * that order.
 */
package com.talletor.slideshowmaker.MovieMaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.photo.video.maker.moviemaker.R;
import com.talletor.slideshowmaker.MovieMaker.Services.FfmpegService;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mediastore.MediaStoreProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The system's part in the tests: external storage, the media store, media made by ffmpeg, the
 * pickers' answers and the services' runs.
 */
final class Media {
    /**
     * Resolved once against the working directory, so every path built from it is absolute.
     */
    static final File STORAGE = new File("target/external").getAbsoluteFile();

    /** Empties external storage, registers the media store and goes offline. */
    static void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        // Deletes the previous test's files so each test starts empty; waitFor makes the deletion
        // finish before mkdirs runs.
        new ProcessBuilder("rm", "-rf", STORAGE.getPath()).start().waitFor();
        STORAGE.mkdirs();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Every data source reports a 2000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // A null active network means offline; AppFirstTest.fetch switches it back on.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs ffmpeg or ffprobe and gives what it prints. */
    static String run(String tool, String... arguments) throws Exception {
        // "-v error" limits the tool's own logging to errors, so the output is mostly what the
        // command itself prints.
        List<String> command = new ArrayList<>(Arrays.asList(tool, "-v", "error"));
        command.addAll(Arrays.asList(arguments));
        // Merging stderr into stdout makes a failing tool's message become the assertion text
        // below.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes()).trim();
        // Fails the test with the tool's output unless the exit code is 0; reading all output
        // first keeps a full pipe from blocking the process.
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /** A test card video with a tone, of the given seconds and size. */
    static File video(File file, int seconds, String size) throws Exception {
        file.getParentFile().mkdirs();
        // Two lavfi inputs, a test pattern at 10 frames per second and a sine tone, each of the
        // given length; -shortest ends the file with the shorter input and -y overwrites an
        // existing file.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=" + size + ":rate=10", "-f", "lavfi",
                "-i", "sine=duration=" + seconds, "-pix_fmt", "yuv420p", "-shortest", file.getPath());
        return file;
    }

    static double seconds(File file) throws Exception {
        // Prints the container duration in seconds, for example about 2.0 for a clip from
        // video(file, 2, ...).
        return Double.parseDouble(run("ffprobe", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()));
    }

    /** The kinds of the file's streams, such as "audio" or "video\naudio". */
    static String streams(File file) throws Exception {
        // Prints one codec type per line in stream order, so a clip from video() gives
        // "video\naudio".
        return run("ffprobe", "-show_entries", "stream=codec_type", "-of", "csv=p=0", file.getPath());
    }

    /** The media store's URI of the file. */
    static Uri uri(Uri table, File file) {
        // The file must already have a row in the table; the _id of the first match is appended to
        // the table URI.
        Cursor query = RuntimeEnvironment.getApplication().getContentResolver().query(table, new String[]{"_id"}, "_data = ?", new String[]{file.getPath()}, null);
        query.moveToFirst();
        Uri uri = ContentUris.withAppendedId(table, query.getLong(0));
        query.close();
        return uri;
    }

    /** Taps the tile and answers the activity that it starts for a result. */
    static Intent pick(AppFirst first, int tile, Intent answer) {
        first.findViewById(tile).performClick();
        // Takes the intent that the tile started for a result and feeds answer back as RESULT_OK;
        // the request is returned so callers can inspect it.
        Intent request = shadowOf(first).getNextStartedActivityForResult().intent;
        shadowOf(first).receiveResult(request, Activity.RESULT_OK, answer);
        return request;
    }

    /** The texts that contain the word under the view, in screen order. */
    static ArrayList<String> texts(View view, String word) {
        ArrayList<View> views = new ArrayList<>();
        // Matching is case insensitive and finds text that contains the word, collected in view
        // tree order.
        view.findViewsWithText(views, word, View.FIND_VIEWS_WITH_TEXT);
        ArrayList<String> texts = new ArrayList<>();
        for (View found : views) {
            // Every match must be a TextView, or this cast throws.
            texts.add(((TextView) found).getText().toString());
        }
        return texts;
    }

    /** Types the name into the open save dialog and taps Save. */
    static void save(String name) {
        // Reads the latest dialog, so the save dialog must be the last one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.savefile)).setText(name);
        dialog.findViewById(R.id.save).performClick();
    }

    /** Saves under the name, runs the started service and checks that the ProgressActivity started ends on the file written. */
    static File make(Activity from, String name, File folder, String ending) throws Exception {
        save(name);
        // Built from the next activity the given activity started, so the save tap must have
        // started the progress screen.
        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Clears the static outcome flags before the service runs, so the wait below sees only
        // this job's result.
        FfmpegService.savedPath = null;
        FfmpegService.failed = false;
        // Instantiates whichever FfmpegService subclass the started intent names and delivers one
        // start command with start id 1.
        Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(FfmpegService.class), service).create().startCommand(0, 1);
        // Polls every 100 ms for up to 600 rounds, about 60 seconds, until the service records a
        // saved path or a failure.
        for (int i = 0; i < 600 && FfmpegService.savedPath == null && !FfmpegService.failed; i++) {
            Thread.sleep(100);
        }
        // Lets 300 ms of main looper time pass so the progress screen can show its final status.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        File file = new File(folder, name + ending);
        // For example, name "tune" with musicFolder and ".mp3" expects "Saved to " followed by the
        // path of tune.mp3 in the Music folder.
        assertEquals("Saved to " + file, progress.statusText.getText().toString());
        return file;
    }
}
