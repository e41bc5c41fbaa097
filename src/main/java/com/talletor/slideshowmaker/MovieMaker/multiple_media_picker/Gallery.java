/*
 * A multi-select activity that lists every video in the media store, newest first, and returns the
 * file paths of the ticked ones. onCreate reads the store once into two parallel lists: paths is
 * kept on the instance and titles goes to the adapter, so list position i always names
 * paths.get(i). The Done button walks those positions and collects the checked paths in list
 * order. It then finishes with RESULT_OK and a "result" string list extra. The window title is
 * whatever the caller put in the "title" extra.
 */
package com.talletor.slideshowmaker.MovieMaker.multiple_media_picker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.photo.video.maker.moviemaker.R;

import java.util.ArrayList;

/**
 * Lists the videos of the media store under the "title" extra; the user ticks several and Done
 * returns their paths as "result".
 */
public class Gallery extends android.support.v7.app.c {
    ArrayList<String> paths = new ArrayList<>();
    ListView videoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        ArrayList<String> titles = new ArrayList<>();
        // Only the file path and title columns are read, so indexes 0 and 1 below follow this
        // projection's order.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "title"}, null, null, "datetaken DESC");
        while (cursor.moveToNext()) {
            this.paths.add(cursor.getString(0));
            titles.add(cursor.getString(1));
        }
        cursor.close();
        this.videoList = new ListView(this);
        this.videoList.setId(android.R.id.list);
        this.videoList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        this.videoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        Button doneButton = new Button(this);
        doneButton.setId(R.id.done);
        doneButton.setText("Done");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ArrayList<String> result = new ArrayList<>();
                // Positions that were never ticked read as false, so an empty selection still
                // returns OK with an empty list.
                SparseBooleanArray checked = Gallery.this.videoList.getCheckedItemPositions();
                for (int i = 0; i < Gallery.this.paths.size(); i++) {
                    if (checked.get(i)) {
                        result.add(Gallery.this.paths.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", result));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Width matches the parent, and a zero height with weight 1 lets the list take all the
        // space left above the button.
        layout.addView(this.videoList, new LinearLayout.LayoutParams(-1, 0, 1));
        layout.addView(doneButton);
        setContentView(layout);
    }
}
