/*
 * Tests of the saved files screen, which setUp reaches through the main screen's tile and which
 * lists one FolderPaths folder per button. show taps a button and runs pending main looper work.
 * It then checks that the button is marked selected and returns the list texts that contain
 * "clip". Files are created after the screen has opened, so each tap must list its folder's
 * current contents.
 */
package com.talletor.slideshowmaker.MovieMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.photo.video.maker.moviemaker.R;
import com.talletor.slideshowmaker.MovieMaker.util.FolderPaths;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Saved files: SaveItems shows the five folders' lists. */
@RunWith(RobolectricTestRunner.class)
public class SavedFilesTest {
    SaveItems saveItems;

    @Before
    public void setUp() throws Exception {
        Media.setUp();
        AppFirst first = Robolectric.buildActivity(AppFirst.class).setup().get();
        first.findViewById(R.id.savedfiles).performClick();
        this.saveItems = Robolectric.buildActivity(SaveItems.class, shadowOf(first).getNextStartedActivity()).setup().get();
    }

    /** Taps the button and gives the titles that its list shows. */
    ArrayList<String> show(int button) {
        this.saveItems.findViewById(button).performClick();
        // Runs pending main looper work before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(this.saveItems.findViewById(button).isSelected());
        return Media.texts(this.saveItems.findViewById(R.id.list), "clip");
    }

    @Test
    public void eachButtonListsItsFolderAndAnEmptyOneShowsListEmpty() throws Exception {
        // Before any file exists, Merged shows the empty notice and hides createvideo.
        show(R.id.merged);
        assertEquals(View.VISIBLE, this.saveItems.findViewById(R.id.list_empty).getVisibility());
        assertEquals(View.GONE, this.saveItems.findViewById(R.id.createvideo).getVisibility());
        File[] folders = {FolderPaths.videoFolder, FolderPaths.videoAlbum, FolderPaths.videoCollection, FolderPaths.videoGrid};
        int[] buttons = {R.id.musicvideos, R.id.edited, R.id.merged, R.id.reversed};
        for (int i = 0; i < folders.length; i++) {
            // One 1 second clip per video folder, named clip0 to clip3 after its index.
            Media.video(new File(folders[i], "clip" + i + ".mp4"), 1, "160x120");
        }
        for (int i = 0; i < folders.length; i++) {
            assertEquals("[clip" + i + "]", show(buttons[i]).toString());
        }
        ((View) this.saveItems.findViewById(R.id.list).findViewById(R.id.title).getParent()).performClick();
        Intent view = shadowOf(this.saveItems).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(new File(FolderPaths.videoGrid, "clip3.mp4").getPath(), view.getData().getPath());
        assertEquals("00:01", ((TextView) this.saveItems.findViewById(R.id.list).findViewById(R.id.duration)).getText().toString());
    }

    @Test
    public void videosAreNewestFirstAndGoneFilesLeftOut() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Modification times of 1000, 2000 and 3000 seconds after the epoch make clip2 the
            // newest and clip0 the oldest.
            Media.video(new File(FolderPaths.videoAlbum, "clip" + i + ".mp4"), 1, "160x120").setLastModified(1000000L * (i + 1));
        }
        show(R.id.edited);
        // Deleted after the first listing, so the second tap must show only the files still
        // present.
        new File(FolderPaths.videoAlbum, "clip1.mp4").delete();
        assertEquals("[clip2, clip0]", show(R.id.edited).toString());
    }

    @Test
    public void musicIsMp3FilesInTitleOrder() throws Exception {
        FolderPaths.musicFolder.mkdirs();
        for (String name : new String[]{"clip b.mp3", "clip a.mp3", "clip c.wav", "clip d.MP3"}) {
            // ffmpeg picks the output format from each extension; only the two lowercase .mp3
            // files are expected, a before b, so the .wav and .MP3 files are left out.
            Media.run("ffmpeg", "-f", "lavfi", "-i", "sine=duration=1", new File(FolderPaths.musicFolder, name).getPath());
        }
        assertEquals("[clip a.mp3, clip b.mp3]", show(R.id.mp3).toString());
    }
}
