/*
 * Lists membership plans as selectable rows, drawing the row whose position equals index with the
 * highlight colors and every other row with the normal ones. A tap only reports the position and
 * plan to the AdapterListener; the highlight moves only when the owner calls setIndex, which
 * redraws all rows.
 */
package com.gartatra.pad.ui.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.listener.AdapterListener;
import com.gartatra.pad.model.RsMemberTypeVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Membership plans for recharge: name and price; the row at index is drawn as selected.
 */
public class RechargAdapter extends RecyclerView.Adapter<RechargAdapter.RecyclerViewHolder> {
    private final Context context;
    private List<RsMemberTypeVo.DataBean> dataList = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * Position of the highlighted row; it starts at 0 so the first plan is shown selected, and a
     * value outside 0..size-1 (for example -1) highlights no row.
     */
    private int index = 0;

    public RechargAdapter(Context context, List<RsMemberTypeVo.DataBean> dataList) {
        this.context = context;
        // A null list keeps the empty default; otherwise the caller's list itself is kept, so
        // changes to it show only after a notify call.
        if (dataList != null) {
            this.dataList = dataList;
        }
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_recharge, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        final RsMemberTypeVo.DataBean item = dataList.get(position);
        holder.tv_name.setText(item.getName());
        holder.tv_price.setText("¥" + item.getValue());
        // Both branches set the background and both text colors because holders are recycled: a
        // row that was once selected would otherwise keep white text after scrolling.
        if (position == index) {
            holder.itemView.setBackgroundColor(Color.parseColor("#EB4F44"));
            holder.tv_name.setTextColor(Color.WHITE);
            holder.tv_price.setTextColor(Color.WHITE);
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"));
            holder.tv_name.setTextColor(Color.parseColor("#333333"));
            holder.tv_price.setTextColor(Color.parseColor("#EB4F44"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterListener != null) {
                    // The third argument is always 0 from this adapter.
                    adapterListener.onItemClick(position, item, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name, tv_price;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
