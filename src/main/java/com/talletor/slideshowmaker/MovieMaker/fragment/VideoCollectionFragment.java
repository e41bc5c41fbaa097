/*
 * Lists the videos that the media store holds under the video collection folder in a two-column
 * grid, newest first by date taken. Everything is loaded during view creation: the query fills
 * videos, any row whose file is missing on disk is dropped, and a VideoAdapter is then set over
 * that same list, with an empty view shown when nothing matches.
 */
package com.talletor.slideshowmaker.MovieMaker.fragment;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.b.k;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.ak;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.photo.video.maker.moviemaker.R;

import java.io.File;
import java.util.ArrayList;

public final class VideoCollectionFragment extends k {
    com.talletor.slideshowmaker.MovieMaker.adapter.VideoAdapter adapter;
    /**
     * Rebuilt from scratch on each view creation and given to the adapter as the same object.
     */
    ArrayList<com.talletor.slideshowmaker.MovieMaker.model.VideoItem> videos;
    com.talletor.slideshowmaker.MovieMaker.View.EmptyRecyclerView videoList;

    @Override
    public final View a(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.createvideofra, viewGroup, false);
        this.videos = new ArrayList();
        String[] projection = new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"};
        // The folder path is wrapped in "%" and "/%" so any path inside it matches, nested folders
        // included; for "/sdcard/Collection" the argument becomes "%/sdcard/Collection/%".
        Cursor cursor = h().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data like ?", new String[]{"%" + com.talletor.slideshowmaker.MovieMaker.util.FolderPaths.videoCollection.getAbsolutePath() + "/%"}, "datetaken DESC");
        // If no row matches, moveToFirst returns false, the loop never runs, and the list_empty
        // view is shown in place of the grid.
        if (cursor.moveToFirst()) {
            // Only four of the seven projected columns are read.
            int durationColumn = cursor.getColumnIndex("duration");
            int pathColumn = cursor.getColumnIndex("_data");
            int titleColumn = cursor.getColumnIndex("title");
            int dateTakenColumn = cursor.getColumnIndex("datetaken");
            do {
                com.talletor.slideshowmaker.MovieMaker.model.VideoItem videoItem = new com.talletor.slideshowmaker.MovieMaker.model.VideoItem();
                videoItem.duration = cursor.getLong(durationColumn);
                videoItem.path = cursor.getString(pathColumn);
                videoItem.title = cursor.getString(titleColumn);
                videoItem.dateTaken = cursor.getLong(dateTakenColumn);
                // A row is kept only when a file still exists at its stored path, so removed
                // videos stay out of the grid.
                if (new File(videoItem.path).exists()) {
                    this.videos.add(videoItem);
                }
            } while (cursor.moveToNext());
        }
        // Closed after all rows are copied, before the list view is set up.
        cursor.close();
        this.videoList = (com.talletor.slideshowmaker.MovieMaker.View.EmptyRecyclerView) view.findViewById(R.id.createvideo);
        this.videoList.setLayoutManager(new GridLayoutManager(h().getApplicationContext(), 2));
        this.videoList.setEmptyView(view.findViewById(R.id.list_empty));
        this.videoList.setItemAnimator(new ak());
        // Cell spacing is the spacing dimension resource converted to pixels.
        this.videoList.a(new com.talletor.slideshowmaker.MovieMaker.Picker.ui.decoration.SpaceItemDecoration(i().getDimensionPixelSize(R.dimen.spacing), 1));
        this.adapter = new com.talletor.slideshowmaker.MovieMaker.adapter.VideoAdapter(h(), this.videos);
        this.videoList.setAdapter(this.adapter);
        return view;
    }
}
