/*
 * Queries the media store for image file paths, newest first, and fills a three-column grid whose
 * checkboxes add file URIs to selectedUris or remove them. On Done it returns that list as the
 * result. The adapter reads paths and selectedUris directly, so these two lists are the state
 * shared between the grid and the Done button.
 */
package com.talletor.slideshowmaker.MovieMaker.Picker;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.photo.video.maker.moviemaker.R;
import com.talletor.slideshowmaker.MovieMaker.Picker.ui.decoration.SpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the photos of the media store in a grid; the user ticks several and Done returns them, in
 * the order ticked, as "image_uris".
 */
public class ImagePickerActivity extends android.support.v7.app.c {
    /**
     * File paths in the query's order; grid position i shows paths[i].
     */
    ArrayList<String> paths = new ArrayList<>();
    /**
     * Keeps the order of ticking because add appends; unticking removes the first equal URI.
     */
    ArrayList<Uri> selectedUris = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker);
        // Only the _data column is requested, so column 0 below is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, "datetaken DESC");
        while (cursor.moveToNext()) {
            this.paths.add(cursor.getString(0));
        }
        cursor.close();
        RecyclerView photoGrid = (RecyclerView) findViewById(R.id.photos);
        photoGrid.setLayoutManager(new GridLayoutManager(this, 3));
        // Spacing times 1 puts half a spacing on every side of each cell, so neighbours end up a
        // full spacing apart.
        photoGrid.a(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.spacing), 1));
        photoGrid.setAdapter(new PhotoAdapter());
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", ImagePickerActivity.this.selectedUris));
                finish();
            }
        });
    }

    final class PhotoAdapter extends RecyclerView.a {
        @Override
        public final int a() {
            return ImagePickerActivity.this.paths.size();
        }

        @Override
        public final RecyclerView.w a(ViewGroup viewGroup) {
            return new RecyclerView.w(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pickeritem, viewGroup, false));
        }

        @Override
        public final void a(RecyclerView.w holder, int position) {
            // The URI is rebuilt from the path the same way on every bind, so it equals the one
            // stored on an earlier tick, which contains and remove rely on.
            final Uri uri = Uri.fromFile(new File(ImagePickerActivity.this.paths.get(position)));
            ((ImageView) holder.itemView.findViewById(R.id.photo)).setImageURI(uri);
            final CheckBox check = (CheckBox) holder.itemView.findViewById(R.id.check);
            // Holders are reused while scrolling, so the tick is reset from selectedUris on each
            // bind instead of being kept from the previous photo.
            check.setChecked(ImagePickerActivity.this.selectedUris.contains(uri));
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // isChecked already holds the new state when the click listener runs.
                    if (check.isChecked()) {
                        ImagePickerActivity.this.selectedUris.add(uri);
                    } else {
                        ImagePickerActivity.this.selectedUris.remove(uri);
                    }
                }
            });
        }
    }
}
