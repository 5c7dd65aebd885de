/*
 * Edits the five-band equalizer of one song record, a DynamicMusicVo, and saves it. initEqualizer
 * reads the stored comma-separated band values or a preset index and fills bands with one
 * SongEqualizer per frequency name. initRecyclerView then shows those bands through an
 * EqualizerAdapter in a five-column grid. Band edits reported by the adapter replace bands and
 * mark the setting as custom. Confirm joins the values, writes the record through the activity's
 * DAO and passes the preset index to the activity. setSound reloads everything from a record, and
 * this dialog is handed to the SoundDialog opened from the preset label.
 */
package com.gartatra.pad.ui.dynamic_music.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.base.db.vo.DynamicMusicVo;
import com.gartatra.pad.listener.AdapterListener;
import com.gartatra.pad.model.SongEqualizer;
import com.gartatra.pad.ui.dialog.BaseDialog;
import com.gartatra.pad.ui.dynamic_music.DynamicMusicDetailActivity;
import com.gartatra.pad.ui.dynamic_music.adapter.EqualizerAdapter;
import com.gartatra.pad.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class EqualizerSetDialog extends BaseDialog {
    EqualizerAdapter equalizerAdapter;
    RecyclerView recyclerView, recyclerView1;
    List<SongEqualizer> bands = new ArrayList<>();
    /**
     * One label per band. Stored equalizer strings are split and paired with these names by
     * position.
     */
    String[] equalizerNameArray = new String[]{"60Hz", "230Hz", "910Hz", "3kHz", "14kHz"};
    String equalizer = "";
    String[] equalizerValueStrs = null;
    /**
     * Preset index from 0 to 8 as handled by getSoundString, or -1 for a custom setting. It is
     * saved as a string.
     */
    int soundIndex = -1;
    TextView tv_current_yx;
    DynamicMusicDetailActivity activity;
    DynamicMusicVo songVo;

    public EqualizerSetDialog(DynamicMusicDetailActivity context, int themeResId, DynamicMusicVo songVo) {
        super(context, themeResId);
        activity = context;
        this.songVo = songVo;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initEqualizer();
        initRecyclerView();
        // Five columns place the five bands side by side, and vertical scrolling is turned off.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 添加分割线
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.px25), 0));
    }

    private void initRecyclerView() {
        // A new adapter is built on every call, so it works on the current bands list.
        equalizerAdapter = new EqualizerAdapter(activity, bands);
        equalizerAdapter.setAdapterListener(new AdapterListener() {
            @Override
            public void onItemClick(int position, Object object, int tag) {
                // Tag 0 carries the adapter's edited band list. Taking it drops any preset, so
                // confirm saves soundIndex -1.
                if (tag == 0) {
                    tv_current_yx.setText(context.getString(R.string.yx_zdy));
                    soundIndex = -1;
                    bands = (List<SongEqualizer>) object;
                }
            }
        });
        recyclerView.setAdapter(equalizerAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.equalizer_set_dialog_layout;
    }

    private void initEqualizer() {
        // A record counts as set up if it has band values or a preset. Otherwise every band starts
        // at 0.
        if (songVo != null && (songVo.getSongEqualizer() != null || songVo.getSongSound() != null)) {
            equalizer = songVo.getSongEqualizer();
            // A null sound or "-1" means custom, and the stored band string is used as it is.
            if (songVo.getSongSound() == null || songVo.getSongSound().equals("-1")) {
                tv_current_yx.setText(context.getString(R.string.yx_zdy));
            } else {
                // A preset index overrides the stored band string, because getSoundString replaces
                // equalizer with that preset's values. For example, index 2 gives "10,6,-2,6,10".
                soundIndex = Integer.parseInt(songVo.getSongSound());
                String yx = getSoundString("");
                tv_current_yx.setText(yx);
            }
        } else {
            equalizer = "0,0,0,0,0";
        }

        // equalizer is null when a custom record has no band values. In that case bands keep their
        // previous contents.
        if (equalizer != null) {
            equalizerValueStrs = equalizer.split(",");
            // Cleared first so that a reload from setSound does not append a second set of bands.
            bands.clear();
            for (int i = 0; i < equalizerValueStrs.length; i++) {
                SongEqualizer band = new SongEqualizer(equalizerNameArray[i], equalizerValueStrs[i]);
                bands.add(band);
            }
        }

        tv_current_yx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Sets equalizer to the preset's five values and returns the preset's localized name. An index
     * outside 0 to 8 leaves equalizer alone and returns the argument unchanged.
     */
    private String getSoundString(String yx) {
        switch (soundIndex) {
            case 0:
                equalizer = "0,0,0,0,0";
                yx = context.getResources().getString(R.string.standard);
                break;
            case 1:
                equalizer = "10,6,0,2,6";
                yx = context.getResources().getString(R.string.hip_hop);
                break;
            case 2:
                equalizer = "10,6,-2,6,10";
                yx = context.getResources().getString(R.string.rock);
                break;
            case 3:
                equalizer = "12,0,4,8,2";
                yx = context.getResources().getString(R.string.dance);
                break;
            case 4:
                equalizer = "-2,4,10,2,-4";
                yx = context.getResources().getString(R.string.popularity);
                break;
            case 5:
                equalizer = "12,4,-6,2,14";
                yx = context.getResources().getString(R.string.latin);
                break;
            case 6:
                equalizer = "8,2,15,6,0";
                yx = context.getResources().getString(R.string.metal);
                break;
            case 7:
                equalizer = "10,6,-4,8,8";
                yx = context.getResources().getString(R.string.classical);
                break;
            case 8:
                equalizer = "6,2,0,2,6";
                yx = context.getResources().getString(R.string.bass);
                break;
        }

        return yx;
    }

    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                try {
                    // Rebuilds the string from the current bands. Values 10, 6, 0, 2 and 6 become
                    // "10,6,0,2,6," and then the trailing comma is cut. With no bands, substring
                    // throws, the catch prints it, and the dialog stays open.
                    equalizer = "";
                    for (int i = 0; i < bands.size(); i++) {
                        equalizer += (bands.get(i).getValue() + ",");
                    }
                    equalizer = equalizer.substring(0, equalizer.length() - 1);
                    //保存数据到数据库
                    if (this.songVo != null) {
                        songVo.setSongEqualizer(equalizer);
                        songVo.setSongSound("" + soundIndex);
                        activity.dynamicMusicVoDao.update(songVo);
                    } else {
                        // Without a record, a new one is tied to the activity's current file,
                        // given type "3", and inserted.
                        this.songVo = new DynamicMusicVo();
                        songVo.setSongEqualizer(equalizer);
                        songVo.setSongSound("" + soundIndex);
                        songVo.setPath(activity.currentFile.getPath());
                        songVo.setType("3");
                        activity.dynamicMusicVoDao.insert(songVo);
                    }
                    activity.setSoundValue(soundIndex);
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_reduction:
                // Reset rebuilds flat bands and a new adapter, and marks the setting as custom.
                equalizer = "0,0,0,0,0";
                soundIndex = -1;
                tv_current_yx.setText(context.getString(R.string.yx_zdy));
                equalizerValueStrs = equalizer.split(",");
                bands.clear();
                for (int i = 0; i < equalizerValueStrs.length; i++) {
                    SongEqualizer band = new SongEqualizer(equalizerNameArray[i], equalizerValueStrs[i]);
                    bands.add(band);
                }
                initRecyclerView();
                // The flat bands are heard at once, and no preset is kept for the next opening.
                activity.setEqualizerList(bands);
                // Clearing both fields makes initEqualizer fall back to flat bands the next time
                // the record is loaded.
                if (songVo != null) {
                    songVo.setSongEqualizer(null);
                    songVo.setSongSound(null);
                    activity.dynamicMusicVoDao.update(songVo);
                }
                break;
            case R.id.tv_current_yx:
                // SoundDialog receives the current record, which may be null, and gets this dialog
                // through setEqualizerSetDialog.
                SoundDialog soundDialog = new SoundDialog(activity, R.style.dialog, songVo);
                soundDialog.setEqualizerSetDialog(this);
                soundDialog.setOwnerActivity(activity);
                soundDialog.show();
                break;
        }
    }

    /**
     * Replaces the record and rebuilds bands and the adapter from it. The grid layout and spacing
     * set in initData stay in place.
     */
    public void setSound(DynamicMusicVo vo) {
        songVo = vo;
        initEqualizer();
        initRecyclerView();
    }
}
