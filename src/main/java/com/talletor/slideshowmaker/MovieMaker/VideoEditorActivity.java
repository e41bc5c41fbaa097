/*
 * Plays MyApplication's current video and reads start and end seconds from two fields. On Save it
 * checks them, sets the expected duration, and hands off to askName with a VideoTrimmer intent
 * carrying the bounds.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.VideoView;

import com.photo.video.maker.moviemaker.R;
import com.talletor.slideshowmaker.MovieMaker.Services.VideoTrimmer;
import com.talletor.slideshowmaker.MovieMaker.util.FolderPaths;

/**
 * Shows the picked video and trims it between a start and an end in seconds.
 */
public class VideoEditorActivity extends android.support.v7.app.c {
    EditText startInput;
    EditText endInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoeditor);
        VideoView videoView = (VideoView) findViewById(R.id.video);
        videoView.setVideoPath(MyApplication.getVideoPath());
        videoView.start();
        this.startInput = (EditText) findViewById(R.id.start);
        this.endInput = (EditText) findViewById(R.id.end);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                float start = 0;
                float end = 0;
                // If either field fails to parse, end is set to start, so the check below rejects
                // the input.
                try {
                    start = Float.parseFloat(VideoEditorActivity.this.startInput.getText().toString());
                    end = Float.parseFloat(VideoEditorActivity.this.endInput.getText().toString());
                } catch (NumberFormatException e) {
                    end = start;
                }
                // Equal values are rejected too, so a zero-length trim never starts.
                if (end <= start) {
                    Toast.makeText(VideoEditorActivity.this, "End must be after start", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Progress is measured against the trimmed length: 2.5 to 10 seconds gives 7500
                // ms.
                MyApplication.setDuration((int) ((end - start) * 1000));
                ProgressActivity.askName(VideoEditorActivity.this, FolderPaths.videoAlbum,
                        new Intent(VideoEditorActivity.this, VideoTrimmer.class).putExtra("start", start).putExtra("end", end));
            }
        });
    }
}
