/*
 * Lists the metronome's time-signature labels and highlights the one whose text equals the saved
 * choice. The saved label is read into selected when the adapter is built and again in
 * setnotifyDataSetChanged, and each bind compares its row's label with that cached value. To move
 * the highlight, the caller first saves the new label under "jiepaiIndex" and then calls
 * setnotifyDataSetChanged. Taps carry no item, so the listener learns only the position.
 */
package com.gartatra.pad.ui.metronome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.gartatra.pad.R;
import com.gartatra.pad.listener.AdapterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Time signatures of the metronome ("4/4", "6/8", ...). The row whose label equals the stored
 * SharedPref "jiepaiIndex" (default "4/4") is drawn as selected. A tap reports the position.
 */
public class JiepaiAdapter extends RecyclerView.Adapter<JiepaiAdapter.RecyclerViewHolder> {
    private final Context context;
    private List<String> dataList = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * Compared by string equality, so a saved label that matches no row in the list leaves every
     * row unhighlighted.
     */
    private String selected;

    public JiepaiAdapter(Context context, List<String> dataList) {
        this.context = context;
        // The caller's list is held as given; a null list makes getItemCount return 0.
        this.dataList = dataList;
        selected = SharedPref.getInstance(context).getString("jiepaiIndex", "4/4");
    }

    /**
     * Re-reads the stored choice and redraws, after a tap has saved a new one.
     */
    public void setnotifyDataSetChanged() {
        // Re-reading the preference is what moves the highlight; calling notifyDataSetChanged
        // alone would redraw with the old label.
        selected = SharedPref.getInstance(context).getString("jiepaiIndex", "4/4");
        notifyDataSetChanged();
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.jiepai_adapter_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        try {
            String name = dataList.get(position);
            holder.tvName.setText(name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (adapterListener != null) {
                        // Null item and tag 0, so the position is the only thing that tells the
                        // rows apart.
                        adapterListener.onItemClick(position, null, 0);
                    }
                }
            });
            // Both branches set background and text color, because a recycled row view keeps the
            // look of the row it showed before.
            if (name.equals(selected)) {
                holder.tvName.setBackground(context.getResources().getDrawable(R.drawable.jiepai_item_style9));
                holder.tvName.setTextColor(context.getResources().getColor(R.color.c_4A4A4A));
            } else {
                holder.tvName.setBackground(context.getResources().getDrawable(R.drawable.jiepai_item_style9_1));
                holder.tvName.setTextColor(context.getResources().getColor(R.color.c_979797));
            }
        } catch (Exception e) {
            // A failure here, such as a null label reaching equals, is only printed, and the row
            // keeps what it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
