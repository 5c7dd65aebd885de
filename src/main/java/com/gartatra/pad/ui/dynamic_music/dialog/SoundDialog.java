/*
 * Lets the user pick one of nine sound presets for the current song and saves the pick. initData
 * fills the preset list, reads the saved preset index from songVo and highlights it in a
 * three-column grid. A tap on a cell updates the adapter and the activity, then writes the record
 * (inserting one when none exists), passes it to the equalizer dialog if one was set, and closes.
 * The reduction button clears the selection back to -1. songVo is shared by setup and both
 * handlers, and setEqualizerSetDialog has to be called before a tap for that dialog to be updated.
 */
package com.gartatra.pad.ui.dynamic_music.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatra.pad.R;
import com.gartatra.pad.base.db.vo.DynamicMusicVo;
import com.gartatra.pad.listener.AdapterListener;
import com.gartatra.pad.ui.dialog.BaseDialog;
import com.gartatra.pad.ui.dynamic_music.DynamicMusicDetailActivity;
import com.gartatra.pad.ui.dynamic_music.adapter.SoundAdapter;
import com.gartatra.pad.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SoundDialog extends BaseDialog{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.recycler_view1)
    RecyclerView recyclerView1;
    SoundAdapter soundAdapter;
    /**
     * The position in this list is the preset number stored on the record as a string, so the
     * order of the additions in initData is part of the saved data.
     */
    List<String> soundNames=new ArrayList<>();
    /**
     * -1 means no preset is highlighted; it stays -1 when the dialog was given no record.
     */
    int soundIndex=-1;
    /**
     * Optional; when set, it receives the record after each pick has been saved.
     */
    private EqualizerSetDialog equalizerSetDialog=null;
    public void setEqualizerSetDialog(EqualizerSetDialog equalizerSetDialog){
        this.equalizerSetDialog=equalizerSetDialog;
    }
    /**
     * songVo may be null when the song has no saved record; the first pick then inserts one and
     * keeps it in songVo.
     */
    public SoundDialog(DynamicMusicDetailActivity context, int themeResId, DynamicMusicVo songVo) {
        super(context, themeResId);
        this.activity=context;
        this.songVo=songVo;
    }
    DynamicMusicDetailActivity activity;
    DynamicMusicVo songVo;
    @Override
    public int getLayoutId() {
        return R.layout.sound_dialog_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // These nine additions fix each preset's index: standard is 0, hip hop is 1 and bass is 8.
        soundNames.add(context.getResources().getString(R.string.standard));
        soundNames.add(context.getResources().getString(R.string.hip_hop));
        soundNames.add(context.getResources().getString(R.string.rock));
        soundNames.add(context.getResources().getString(R.string.dance));
        soundNames.add(context.getResources().getString(R.string.popularity));
        soundNames.add(context.getResources().getString(R.string.latin));
        soundNames.add(context.getResources().getString(R.string.metal));
        soundNames.add(context.getResources().getString(R.string.classical));
        soundNames.add(context.getResources().getString(R.string.bass));
        soundAdapter=new SoundAdapter(getContext(),soundNames);
        if (songVo != null) {
            // A record with no preset is given "0", the first preset, in memory only;
            // Integer.parseInt throws NumberFormatException if the stored text is not a whole
            // number.
            if (songVo.getSongSound() == null)
                songVo.setSongSound("0");
            soundIndex = Integer.parseInt(songVo.getSongSound());
        }
        // The highlight is set before the adapter is attached, so the grid's first bind already
        // shows it.
        soundAdapter.setSongSound(soundIndex);
        recyclerView.setAdapter(soundAdapter);
        // Three columns over nine presets give three rows.
        GridLayoutManager manager= new GridLayoutManager(getContext(), 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.px15), 0));
        soundAdapter.setAdapterListener(new AdapterListener() {
            @Override
            public void onItemClick(int position, Object model, int tag) {
                // position is the index in soundNames; for example, the fourth cell gives 3, which
                // is stored as "3".
                soundIndex=position;
                soundAdapter.setSongSound(soundIndex);
                soundAdapter.notifyDataSetChanged();
                activity.setSound(soundIndex);
                // An existing record is updated. Otherwise a new one keyed by the current file
                // path with type "3" is inserted and kept in songVo, so a later pick updates it
                // instead of inserting again.
                if (songVo != null) {
                    songVo.setSongSound(soundIndex + "");
                    activity.dynamicMusicVoDao.update(songVo);
                } else {
                    songVo = new DynamicMusicVo();
                    songVo.setSongSound(soundIndex + "");
                    songVo.setPath(activity.currentFile.getPath());
                    songVo.setType("3");
                    activity.dynamicMusicVoDao.insert(songVo);
                }
                // The equalizer dialog is handed the record only after it has been written.
                if (equalizerSetDialog!=null)
                 equalizerSetDialog.setSound(songVo);
                activity.setSoundValue(soundIndex);
                dismiss();
            }
        });
    }
    @OnClick({R.id.iv_cancel, R.id.tv_reduction})
    public void clickEvent(View v){
        switch (v.getId()){
            case R.id.tv_reduction:
                // Reset clears the highlight and writes "-1" to an existing record, but creates
                // none when there is no record; the dialog stays open and the activity is given
                // sound 0.
                soundIndex=-1;
                soundAdapter.setSongSound(soundIndex);
                soundAdapter.notifyDataSetChanged();
                if (songVo!=null){
                    songVo.setSongSound(soundIndex+"");
                    activity.dynamicMusicVoDao.update(songVo);
                }
                activity.setSound(0);
            break;
            // Cancel only closes, because each pick was already saved when it was tapped.
            case R.id.iv_cancel:
                dismiss();
                break;
        }
    }
}
