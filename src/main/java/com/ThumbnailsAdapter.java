/*
 * Shows each ThumbnailItem's bitmap, center-cropped, in its own cell and reports taps to an
 * OnThumbnailSelectedListener. The adapter tracks the selected position itself. A tap reports the
 * item's filter only when it lands on a new position; the adapter then stores that position and
 * rebinds every cell.
 */
package com;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dream.photoblendeditor.R;

import java.util.List;

public final class ThumbnailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ThumbnailItem> items;
    private OnThumbnailSelectedListener listener;
    /**
     * Starts at 0, so tapping the first thumbnail before any other reports nothing.
     */
    private int selectedPosition = 0;

    Context context;

    public ThumbnailsAdapter(List<ThumbnailItem> items, OnThumbnailSelectedListener listener, Context context) {
        // The list must not be null, since its size is read at once.
        Log.v("THUMBNAILS_ADAPTER", "Thumbnails Adapter has "+items.size()+" items");
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ThumbnailItem item = items.get(position);
        ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
        viewHolder.thumbnail.setImageBitmap(item.thumbnail);
        viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The handler captures the position and item from this bind; each rebind replaces it with
        // a fresh one.
        viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPosition != position) {
                    listener.onThumbnailSelected(item.filter);
                    selectedPosition = position;
                    // Rebinds every cell, which also renews each click handler.
                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v("THUMBNAILS_ADAPTER", "On Create View Holder Called");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_filter, parent, false);

        return new ThumbnailViewHolder(itemView);
    }


    public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        RelativeLayout border;
        public ThumbnailViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            border = (RelativeLayout) view.findViewById(R.id.border);
        }
    }
}
