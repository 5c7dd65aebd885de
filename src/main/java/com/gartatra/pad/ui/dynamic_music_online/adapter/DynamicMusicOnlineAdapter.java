/*
 * Binds each DynamicOnlineModel to a row of dynamic_music_online_item. SimpleRecAdapter inflates
 * the layout, and newViewHolder caches the five text views once per row view. onBindViewHolder
 * refills them on every bind and replaces the tap listener. Null strings become empty text.
 */
package com.gartatra.pad.ui.dynamic_music_online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.gartatra.pad.R;
import com.gartatra.pad.model.DynamicOnlineModel;

/**
 * Rows of the online dynamic score catalogue: name, key, uploader, price of paid items and the
 * download count. A tap is reported through the RecItemClick callback with tag TAG_VIEW.
 */
public class DynamicMusicOnlineAdapter extends SimpleRecAdapter<DynamicOnlineModel, DynamicMusicOnlineAdapter.ViewHolder> {
    /**
     * Tag passed with each tap; rows here have no other tap targets.
     */
    public final static int TAG_VIEW = 0;

    public DynamicMusicOnlineAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_music_online_item;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final DynamicOnlineModel model = data.get(position);
        holder.tvName.setText(model.getSpecName() == null ? "" : model.getSpecName());
        holder.tvTune.setText(model.getSpecTuneName() == null ? "" : model.getSpecTuneName());
        holder.tvUpload.setText(model.getUploaderName() == null ? "" : model.getUploaderName());
        // Paid items show their price; free ones show nothing there.
        if (model.getIsPayBoolean()) {
            // Visibility is set in both branches because recycled rows keep their last state;
            // otherwise a free item bound into a paid item's old row would still show a price.
            holder.tvPrice.setVisibility(View.VISIBLE);
            // The price is appended as returned; for example 30 shows as "￥30".
            holder.tvPrice.setText("￥" + model.getPrice());
        } else {
            holder.tvPrice.setVisibility(View.GONE);
        }
        // A null or empty download count shows nothing, and "128" shows as "↓128".
        holder.tvDownloadNum.setText(TextUtils.isEmpty(model.getDownloadNum()) ? "" : "↓" + model.getDownloadNum());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, TAG_VIEW, holder);
                }
            }
        });
    }

    /**
     * Holds the lookups so that binding a recycled row needs no findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTune;
        TextView tvUpload;
        TextView tvPrice;
        TextView tvDownloadNum;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTune = itemView.findViewById(R.id.tv_tune);
            tvUpload = itemView.findViewById(R.id.tv_upload);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvDownloadNum = itemView.findViewById(R.id.tv_download_num);
        }
    }
}
