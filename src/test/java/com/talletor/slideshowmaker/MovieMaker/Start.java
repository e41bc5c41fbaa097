/*
 * Opens the main screen online through AppFirstTest.fetch, draws the whole window into an ARGB
 * bitmap saved as target/screen.png, and prints each tile's label. Native graphics mode makes the
 * drawing produce real pixels.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.photo.video.maker.moviemaker.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): opens the app as a user does, online against the promotion stand-in on
 * 127.0.0.1, saves its screen as target/screen.png and prints the tiles' texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Must run before fetch, since it resets storage and the network state that fetch then
        // changes.
        Media.setUp();
        AppFirst first = AppFirstTest.fetch(true);
        View screen = first.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int tile : new int[]{R.id.editor, R.id.videoaudio, R.id.videoeditor, R.id.reversevideo, R.id.videomerger, R.id.savedfiles}) {
            System.out.println(((TextView) first.findViewById(tile).findViewById(R.id.txteditor)).getText());
        }
    }
}
