/*
 * Shows eleven speeds from 0.5 to 1.5 in a four-column grid and highlights the one held in speed
 * through SpeedAdapter. The adapter's item clicks replace speed, pass it to the activity and close
 * the dialog; the close control reaches clickEvent through SpeedDialog_ViewBinding, which also
 * fills recyclerView.
 */
package com.gartatra.pad.widget;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartatra.pad.R;
import com.gartatra.pad.listener.AdapterListener;
import com.gartatra.pad.ui.dialog.BaseDialog;
import com.gartatra.pad.ui.dynamic_music.DynamicMusicDetailActivity;
import com.gartatra.pad.ui.dynamic_music.adapter.SpeedAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback speed picker of the dynamic score player. A tap on a speed applies it at once
 * (the activity's ysIndex, then musicYs) and closes the dialog. The speed is not stored.
 */
public class SpeedDialog extends BaseDialog {

    /**
     * The choices, as literals so that each prints as written (0.8, not 0.8000001).
     */
    private static final float[] SPEEDS = {0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f};

    /**
     * Package-private so SpeedDialog_ViewBinding can assign it; null before binding and after
     * unbind.
     */
    RecyclerView recyclerView;

    /**
     * Kept as the concrete activity type so a tap can set its ysIndex and call musicYs.
     */
    private final DynamicMusicDetailActivity activity;
    /**
     * Boxed copy of SPEEDS for the adapter; a list position equals the index in SPEEDS.
     */
    private final List<Float> speedList = new ArrayList<>();
    /**
     * Stays 1.0 until setSpeed or a tap changes it.
     */
    private float speed = 1.0f;
    private SpeedAdapter speedAdapter;

    public SpeedDialog(DynamicMusicDetailActivity context, int theme) {
        super(context, theme);
        this.activity = context;
        for (float s : SPEEDS) {
            speedList.add(s);
        }
    }

    /**
     * The current speed, highlighted in the list.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        // The adapter exists only after initData; a speed set earlier is only stored here and
        // handed over when the adapter is created.
        if (speedAdapter != null) {
            speedAdapter.setSpeed(speed);
            speedAdapter.setnotifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.speed_dialog_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        speedAdapter = new SpeedAdapter(getContext(), speedList);
        speedAdapter.setSpeed(speed);
        // Four columns put the eleven speeds in rows of four, four and three.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The px15 dimension is the horizontal gap and there is no vertical gap; the float
        // dimension is truncated to whole pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) getContext().getResources().getDimension(R.dimen.px15), 0));
        recyclerView.setAdapter(speedAdapter);
        speedAdapter.setAdapterListener(new AdapterListener() {
            @Override
            public void onItemClick(int position, Object model, int tag) {
                // Positions outside the list are ignored, leaving speed and the dialog as they
                // were.
                if (position < 0 || position >= speedList.size()) {
                    return;
                }
                speed = speedList.get(position);
                speedAdapter.setSpeed(speed);
                speedAdapter.setnotifyDataSetChanged();
                if (activity != null) {
                    activity.ysIndex = speed;
                    activity.musicYs();
                }
                dismiss();
            }
        });
    }

    public void clickEvent(View view) {
        if (view.getId() == R.id.iv_cancel) {
            dismiss();
        }
    }
}
