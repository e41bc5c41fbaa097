/*
 * Lays out a row of buttons whose index picks both the highlighted button and the fragment shown
 * in the list area. onCreate wires each button to show with its index and starts on the first.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.os.Bundle;
import android.support.v4.b.k;
import android.view.View;

import com.photo.video.maker.moviemaker.R;
import com.talletor.slideshowmaker.MovieMaker.fragment.MusicPickerFragment;
import com.talletor.slideshowmaker.MovieMaker.fragment.VideoAlbumFragment;
import com.talletor.slideshowmaker.MovieMaker.fragment.VideoCollectionFragment;
import com.talletor.slideshowmaker.MovieMaker.fragment.VideoFolderFragment;
import com.talletor.slideshowmaker.MovieMaker.fragment.VideoGridFragment;

/**
 * Shows the saved files one folder at a time, chosen with a row of buttons.
 */
public class SaveItems extends android.support.v7.app.c {
    /**
     * Order matters: index i here must match fragments[i] in show.
     */
    static final int[] BUTTONS = {R.id.musicvideos, R.id.edited, R.id.merged, R.id.reversed, R.id.mp3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saveitems);
        for (int i = 0; i < BUTTONS.length; i++) {
            // A copy of i for the listener, since an anonymous class can capture only effectively
            // final locals.
            final int chosen = i;
            findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    show(chosen);
                }
            });
        }
        show(0);
    }

    /**
     * Marks the chosen button and puts its folder's list on the screen.
     */
    final void show(int chosen) {
        for (int i = 0; i < BUTTONS.length; i++) {
            findViewById(BUTTONS[i]).setSelected(i == chosen);
        }
        // All five fragments are created on every call and only the chosen one is used; replace
        // drops the list shown before.
        k[] fragments = {new VideoFolderFragment(), new VideoAlbumFragment(), new VideoCollectionFragment(), new VideoGridFragment(), new MusicPickerFragment()};
        getFragmentManager().beginTransaction().replace(R.id.list, fragments[chosen]).commit();
    }
}
