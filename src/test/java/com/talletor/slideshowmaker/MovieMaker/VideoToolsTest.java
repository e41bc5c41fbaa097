package com.talletor.slideshowmaker.MovieMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ListView;

import com.photo.video.maker.moviemaker.R;
import com.talletor.slideshowmaker.MovieMaker.constants.FolderPaths;
import com.talletor.slideshowmaker.MovieMaker.multiple_media_picker.Gallery;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Video to MP3, Reverse video and Video merger, each from its tile. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    AppFirst first;
    File clip;

    @Before
    public void setUp() throws Exception {
        Media.setUp();
        this.clip = Media.video(new File(Media.STORAGE, "DCIM/clip.mp4"), 2, "160x120");
        this.first = Robolectric.buildActivity(AppFirst.class).setup().get();
    }

    @Test
    public void videoToMp3WritesTheSoundAlone() throws Exception {
        Media.pick(this.first, R.id.videoaudio, new Intent().setData(Media.uri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.clip)));
        Media.save("tune");
        File mp3 = new File(FolderPaths.audioFolder, "tune.mp3");
        assertEquals("Saved to " + mp3, Media.runService(this.first));
        assertEquals("audio", Media.streams(mp3));
        assertEquals(2, Media.seconds(mp3), 0.2);
    }

    @Test
    public void videoToMp3RefusesAnEmptyOrTakenName() throws Exception {
        Media.pick(this.first, R.id.videoaudio, new Intent().setData(Media.uri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.clip)));
        Media.save("");
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        FolderPaths.audioFolder.mkdirs();
        new File(FolderPaths.audioFolder, "tune.mp3").createNewFile();
        Media.save("tune");
        assertEquals("File All Ready Exist", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void reverseVideoStartsWithTheLastFrame() throws Exception {
        Media.pick(this.first, R.id.reversevideo, new Intent().setData(Media.uri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.clip)));
        Media.save("back");
        File reversed = new File(FolderPaths.reverseVideoFolder, "back.mp4");
        assertEquals("Saved to " + reversed, Media.runService(this.first));
        assertEquals("video\naudio", Media.streams(reversed));
        byte[] start = frame("-i", reversed.getPath());
        assertTrue(distance(start, frame("-sseof", "-0.1", "-i", this.clip.getPath())) < 4);
        assertTrue(distance(start, frame("-i", this.clip.getPath())) > 10);
    }

    /** The first frame of the input, 16x12 in grey. */
    static byte[] frame(String... input) throws Exception {
        File file = new File(Media.STORAGE, "frame.gray");
        List<String> arguments = new ArrayList<>(Arrays.asList(input));
        arguments.addAll(Arrays.asList("-frames:v", "1", "-s", "16x12", "-pix_fmt", "gray", "-f", "rawvideo", "-y", file.getPath()));
        Media.run("ffmpeg", arguments.toArray(new String[0]));
        return Files.readAllBytes(file.toPath());
    }

    /** The mean difference of two frames' pixels. */
    static double distance(byte[] one, byte[] other) {
        double sum = 0;
        for (int i = 0; i < one.length; i++) {
            sum += Math.abs((one[i] & 0xff) - (other[i] & 0xff));
        }
        return sum / one.length;
    }

    @Test
    public void videoMergerJoinsTheClips() throws Exception {
        File wide = Media.video(new File(Media.STORAGE, "DCIM/wide.mp4"), 1, "320x180");
        this.first.findViewById(R.id.videomerger).performClick();
        Intent request = shadowOf(this.first).getNextStartedActivityForResult().intent;
        Gallery gallery = Robolectric.buildActivity(Gallery.class, request).setup().get();
        assertEquals("Select media", gallery.getTitle());
        ListView videoList = (ListView) gallery.findViewById(android.R.id.list);
        videoList.setItemChecked(0, true);
        videoList.setItemChecked(1, true);
        gallery.findViewById(R.id.done).performClick();
        shadowOf(this.first).receiveResult(request, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        Media.save("both");
        File merged = new File(FolderPaths.mergedVideoFolder, "both.mp4");
        assertEquals("Saved to " + merged, Media.runService(this.first));
        assertEquals(3, Media.seconds(merged), 0.2);
        assertEquals("320x180", Media.run("ffprobe", "-select_streams", "v", "-show_entries", "stream=width,height", "-of", "csv=p=0:s=x", merged.getPath()));
    }

    @Test
    public void videoMergerNeedsTwoClips() {
        Media.pick(this.first, R.id.videomerger, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(this.clip.getPath()))));
        Media.save("one");
        assertEquals("Please Select Minimume Two Video", ShadowToast.getTextOfLatestToast());
    }
}
