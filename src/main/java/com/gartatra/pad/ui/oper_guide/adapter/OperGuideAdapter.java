/*
 * Binds OperGuideModel items from SimpleRecAdapter's data list into rows that show a 1-based
 * number and the guide name. Unlike CouseDataAdapter, a tap does two things: it notifies any
 * RecItemClick callback, and it starts OperGuideMainActivity itself with the model under "bean".
 * Because of that second step, the screen opens even when no callback is set.
 */
package com.gartatra.pad.ui.oper_guide.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.gartatra.pad.R;
import com.gartatra.pad.model.OperGuideModel;
import com.gartatra.pad.ui.oper_guide.OperGuideMainActivity;

/**
 * Operating-guide videos: a row per guide with its title. A tap is reported through the
 * RecItemClick callback (tag TAG_VIEW) and opens the guide's video in OperGuideMainActivity
 * (extra "bean").
 */
public class OperGuideAdapter extends SimpleRecAdapter<OperGuideModel, OperGuideAdapter.ViewHolder> {
    public final static int TAG_VIEW = 0;

    public OperGuideAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getLayoutId() {
        return R.layout.oper_guide_item;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final OperGuideModel model = data.get(position);
            // Numbers follow list order: position 0 shows "1".
            holder.tvIndex.setText(String.valueOf(position + 1));
            holder.tvName.setText(model.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getRecItemClick() != null) {
                        // The callback runs first, before the activity is started.
                        getRecItemClick().onItemClick(position, model, TAG_VIEW, holder);
                    }
                    // Uses the context that SimpleRecAdapter holds, i.e. the one passed to the
                    // constructor.
                    Intent intent = new Intent(context, OperGuideMainActivity.class);
                    // This compiles only because OperGuideModel matches a Serializable or
                    // Parcelable overload of putExtra.
                    intent.putExtra("bean", model);
                    context.startActivity(intent);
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
