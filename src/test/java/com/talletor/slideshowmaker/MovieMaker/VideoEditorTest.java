package com.talletor.slideshowmaker.MovieMaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;

import com.photo.video.maker.moviemaker.R;
import com.talletor.slideshowmaker.MovieMaker.util.FolderPaths;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Video editor: the picked video trimmed between a start and an end. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditorTest {
    AppFirst first;
    VideoEditorActivity editor;

    @Before
    public void setUp() throws Exception {
        Media.setUp();
        File clip = Media.video(new File(Media.STORAGE, "DCIM/clip.mp4"), 4, "160x120");
        this.first = Robolectric.buildActivity(AppFirst.class).setup().get();
        Media.pick(this.first, R.id.videoeditor, new Intent().setData(Media.uri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip)));
        this.editor = Robolectric.buildActivity(VideoEditorActivity.class, shadowOf(this.first).getNextStartedActivity()).setup().get();
        assertEquals(clip.getPath(), MyApplication.getVideoPath());
    }

    void trim(String start, String end) {
        ((EditText) this.editor.findViewById(R.id.start)).setText(start);
        ((EditText) this.editor.findViewById(R.id.end)).setText(end);
        this.editor.findViewById(R.id.save).performClick();
    }

    @Test
    public void trimKeepsTheSpan() throws Exception {
        trim("1", "2.5");
        Media.save("cut");
        File cut = new File(FolderPaths.videoAlbum, "cut.mp4");
        assertEquals("Saved to " + cut, Media.runService(this.editor));
        assertEquals(1.5, Media.seconds(cut), 0.2);
    }

    @Test
    public void anEndBeforeTheStartIsRefused() {
        trim("3", "1");
        assertEquals("End must be after start", ShadowToast.getTextOfLatestToast());
    }
}
