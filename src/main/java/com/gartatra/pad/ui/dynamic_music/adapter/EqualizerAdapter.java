/*
 * Shows a row of vertical sliders, one per SongEqualizer band, and turns each slider drag into an
 * integer band value. Binding converts the stored string value to a slider position. A drag
 * converts it back, writes the new value into the same list element, hands the whole list to the
 * owning DynamicMusicDetailActivity through setEqualizerList, and then reports the row to the
 * AdapterListener. The list is held by reference, so the activity and this adapter work on the
 * same SongEqualizer objects.
 */
package com.gartatra.pad.ui.dynamic_music.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.log.XLog;

import com.gartatra.pad.R;
import com.gartatra.pad.listener.AdapterListener;
import com.gartatra.pad.model.SongEqualizer;
import com.gartatra.pad.ui.dynamic_music.DynamicMusicDetailActivity;
import com.gartatra.pad.widget.VerticalSeekBar;

import java.util.ArrayList;
import java.util.List;

public class EqualizerAdapter extends RecyclerView.Adapter<EqualizerAdapter.RecyclerViewHolder> {
    private final DynamicMusicDetailActivity context;
    private List<SongEqualizer> dataList = new ArrayList<>();
    private AdapterListener adapterListener;

    public EqualizerAdapter(DynamicMusicDetailActivity context, List<SongEqualizer> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Swaps the backing list without redrawing; call setnotifyDataSetChanged afterwards so the
     * rows and getItemCount reflect the new list.
     */
    public void setDataList(List<SongEqualizer> dataList) {
        this.dataList = dataList;
    }

    public List<SongEqualizer> getDataList() {
        return dataList;
    }

    public void setnotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.equalizer_adapter_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        try {
            SongEqualizer songEqualizer = dataList.get(position);
            // The slider runs 0..30 and the offset of 15 centres it, so band values span -15..15.
            // A stored "-3" binds to progress 12, and progress 20 reads back as 5.
            holder.pureVerticalSeekBar.setMax(30);
            int offset = 15;
            // A reused holder still carries its previous position's listener: drop it first.
            holder.pureVerticalSeekBar.setOnSeekBarChangeListener(null);
            // Progress is set before the new listener is attached, so placing the slider here does
            // not write the value back or call the activity. A value that is not an integer throws
            // here, and the catch then skips the rest of this row's bind.
            holder.pureVerticalSeekBar.setProgress(Integer.parseInt(songEqualizer.getValue()) + offset);
            holder.pureVerticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar vertical, int progress, boolean fromUser) {
                    // Runs for user drags and for programmatic changes alike, since fromUser is
                    // not checked, and it uses the position captured when this row was bound.
                    XLog.e("当前：" + String.valueOf(progress - offset));
                    int value = (progress - offset);
                    holder.tv_value.setText("" + value);
                    dataList.get(position).setValue("" + value);
                    // Passes the whole list, not just the changed band, after the element has been
                    // updated in place.
                    context.setEqualizerList(dataList);
                    if (adapterListener != null) {
                        adapterListener.onItemClick(position, dataList, 0);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar vertical) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar vertical) {

                }
            });

            // Both branches set visibility because holders are reused, so a marker hidden for row
            // 4 or 9 cannot carry over to another row.
            if (position == 4 || position == 9) {
                holder.iv_equalizer_markers.setVisibility(View.GONE);
            } else {
                holder.iv_equalizer_markers.setVisibility(View.VISIBLE);
            }
            // Shows the stored string as is, so the label reads exactly what the model holds until
            // a drag rewrites it as a plain integer.
            holder.tv_value.setText(songEqualizer.getValue());
            holder.tv_name.setText(songEqualizer.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        VerticalSeekBar pureVerticalSeekBar;
        ImageView iv_equalizer_markers;
        TextView tv_value, tv_name;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            pureVerticalSeekBar = itemView.findViewById(R.id.seek_bar);
            iv_equalizer_markers = itemView.findViewById(R.id.iv_equalizer_markers);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

}
