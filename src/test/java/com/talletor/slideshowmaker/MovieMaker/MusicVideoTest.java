package com.talletor.slideshowmaker.MovieMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.photo.video.maker.moviemaker.R;
import com.talletor.slideshowmaker.MovieMaker.Picker.ImagePickerActivity;
import com.talletor.slideshowmaker.MovieMaker.util.FolderPaths;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Music video maker: photos picked, a song chosen, the video made. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicVideoTest {
    @Test
    public void pickedPhotosBecomeAVideoWithTheChosenSong() throws Exception {
        Media.setUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        new File(Media.STORAGE, "DCIM").mkdirs();
        Media.run("ffmpeg", "-f", "lavfi", "-i", "color=red:s=320x240", "-frames:v", "1", new File(Media.STORAGE, "DCIM/red.png").getPath());
        Media.run("ffmpeg", "-f", "lavfi", "-i", "color=blue:s=200x300", "-frames:v", "1", new File(Media.STORAGE, "DCIM/blue.png").getPath());
        FolderPaths.musicFolder.mkdirs();
        Media.run("ffmpeg", "-f", "lavfi", "-i", "sine=duration=1", new File(FolderPaths.musicFolder, "a short.mp3").getPath());
        Media.run("ffmpeg", "-f", "lavfi", "-i", "sine=duration=9", new File(FolderPaths.musicFolder, "b long.mp3").getPath());
        AppFirst first = Robolectric.buildActivity(AppFirst.class).setup().get();
        first.findViewById(R.id.editor).performClick();
        Intent request = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), request.getComponent().getClassName());
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request).setup().get();
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.photos)).getChildAt(0)).getChildAt(0);
        row.getChildAt(0).findViewById(R.id.check).performClick();
        row.getChildAt(1).findViewById(R.id.check).performClick();
        picker.findViewById(R.id.done).performClick();
        shadowOf(first).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, MyApplication.photoItems.size());
        PhotoSelection selection = Robolectric.buildActivity(PhotoSelection.class, shadowOf(first).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ViewGroup) selection.findViewById(R.id.photos)).getChildCount());
        ArrayList<View> songs = new ArrayList<>();
        selection.findViewById(R.id.music).findViewsWithText(songs, ".mp3", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(((View) songs.get(0).getParent()).isSelected());
        ((View) songs.get(1).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        songs.clear();
        selection.findViewById(R.id.music).findViewsWithText(songs, "b long.mp3", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(((View) songs.get(0).getParent()).isSelected());
        selection.findViewById(R.id.make).performClick();
        Media.save("");
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        Media.save("trip");
        File video = new File(FolderPaths.videoFolder, "trip.mp4");
        assertEquals("Saved to " + video, Media.runService(selection));
        assertEquals(6, Media.seconds(video), 0.2);
        assertEquals("video\naudio", Media.streams(video));
        assertEquals(6, Double.parseDouble(Media.run("ffprobe", "-select_streams", "a", "-show_entries", "stream=duration", "-of", "csv=p=0", video.getPath())), 0.2);
    }
}
