/*
 * Lists text options as tappable rows and highlights the row whose text equals the current tune.
 * It uses the same row layout and selection rule as TiaoyinAdapter, but unselected rows get the
 * tiaoyin_item_style9_1 drawable. The caller stores the tune with setTune, then repaints with
 * setnotifyDataSetChanged. Taps only report the position to the AdapterListener.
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

public class TiaoyinNewAdapter extends RecyclerView.Adapter<TiaoyinNewAdapter.RecyclerViewHolder> {
    private final Context context;
    private List<String> dataList = new ArrayList<>();
    private AdapterListener adapterListener;
    private String index = "";
    /**
     * Null until setTune is called, and a null tune matches no row.
     */
    private String tune;

    public TiaoyinNewAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Only stores the value; rows keep their old style until setnotifyDataSetChanged redraws them.
     */
    public void setTune(String tune) {
        this.tune = tune;
    }

    public void setnotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tiaoyin_adapter_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        try {
            String s = dataList.get(position);
            holder.tvName.setText(s);
            // Reset on each bind so a recycled view reports its current position, with a null list
            // and type 0.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (adapterListener != null) {
                        adapterListener.onItemClick(position, null, 0);
                    }
                }
            });

            // The match uses exact, case-sensitive text against the stored tune. Both branches set
            // background and colour, so a reused view never keeps the previous row's highlight.
            if (s.equals(tune)) {
                holder.tvName.setBackground(context.getResources().getDrawable(R.drawable.jiepai_item_style9));
                holder.tvName.setTextColor(context.getResources().getColor(R.color.c_4A4A4A));
            } else {
                holder.tvName.setBackground(context.getResources().getDrawable(R.drawable.tiaoyin_item_style9_1));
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
