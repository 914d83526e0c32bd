/*
 * Shows StringQuad entries in cells, each with an image Glide loads from the first field, a label
 * from the second field, and a tap that opens the fourth field's URI. onCreateViewHolder picks one
 * of two layouts by view type and records the context and display metrics that onBindViewHolder
 * needs, so no cell can be bound before a view has been created.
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

public final class SecondaryAppListAdapter extends RecyclerView.Adapter {
    ArrayList<StringQuad> items;
    Context context;
    private DisplayMetrics displayMetrics;

    public SecondaryAppListAdapter(ArrayList<StringQuad> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i){
        // Positions come in alternating blocks of three. 0–2, 6–8, 12–14, 18–20 and 24–26 get type
        // 2, the blocks between get type 1, and every position from 27 on gets type 1. For
        // example, 7 returns 2, 10 returns 1 and 30 returns 1.
        if(i == 0 || i == 1 || i == 2 || i == 6 || i == 7
                || i == 8 || i == 12 || i == 13 || i == 14 || i == 18
                || i == 19 || i == 20 || i == 24 || i == 25)
            i = 2;
        else {
            if(i == 26)
                i = 2;
            else
                i = 1;
        }
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SecondaryAppViewHolder viewHolder = (SecondaryAppViewHolder) holder;
        viewHolder.name.setText(items.get(position).second);
        // A cell is a third of the screen width wide and 20 pixels less high, so a 720-pixel-wide
        // screen gives 240 by 220.
        viewHolder.container.getLayoutParams().width = displayMetrics.widthPixels/3;
        viewHolder.container.getLayoutParams().height = displayMetrics.widthPixels/3 - 20;
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_launcher);
        Glide.with(context)
                .load(items.get(position).first)
                .apply(options)
                .into(viewHolder.image);

        viewHolder.container.setOnClickListener(new SecondaryAppClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        this.displayMetrics = this.context.getResources().getDisplayMetrics();

        View view;
        // Type 1 inflates item_row_exit, as in AppListAdapter; type 2 inflates item_row_2.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_exit, parent, false);
        }
        else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_2, parent, false);
        }
        context = parent.getContext();

        return new SecondaryAppViewHolder(view);

    }

    public final class SecondaryAppViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;
        LinearLayout container;

        public SecondaryAppViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.ivApp);
            name = (TextView) view.findViewById(R.id.ddAppName);
            container = (LinearLayout) view.findViewById(R.id.llApp);
        }
    }
}
