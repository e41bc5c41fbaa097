/*
 * End-to-end tests of each tile's video job. A tile is tapped, its picker is answered, a name is
 * saved, and Media.make runs the FfmpegService the app started and checks the output file. setUp
 * makes a 2 second 160x120 clip under DCIM for the pickers. frame and distance compare pictures by
 * reducing a frame to 16x12 grey bytes and taking the mean absolute pixel difference. Results are
 * checked with ffprobe for length, stream kinds and frame size. The refusal toasts for empty
 * names, taken names, a single clip and an end before the start are checked too.
 */
package com.talletor.slideshowmaker.MovieMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.photo.video.maker.moviemaker.R;
import com.talletor.slideshowmaker.MovieMaker.Picker.ImagePickerActivity;
import com.talletor.slideshowmaker.MovieMaker.util.FolderPaths;
import com.talletor.slideshowmaker.MovieMaker.multiple_media_picker.Gallery;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The tiles' video jobs, each from its tile down to the file written. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    AppFirst first;
    File clip;

    @Before
    public void setUp() throws Exception {
        Media.setUp();
        // Two seconds long; the length and frame checks below depend on this.
        this.clip = Media.video(new File(Media.STORAGE, "DCIM/clip.mp4"), 2, "160x120");
        this.first = Robolectric.buildActivity(AppFirst.class).setup().get();
    }

    Intent pickClip(int tile) {
        // Answers the tile's picker with the clip's media store content URI as the result data.
        return Media.pick(this.first, tile, new Intent().setData(Media.uri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.clip)));
    }

    /** The first frame of the input, 16x12 in grey. */
    static byte[] frame(String... input) throws Exception {
        File file = new File(Media.STORAGE, "frame.gray");
        ArrayList<String> arguments = new ArrayList<>(Arrays.asList(input));
        // One frame, scaled to 16x12 and written as raw 8-bit grey, gives 192 bytes; -y overwrites
        // the previous frame file.
        arguments.addAll(Arrays.asList("-frames:v", "1", "-s", "16x12", "-pix_fmt", "gray", "-f", "rawvideo", "-y", file.getPath()));
        Media.run("ffmpeg", arguments.toArray(new String[0]));
        return Files.readAllBytes(file.toPath());
    }

    /** The mean difference of the frames' pixels. */
    static double distance(byte[] one, byte[] other) {
        double sum = 0;
        for (int i = 0; i < one.length; i++) {
            // Masking with 0xff reads each byte as 0 to 255, so bytes 250 and 10 differ by 240
            // rather than by the signed -6 and 10 difference of 16.
            sum += Math.abs((one[i] & 0xff) - (other[i] & 0xff));
        }
        // Both arrays must be the same length, which frame's fixed 16x12 size provides.
        return sum / one.length;
    }

    @Test
    public void videoToMp3WritesTheSoundAlone() throws Exception {
        pickClip(R.id.videoaudio);
        File mp3 = Media.make(this.first, "tune", FolderPaths.musicFolder, ".mp3");
        // The result holds only an audio stream, lasting the clip's 2 seconds within 0.2.
        assertEquals("audio", Media.streams(mp3));
        assertEquals(2, Media.seconds(mp3), 0.2);
    }

    @Test
    public void anEmptyOrTakenNameIsRefused() throws Exception {
        pickClip(R.id.videoaudio);
        // An empty name is refused before anything starts.
        Media.save("");
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        FolderPaths.musicFolder.mkdirs();
        // An existing tune.mp3 makes the same name refused, and no service starts for either
        // attempt.
        new File(FolderPaths.musicFolder, "tune.mp3").createNewFile();
        Media.save("tune");
        assertEquals("File All Ready Exist", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void reverseVideoStartsWithTheLastFrame() throws Exception {
        pickClip(R.id.reversevideo);
        File reversed = Media.make(this.first, "back", FolderPaths.videoGrid, ".mp4");
        assertEquals("video\naudio", Media.streams(reversed));
        // The reversed file's first frame must be close to the frame 0.1 seconds before the clip's
        // end (mean difference below 4) and far from the clip's first frame (above 10), so a copy
        // in forward order fails.
        byte[] start = frame("-i", reversed.getPath());
        assertTrue(distance(start, frame("-sseof", "-0.1", "-i", this.clip.getPath())) < 4);
        assertTrue(distance(start, frame("-i", this.clip.getPath())) > 10);
    }

    @Test
    public void videoMergerJoinsTheClipsAtTheFirstOnesSize() throws Exception {
        // This 1 second 320x180 clip joins the 2 second clip, so the merge should last 3 seconds.
        Media.video(new File(Media.STORAGE, "DCIM/wide.mp4"), 1, "320x180");
        this.first.findViewById(R.id.videomerger).performClick();
        Intent request = shadowOf(this.first).getNextStartedActivityForResult().intent;
        Gallery gallery = Robolectric.buildActivity(Gallery.class, request).setup().get();
        assertEquals("Select media", gallery.getTitle());
        ((ListView) gallery.findViewById(android.R.id.list)).setItemChecked(0, true);
        ((ListView) gallery.findViewById(android.R.id.list)).setItemChecked(1, true);
        gallery.findViewById(R.id.done).performClick();
        // Passes Gallery's own result code and intent back to the main activity.
        shadowOf(this.first).receiveResult(request, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        File merged = Media.make(this.first, "both", FolderPaths.videoCollection, ".mp4");
        assertEquals(3, Media.seconds(merged), 0.2);
        // The x separator prints width and height as one value, so "320x180" means the output took
        // the wide clip's frame size.
        assertEquals("320x180", Media.run("ffprobe", "-select_streams", "v", "-show_entries", "stream=width,height", "-of", "csv=p=0:s=x", merged.getPath()));
    }

    @Test
    public void videoMergerNeedsTwoClips() {
        // Answers the merger tile with a one-path list without going through Gallery, so saving
        // must show the two-clip toast.
        Media.pick(this.first, R.id.videomerger, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(this.clip.getPath()))));
        Media.save("one");
        assertEquals("Please Select Minimume Two Video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoEditorKeepsTheSpanAndRefusesAnEndBeforeTheStart() throws Exception {
        pickClip(R.id.videoeditor);
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, shadowOf(this.first).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.start)).setText("1.5");
        ((EditText) editor.findViewById(R.id.end)).setText("0.5");
        // Start 1.5 and end 0.5 must be refused with a toast.
        editor.findViewById(R.id.save).performClick();
        assertEquals("End must be after start", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.start)).setText("0.5");
        ((EditText) editor.findViewById(R.id.end)).setText("1.5");
        editor.findViewById(R.id.save).performClick();
        FolderPaths.videoAlbum.mkdirs();
        // An existing old.mp4 in Edited makes the name "old" refused.
        new File(FolderPaths.videoAlbum, "old.mp4").createNewFile();
        Media.save("old");
        assertEquals("File All Ready Exist", ShadowToast.getTextOfLatestToast());
        // The editor is passed because it is the activity that starts the progress screen here.
        File cut = Media.make(editor, "cut", FolderPaths.videoAlbum, ".mp4");
        assertEquals(1, Media.seconds(cut), 0.2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotosBecomeAVideoWithTheChosenSong() throws Exception {
        // The photo picker runs with storage read permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // Two single-frame PNGs of different colours and sizes, 320x240 and 200x300, are the
        // photos to pick.
        Media.run("ffmpeg", "-f", "lavfi", "-i", "color=red:s=320x240", "-frames:v", "1", new File(Media.STORAGE, "DCIM/red.png").getPath());
        Media.run("ffmpeg", "-f", "lavfi", "-i", "color=blue:s=200x300", "-frames:v", "1", new File(Media.STORAGE, "DCIM/blue.png").getPath());
        FolderPaths.musicFolder.mkdirs();
        // Songs of 1 and 9 seconds, whose names sort a before b.
        Media.run("ffmpeg", "-f", "lavfi", "-i", "sine=duration=1", new File(FolderPaths.musicFolder, "a short.mp3").getPath());
        Media.run("ffmpeg", "-f", "lavfi", "-i", "sine=duration=9", new File(FolderPaths.musicFolder, "b long.mp3").getPath());
        this.first.findViewById(R.id.editor).performClick();
        Intent request = shadowOf(this.first).getNextStartedActivityForResult().intent;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request).setup().get();
        // Descends from photos to its first child and then to that child's first child to reach
        // the first row of photo cells; this depth follows the grid's layout.
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.photos)).getChildAt(0)).getChildAt(0);
        row.getChildAt(0).findViewById(R.id.check).performClick();
        row.getChildAt(1).findViewById(R.id.check).performClick();
        picker.findViewById(R.id.done).performClick();
        shadowOf(this.first).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        PhotoSelection selection = Robolectric.buildActivity(PhotoSelection.class, shadowOf(this.first).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ViewGroup) selection.findViewById(R.id.photos)).getChildCount());
        ArrayList<View> songs = new ArrayList<>();
        selection.findViewById(R.id.music).findViewsWithText(songs, ".mp3", View.FIND_VIEWS_WITH_TEXT);
        // The first song found starts out selected.
        assertTrue(((View) songs.get(0).getParent()).isSelected());
        ((View) songs.get(1).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        songs.clear();
        selection.findViewById(R.id.music).findViewsWithText(songs, "b long", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(((View) songs.get(0).getParent()).isSelected());
        selection.findViewById(R.id.make).performClick();
        Media.save("");
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        File video = Media.make(selection, "trip", FolderPaths.videoFolder, ".mp4");
        // Two photos give a 6 second video, and the audio stream lasts exactly 6.000000 seconds,
        // so the 9 second song is cut to the video's length.
        assertEquals(6, Media.seconds(video), 0.2);
        assertEquals("video\naudio", Media.streams(video));
        assertEquals("6.000000", Media.run("ffprobe", "-select_streams", "a", "-show_entries", "stream=duration", "-of", "csv=p=0", video.getPath()));
    }
}
