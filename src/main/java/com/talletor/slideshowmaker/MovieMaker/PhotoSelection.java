/*
 * Lays out a row of thumbnails from MyApplication.photoItems and adds the music picker fragment.
 * On Make it sets the expected duration and hands off to ProgressActivity.askName, which starts
 * PhotoToVideo with the chosen name.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.photo.video.maker.moviemaker.R;
import com.talletor.slideshowmaker.MovieMaker.Services.PhotoToVideo;
import com.talletor.slideshowmaker.MovieMaker.fragment.MusicPickerFragment;
import com.talletor.slideshowmaker.MovieMaker.model.PhotoItem;
import com.talletor.slideshowmaker.MovieMaker.util.FolderPaths;

/**
 * Shows the picked photos and the songs to choose from, and makes the music video of them.
 */
public class PhotoSelection extends android.support.v7.app.c {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoselection);
        LinearLayout photoRow = (LinearLayout) findViewById(R.id.photos);
        for (PhotoItem photoItem : MyApplication.photoItems) {
            ImageView photoView = new ImageView(this);
            photoView.setImageURI(Uri.parse(photoItem.imageUri));
            // Each thumbnail is 240 by 240 pixels, whatever the photo's shape.
            photoRow.addView(photoView, 240, 240);
        }
        getFragmentManager().beginTransaction().add(R.id.music, new MusicPickerFragment()).commit();
        findViewById(R.id.make).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Milliseconds equal photos × SECONDS × 1000, matching PhotoToVideo's -t. For
                // example, 4 photos give 12000, which FfmpegService uses as the divisor when it
                // turns ffmpeg's time into a percent.
                MyApplication.setDuration(MyApplication.photoItems.size() * PhotoToVideo.SECONDS * 1000);
                ProgressActivity.askName(PhotoSelection.this, FolderPaths.videoFolder, new Intent(PhotoSelection.this, PhotoToVideo.class));
            }
        });
    }
}
