/*
 * Lists playback speeds as tappable text rows and highlights the row whose Float equals the
 * current speed. The caller sets the speed with setSpeed and redraws with setnotifyDataSetChanged.
 * Taps only report the row position to the AdapterListener, with a null list, so the caller picks
 * the speed from its own list.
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

public class SpeedAdapter extends RecyclerView.Adapter<SpeedAdapter.RecyclerViewHolder> {
    private final Context context;
    private List<Float> dataList = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * Null until setSpeed is called, and a null speed matches no row, so nothing is highlighted.
     */
    private Float speed;

    public SpeedAdapter(Context context, List<Float> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    public void setnotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.speed_adapter_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        try {
            Float t = dataList.get(position);
            // The label is the Float's own string form, so 1.0f shows as "1.0" and 0.75f as
            // "0.75".
            holder.tvName.setText("" + t);
            // Reset on each bind so a recycled view reports the position it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (adapterListener != null) {
                        adapterListener.onItemClick(position, null, 0);
                    }
                }
            });

            // Equality is exact, so setSpeed must receive one of the listed values to mark any
            // row. Both branches set the style because views are reused.
            if (t.equals(speed)) {
                holder.tvName.setBackground(context.getResources().getDrawable(R.drawable.jiepai_item_style9));
                holder.tvName.setTextColor(context.getResources().getColor(R.color.c_4A4A4A));
            } else {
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
