/*
 * Shows StringQuad entries in cells, each with an image Glide loads from the first field, a label
 * from the second field, and a tap that opens the fourth field's URI. onCreateViewHolder picks one
 * of two layouts by view type and records the parent's context and display metrics.
 * onBindViewHolder reads those to size each cell, so a cell can only be bound after a view has
 * been created.
 */
package com;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dream.photoblendeditor.R;

import java.util.ArrayList;

public final class AppListAdapter extends RecyclerView.Adapter {
    ArrayList<StringQuad> items;
    Context context;
    private DisplayMetrics displayMetrics;

    public AppListAdapter(ArrayList<StringQuad> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Positions 0, 1 and 2 get type 1, which inflates item_row_exit. Every later position gets
     * type 2 and item_row, so position 5 returns 2.
     */
    @Override
    public int getItemViewType(int i){
        if(i == 0 || i == 1)
            i = 1;
        else {
            if(i == 2)
                i = 1;
            else
                i = 2;
        }
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        viewHolder.name.setText(items.get(position).second);
        // A cell is a third of the screen width wide and 20 pixels less high, so a 1080-pixel-wide
        // screen gives 360 by 340.
        viewHolder.container.getLayoutParams().width = displayMetrics.widthPixels/3;
        viewHolder.container.getLayoutParams().height = displayMetrics.widthPixels/3 - 20;
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_launcher);
        // The launcher icon shows until Glide has loaded the image.
        Glide.with(context)
                .load(items.get(position).first)
                .apply(options)
                .into(viewHolder.image);

        // A new listener is set on every bind, so a recycled cell's tap follows its current
        // position.
        viewHolder.container.setOnClickListener(new AppClickListener(this, position));


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        this.displayMetrics = this.context.getResources().getDisplayMetrics();

        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_exit, parent, false);
        }
        else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);
        }
        context = parent.getContext();

        return new AppViewHolder(view);

    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;
        LinearLayout container;

        public AppViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.ivApp);
            name = (TextView) view.findViewById(R.id.ddAppName);
            container = (LinearLayout) view.findViewById(R.id.llApp);
        }
    }
}
