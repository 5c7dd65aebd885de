/*
 * Lists sound names as tappable text rows and marks one of them as selected by position. The
 * caller sets the selected index with setSongSound and then calls setnotifyDataSetChanged to
 * repaint. A tap only reports the row position to the AdapterListener, so the caller decides
 * whether to move the selection.
 */
package com.gartatra.pad.ui.dynamic_music.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.listener.AdapterListener;

import java.util.ArrayList;
import java.util.List;

public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.RecyclerViewHolder> {
    private final Context context;
    private List<String> dataList = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * -1 matches no position, so no row is highlighted until setSongSound is called.
     */
    private int soundIndex = -1;

    public SoundAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Only stores the index; rows keep their old look until setnotifyDataSetChanged redraws them.
     */
    public void setSongSound(int soundIndex) {
        this.soundIndex = soundIndex;
    }

    public void setnotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sound_adapter_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        try {
            String s = dataList.get(position);
            holder.tvName.setText("" + s);
            // The listener is replaced on every bind, so a reused view reports its current
            // position; the list argument is null and the type is 0.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (adapterListener != null) {
                        adapterListener.onItemClick(position, null, 0);
                    }
                }
            });

            // Exactly one branch runs per bind, so a reused view never keeps the selected style
            // from its previous row. With soundIndex 2, only the third row gets the selected
            // drawable and dark text.
            if(position==soundIndex){
                holder.tvName.setBackground(context.getResources().getDrawable(R.drawable.jiepai_item_style9));
                holder.tvName.setTextColor(context.getResources().getColor(R.color.c_4A4A4A));
            }else {
                holder.tvName.setBackground(context.getResources().getDrawable(R.drawable.jiepai_item_style9_1));
                holder.tvName.setTextColor(context.getResources().getColor(R.color.c_979797));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

}
