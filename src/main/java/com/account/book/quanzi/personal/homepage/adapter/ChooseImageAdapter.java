/*
 * Adapts a list of PageBg for the background chooser. It shows one tile per background, each
 * loaded from its URL, with the selected mark on the one whose state is 1. One extra tile, showing
 * the add view, follows them. The adapter only reports taps; DecProfileActivity decides what a
 * position means.
 */
package com.account.book.quanzi.personal.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.homepage.activity.DecProfileActivity;
import com.account.book.quanzi.personal.homepage.data.PageBg;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

import java.util.List;

/**
 * The profile backgrounds, the chosen one marked, then a tile to add one's own picture. A tap
 * goes to the screen's onBackgroundSelected with the tile's position.
 */
public class ChooseImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final DecProfileActivity activity;
    private final List<PageBg> backgrounds;

    public ChooseImageAdapter(DecProfileActivity activity, List<PageBg> backgrounds) {
        this.activity = activity;
        this.backgrounds = backgrounds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_choose_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The add tile is the position one past the last background. For example, with 3
        // backgrounds, positions 0 to 2 are images and position 3 is add.
        boolean add = position == backgrounds.size();
        ImageView image = holder.itemView.findViewById(R.id.image);
        holder.itemView.findViewById(R.id.add).setVisibility(add ? View.VISIBLE : View.GONE);
        // The add tile never shows the mark; an image tile shows it only when its state is 1.
        holder.itemView.findViewById(R.id.selected).setVisibility(!add && backgrounds.get(position).getState() == 1 ? View.VISIBLE : View.GONE);
        if (!add) {
            CommonImageLoader.getInstance().loadUrlImage(backgrounds.get(position).getUrl(), image);
        }
        // The position is read at tap time with getAdapterPosition rather than captured at bind
        // time, so it matches the holder's current place in the list.
        holder.itemView.setOnClickListener(v -> activity.onBackgroundSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // The count is one more than the backgrounds, for the add tile, so an empty list still
        // shows that tile.
        return backgrounds.size() + 1;
    }
}
