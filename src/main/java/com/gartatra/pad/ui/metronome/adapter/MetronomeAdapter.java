/*
 * Renders a fixed number of beat cells for a RecyclerView, where the cell at the current index
 * shows the highlighted image and every other cell shows the plain one. The constructor fixes the
 * item count and a tag that picks one of two item layouts. setIndex then moves the highlight by
 * rebinding every visible cell.
 */
package com.gartatra.pad.ui.metronome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartatra.pad.R;
import com.gartatra.pad.listener.AdapterListener;

public class MetronomeAdapter extends RecyclerView.Adapter<MetronomeAdapter.RecyclerViewHolder> {
    private final Context context;
    private AdapterListener adapterListener;
    /**
     * Position of the highlighted cell, starting at 0. A value outside 0..size-1 leaves every cell
     * plain, because no position ever equals it.
     */
    private int index=0;
    private int size;
    private int tag=0;

    /**
     * Refreshes the whole list rather than just the old and new positions, so the highlight can
     * jump to any position in one call.
     */
    public void setIndex(int index){
        this.index=index;
        notifyDataSetChanged();
    }

    public MetronomeAdapter(Context context, int size,int tag) {
        this.context = context;
        this.size=size;
        this.tag=tag;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View view;
        // Tag 0 selects the normal item layout, and any other value selects the dialog variant.
        if (tag==0){
            view = LayoutInflater.from(context).inflate(R.layout.metronome_adapter_item, parent, false);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.metronome_adapter_dialog_item, parent, false);
        }
        return new RecyclerViewHolder( view);
    }

    @Override
    public void onBindViewHolder(@NonNull MetronomeAdapter.RecyclerViewHolder holder, final int position) {
        try {
            // Each cell holds two images and shows only one of them. Hiding the other is needed
            // because a recycled holder keeps the visibility set by its previous binding.
            if (index==position){
                holder.iv_item1.setVisibility(View.GONE);
                holder.iv_item.setVisibility(View.VISIBLE);
                holder.iv_item.setBackground(context.getResources().getDrawable(R.mipmap.new_m1));
            }else {
                holder.iv_item.setVisibility(View.GONE);
                holder.iv_item1.setVisibility(View.VISIBLE);
                holder.iv_item1.setBackground(context.getResources().getDrawable(R.mipmap.new_m2));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public int getItemCount() {
        return size;
    }
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_item,iv_item1;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            this.iv_item = (ImageView) itemView.findViewById(R.id.iv_item);
            this.iv_item1 = (ImageView) itemView.findViewById(R.id.iv_item1);
        }
    }

}
