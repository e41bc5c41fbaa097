package com.talletor.slideshowmaker.MovieMaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.photo.video.maker.moviemaker.R;
import com.talletor.slideshowmaker.MovieMaker.model.VideoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * A cell for each video with its title and length; a tap opens the video.
 */
public final class VideoAdapter extends RecyclerView.a {
    private final Context context;
    /**
     * a() reports this list's size, so the list fixes the number of cells.
     */
    private final ArrayList<VideoItem> videos;

    public VideoAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public final int a() {
        return this.videos.size();
    }

    @Override
    public final RecyclerView.w a(ViewGroup viewGroup) {
        return new RecyclerView.w(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.videoitem, viewGroup, false));
    }

    @Override
    public final void a(RecyclerView.w holder, int position) {
        // Final so the click listener can capture the item for this position.
        final VideoItem videoItem = this.videos.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(videoItem.title);
        ((TextView) holder.itemView.findViewById(R.id.duration)).setText(DateUtils.formatElapsedTime(videoItem.duration / 1000));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(videoItem.path)), "video/*");
                // Needed because the context may not be an activity, and starting an activity from
                // a non-activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                VideoAdapter.this.context.startActivity(intent);
            }
        });
    }
}
