/*
 * Shows a single-column list of three tone names taken from string resources and saves the tapped
 * position as an int under "yinseIndex" in SharedPref. The confirm button calls setYinse on the
 * owning MetronomeActivity or MetronomeDialog and then closes the dialog. The cancel icon just
 * closes it, leaving any choice saved by an earlier tap in place.
 */
package com.gartatra.pad.ui.metronome.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.gartatra.pad.R;
import com.gartatra.pad.listener.AdapterListener;
import com.gartatra.pad.ui.dialog.BaseDialog;
import com.gartatra.pad.ui.metronome.MetronomeActivity;
import com.gartatra.pad.ui.metronome.MetronomeDialog;
import com.gartatra.pad.ui.metronome.adapter.YinseAdapter;
import com.gartatra.pad.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class YinseDialog extends BaseDialog {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    YinseAdapter yinseAdapter;
    /**
     * Last tapped position. It stays 0 until a tap happens and always matches the value just
     * written to SharedPref.
     */
    int chosenPosition;

    public YinseDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each entry's index is what gets saved, not its text, so tapping the third entry stores
        // 2. Reordering this list changes what a stored value refers to.
        final List<String> resList = new ArrayList<>();
        resList.add(getContext().getString(R.string.jpq_mr));
        resList.add(getContext().getString(R.string.jpq_mr2));
        resList.add(getContext().getString(R.string.jpq_rs));

        yinseAdapter = new YinseAdapter(getContext(), resList);
        recyclerView.setAdapter(yinseAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Uses the same px15 spacing as the time-signature grid, but passes 20 instead of 0 as the
        // second argument.
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.px15), 20));
        yinseAdapter.setAdapterListener(new AdapterListener() {
            @Override
            public void onItemClick(int position, Object model, int tag) {
                chosenPosition = position;
                SharedPref.getInstance(context).putInt("yinseIndex", chosenPosition);
                yinseAdapter.setnotifyDataSetChanged();
            }
        });
    }


    @OnClick({R.id.iv_cancel, R.id.tv_sure})
    public void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // If the owner is neither type, no setter runs, yet the dialog still dismisses.
                Activity activity = getOwnerActivity();
                if (activity instanceof MetronomeActivity) {
                    ((MetronomeActivity) activity).setYinse();
                } else if (activity instanceof MetronomeDialog) {
                    ((MetronomeDialog) activity).setYinse();
                }
                dismiss();

                break;

        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.yinse_dialog_layout;
    }
}
