/*
 * Shows the MP3 files that the media store lists under the music folder as a single-choice list,
 * and publishes the chosen song's path through MyApplication.setMusicPath. View setup loads the
 * songs with loadSongs and hands that same list to MusicAdapter. The adapter keeps its selection
 * in two pieces of state that must agree, checkedItems and selectedPosition. A tap moves the
 * highlight, publishes the new path and redraws the rows, and the adapter constructor already
 * publishes a path before any tap.
 */
package com.talletor.slideshowmaker.MovieMaker.fragment;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.b.k;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ak;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.photo.video.maker.moviemaker.R;

import java.util.ArrayList;

public final class MusicPickerFragment extends k {
    com.talletor.slideshowmaker.MovieMaker.View.EmptyRecyclerView musicList;
    /**
     * Filled once per view creation; the adapter is given this same list object.
     */
    private ArrayList<com.talletor.slideshowmaker.MovieMaker.model.MusicItem> songs;

    final class MusicAdapter extends RecyclerView.a {
        /**
         * Highlight state by position, where absent keys read as false; the constructor and the
         * tap handler together keep at most one position true.
         */
        SparseBooleanArray checkedItems = new SparseBooleanArray();
        /**
         * Must always name the one true entry in checkedItems, because a tap clears the old
         * highlight through this index alone.
         */
        int selectedPosition = 0;
        ArrayList<com.talletor.slideshowmaker.MovieMaker.model.MusicItem> songs;

        /**
         * Inflates one mp3item row without attaching it to the parent and wraps it in a
         * MusicViewHolder.
         */
        @Override
        public final RecyclerView.w a(ViewGroup viewGroup) {
            return new MusicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mp3item, viewGroup, false));
        }

        /**
         * The click handler keeps using the position at bind time.
         */
        @Override
        public final void a(RecyclerView.w holder, final int position) {
            ((MusicViewHolder) holder).titleView.setText(this.songs.get(position).displayName);
            ((MusicViewHolder) holder).itemLayout.setSelected(checkedItems.get(position));
            ((MusicViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks the tapped song as the selected one
                    checkedItems.put(selectedPosition, false);
                    // Tapping row 3 while row 0 is selected leaves checkedItems as {0: false, 3:
                    // true}; tapping the selected row again clears and resets the same key, so it
                    // stays selected.
                    checkedItems.put(position, true);
                    selectedPosition = position;
                    // Replaces whatever path the constructor or an earlier tap published.
                    com.talletor.slideshowmaker.MovieMaker.MyApplication.setMusicPath(songs.get(position).path);
                    // Rebinds every row so both the old and the new row pick up their selected
                    // state.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public final int a() {
            return this.songs.size();
        }

        /**
         * The first song starts selected, matching the initial selectedPosition of 0, even when
         * the list is empty, and is handed on as the song; an empty list hands on none.
         */
        public MusicAdapter(ArrayList<com.talletor.slideshowmaker.MovieMaker.model.MusicItem> songs) {
            this.songs = songs;
            this.checkedItems.put(0, true);
            com.talletor.slideshowmaker.MovieMaker.MyApplication.setMusicPath(songs.isEmpty() ? null : songs.get(0).path);
        }

        public final class MusicViewHolder extends RecyclerView.w {
            LinearLayout itemLayout;
            TextView titleView;

            public MusicViewHolder(View view) {
                super(view);
                this.titleView = (TextView) view.findViewById(R.id.name);
                this.itemLayout = (LinearLayout) view.findViewById(R.id.musicitem);
            }
        }
    }

    @Override
    public final View a(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.actionmp3, viewGroup, false);
        this.musicList = (com.talletor.slideshowmaker.MovieMaker.View.EmptyRecyclerView) view.findViewById(R.id.rvMusicList);
        // Songs must be loaded before the adapter is built, since its constructor publishes a path
        // from this list.
        this.songs = loadSongs();
        this.musicList.setLayoutManager(new LinearLayoutManager(h().getApplicationContext(), 1, false));
        this.musicList.setItemAnimator(new ak());
        this.musicList.setAdapter(new MusicAdapter(this.songs));
        return view;
    }

    /**
     * Reads audio rows whose path lies in the music folder, ordered by title ascending.
     */
    private ArrayList<com.talletor.slideshowmaker.MovieMaker.model.MusicItem> loadSongs() {
        ArrayList<com.talletor.slideshowmaker.MovieMaker.model.MusicItem> songs = new ArrayList();
        String[] projection = new String[]{"_id", "title", "_data", "_display_name", "duration"};
        // The folder path is wrapped as "%" + path + "/%", so files in nested folders match too; a
        // folder at /storage/emulated/0/Music gives "%/storage/emulated/0/Music/%".
        Cursor cursor = h().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "_data like ?", new String[]{"%" + com.talletor.slideshowmaker.MovieMaker.util.FolderPaths.musicFolder.getAbsolutePath() + "/%"}, "title ASC");
        int idColumn = cursor.getColumnIndex("_id");
        int titleColumn = cursor.getColumnIndex("title");
        int displayNameColumn = cursor.getColumnIndex("_display_name");
        int pathColumn = cursor.getColumnIndex("_data");
        int durationColumn = cursor.getColumnIndex("duration");
        // Starting before the first row, moveToNext visits each row once; with no rows the list
        // comes back empty.
        while (cursor.moveToNext()) {
            String path = cursor.getString(pathColumn);
            // The suffix check is case-sensitive, so ".../a.mp3" is kept while ".../b.MP3" or a
            // blank path is skipped.
            if (!TextUtils.isEmpty(path) && path.endsWith(".mp3")) {
                com.talletor.slideshowmaker.MovieMaker.model.MusicItem musicItem = new com.talletor.slideshowmaker.MovieMaker.model.MusicItem();
                musicItem.id = cursor.getLong(idColumn);
                musicItem.title = cursor.getString(titleColumn);
                musicItem.path = path;
                musicItem.duration = cursor.getLong(durationColumn);
                // The display name, not the title, is the text each row shows.
                musicItem.displayName = cursor.getString(displayNameColumn);
                songs.add(musicItem);
            }
        }
        cursor.close();
        return songs;
    }
}
