/*
 * Binds CourseListModel items from SimpleRecAdapter's data list into rows that show a 1-based
 * number and the lesson name. getLayoutId and newViewHolder tell the base class which row layout
 * to inflate and how to wrap it. A tap passes the position, the model, TAG_VIEW and the holder to
 * whatever RecItemClick is set on the adapter.
 */
package com.gartatra.pad.ui.musicstudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.gartatra.pad.R;
import com.gartatra.pad.model.CourseListModel;

/**
 * Lessons of a course ("课程列表" tab of the course player): a row per lesson with its number and
 * name. A tap reports the lesson through the RecItemClick callback with tag TAG_VIEW.
 */
public class CouseDataAdapter extends SimpleRecAdapter<CourseListModel, CouseDataAdapter.ViewHolder> {
    /**
     * Tag for a tap on the whole row; it is the only tag this adapter sends.
     */
    public final static int TAG_VIEW = 0;

    public CouseDataAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getLayoutId() {
        return R.layout.couse_data_item;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final CourseListModel model = data.get(position);
            // Numbers follow list order rather than any field of the model: position 0 shows "1",
            // and position 4 shows "5".
            holder.tvIndex.setText(String.valueOf(position + 1));
            holder.tvName.setText(model.getClName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no callback set, a tap does nothing.
                    if (getRecItemClick() != null) {
                        getRecItemClick().onItemClick(position, model, TAG_VIEW, holder);
                    }
                }
            });
        } catch (Exception e) {
            // A failure here is only printed, and the row keeps what it showed before.
            e.printStackTrace();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
