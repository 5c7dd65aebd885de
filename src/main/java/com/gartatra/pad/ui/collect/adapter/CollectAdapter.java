/*
 * Binds each collection record to a row of adapter_collect. SimpleRecAdapter inflates the layout
 * named by getLayoutId, and newViewHolder wraps it. onBindViewHolder then fills the two text views
 * from the record at that position and installs the tap listener. A missing name or time shows as
 * empty text rather than the string "null".
 */
package com.gartatra.pad.ui.collect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.gartatra.pad.R;
import com.gartatra.pad.model.RsCollectModel;

/**
 * Rows of the collection list: the collected item's name and when it was collected. A tap is
 * reported through the RecItemClick callback with tag TAG_VIEW.
 */
public class CollectAdapter extends SimpleRecAdapter<RsCollectModel.RowsBean, CollectAdapter.ViewHolder> {
    /**
     * Passed to onItemClick so the receiver can tell which part of a row was tapped; rows here
     * report only this tag.
     */
    public final static int TAG_VIEW = 0;

    public CollectAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_collect;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position and model are captured as finals, so the listener reports the index and record
        // that were current when this row was bound.
        final RsCollectModel.RowsBean model = data.get(position);
        holder.tvName.setText(model.getCollName() == null ? "" : model.getCollName());
        holder.tvTime.setText(model.getCollTime() == null ? "" : model.getCollTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, TAG_VIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
