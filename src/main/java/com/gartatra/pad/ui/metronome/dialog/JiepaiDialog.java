/*
 * Shows a two-column grid of twelve time signatures and saves the tapped one as a string under the
 * "jiepaiIndex" key in SharedPref, then refreshes the adapter. The confirm button calls setJiepai
 * on the owning MetronomeActivity or MetronomeDialog and then closes the dialog. Cancel only
 * closes it, so a value already saved by a tap stays stored.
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
import com.gartatra.pad.ui.metronome.adapter.JiepaiAdapter;
import com.gartatra.pad.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class JiepaiDialog extends BaseDialog {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    JiepaiAdapter jiepaiAdapter;

    public JiepaiDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The list order is the grid order. With two columns, "4/4" at position 0 and "6/8" at
        // position 1 share the first row. The listener maps a tapped position back to its label
        // through this same list.
        final List<String> resList = new ArrayList<>();
        resList.add("4/4");
        resList.add("6/8");
        resList.add("1/4");
        resList.add("3/8");
        resList.add("2/4");
        resList.add("9/8");
        resList.add("3/4");
        resList.add("12/8");
        resList.add("5/4");
        resList.add("2/2");
        resList.add("3/2");
        resList.add("4/2");

        jiepaiAdapter = new JiepaiAdapter(getContext(), resList);
        recyclerView.setAdapter(jiepaiAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.px15), 0));
        jiepaiAdapter.setAdapterListener(new AdapterListener() {
            @Override
            public void onItemClick(int position, Object model, int tag) {
                // The label itself is stored, not the position, so tapping position 2 saves "1/4".
                // The adapter is refreshed afterwards so the grid can redraw its selection.
                SharedPref.getInstance(context).putString("jiepaiIndex", resList.get(position));
                jiepaiAdapter.setnotifyDataSetChanged();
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
                // The owner activity decides which setJiepai runs. If it is neither type, nothing
                // is applied, but the dialog still closes.
                Activity activity = getOwnerActivity();
                if (activity instanceof MetronomeActivity) {
                    ((MetronomeActivity) activity).setJiepai();
                } else if (activity instanceof MetronomeDialog) {
                    ((MetronomeDialog) activity).setJiepai();
                }
                dismiss();

                break;

        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.jiepai_dialog_layout;
    }
}
