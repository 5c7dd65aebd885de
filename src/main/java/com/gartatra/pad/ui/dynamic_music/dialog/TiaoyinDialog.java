/*
 * Lets the user set the original key of the current song and shift it by up to six semitones
 * either way, showing the key that results. initData loads the record of type "3" for the current
 * file path to restore the original key, new key and shift. If neither key is stored, it falls
 * back to the song's key name in ysDiao. Two four-column grids show the original and the new key.
 * Tapping an original key resets the shift to zero. The plus and minus buttons move pitchSemi and
 * newIndex together and send the pitch to the activity at once. Sure saves everything to the
 * record, and reduction deletes the record and restores the key from ysDiao. ysDiao is read by
 * initData and by reduction, so it must be set before either runs.
 */
package com.gartatra.pad.ui.dynamic_music.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatra.pad.R;
import com.gartatra.pad.base.db.DynamicMusicVoDao;
import com.gartatra.pad.base.db.vo.DynamicMusicVo;
import com.gartatra.pad.listener.AdapterListener;
import com.gartatra.pad.ui.dialog.BaseDialog;
import com.gartatra.pad.ui.dynamic_music.DynamicMusicDetailActivity;
import com.gartatra.pad.ui.dynamic_music.adapter.TiaoyinAdapter;
import com.gartatra.pad.ui.dynamic_music.adapter.TiaoyinNewAdapter;
import com.gartatra.pad.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TiaoyinDialog extends BaseDialog{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.recycler_view1)
    RecyclerView recyclerView1;
    /**
     * Twelve labels in ascending semitone order starting from A, so moving one index is one
     * semitone; the plus and minus arithmetic depends on this order.
     */
    List<String> labelsDiaos=new ArrayList<>();
    /**
     * The song's key name; empty, null or the text "null" all mean the song has no known key.
     */
    private String ysDiao;
    @BindView(R.id.tv_pitch_show)
    TextView tv_pitch_show;
    TiaoyinAdapter tiaoyinYuanAdapter;
    TiaoyinNewAdapter tiaoyinNewAdapter;
    public void setYsDiao(String ysDiao){
        this.ysDiao=ysDiao;
    }
    /**
     * A pitch stored on a loaded record replaces this value in initData.
     */
    public void setPitchSemi(int pitchSemi){
        this.pitchSemi=pitchSemi;
    }
    /**
     * No record is passed in; initData looks it up by the activity's current file.
     */
    public TiaoyinDialog(DynamicMusicDetailActivity context,int themeResId){
        super(context,themeResId);
        activity=context;
    }
    /**
     * "" means no key is chosen; this holds for both originalTune and newTune.
     */
    String originalTune="";
    String newTune="";
    /**
     * Semitone shift, kept between -6 and 6 by the plus and minus buttons.
     */
    int pitchSemi=0;
    /**
     * Index of newTune in labelsDiaos. It wraps within 0 to 11, and it is -1 after loading when
     * newTune is "" or not a label.
     */
    int newIndex=0;
    @Override
    public int getLayoutId() {
        return R.layout.tiaoyin_dialog_layout;
    }

    DynamicMusicDetailActivity activity;
    /**
     * Holds the loaded record, or null if none exists; reduction sets it back to null after
     * deleting.
     */
    DynamicMusicVo songVo=null;
    @Override
    public void initData(Bundle savedInstanceState) {
        labelsDiaos.add("A");
        labelsDiaos.add("#A/bB");
        labelsDiaos.add("B");
        labelsDiaos.add("C");
        labelsDiaos.add("#C/bD");
        labelsDiaos.add("D");
        labelsDiaos.add("bE/#D");
        labelsDiaos.add("E");
        labelsDiaos.add("F");
        labelsDiaos.add("bG/#F");
        labelsDiaos.add("G");
        labelsDiaos.add("bA/#G");
        // Only the first matching record is used if several exist for the same path.
        List<DynamicMusicVo> list = activity. dynamicMusicVoDao.queryBuilder().where(DynamicMusicVoDao.Properties.Path.eq(activity.currentFile.getPath()), DynamicMusicVoDao.Properties.Type.eq("3")).list();
        if (list.size() > 0) {
            songVo = list.get(0);
            if (songVo.getOriginalTune() != null) {
                originalTune = songVo.getOriginalTune();
            }
            if (songVo.getNewTune() != null) {
                newTune = songVo.getNewTune();
                newIndex = labelsDiaos.indexOf(newTune);
            }
            if (songVo.getValueTune() != null) {
                // Integer.parseInt throws NumberFormatException if the stored shift is not a whole
                // number.
                pitchSemi = Integer.parseInt(songVo.getValueTune());
            }
        }
        // The fallback applies only when no key was stored. A key name that setTuneValue does not
        // list leaves both keys "", so newIndex becomes -1, and the first plus press takes it to
        // 0.
        if (originalTune.equals("") &&  newTune.equals("") && !TextUtils.isEmpty(ysDiao) && !ysDiao.equals("null")){
            setTuneValue();
            newIndex = labelsDiaos.indexOf(newTune);
        }
        tv_pitch_show.setText(pitchSemi+"");
        tiaoyinYuanAdapter=new TiaoyinAdapter(getContext(),labelsDiaos);
        tiaoyinYuanAdapter.setTune(originalTune);
        recyclerView.setAdapter(tiaoyinYuanAdapter);
        GridLayoutManager manager= new GridLayoutManager(getContext(), 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.px15), 0));
        // Tapping an original key makes it the new key too and resets the shift to 0. newIndex
        // becomes the tapped position, so plus and minus count from it. Nothing is saved until
        // sure.
        tiaoyinYuanAdapter.setAdapterListener(new AdapterListener() {
            @Override
            public void onItemClick(int position, Object model, int tag) {
                  String value=labelsDiaos.get(position);
                  originalTune=value;
                newTune=value;
                tiaoyinNewAdapter.setTune(newTune);
                tiaoyinNewAdapter.notifyDataSetChanged();
                pitchSemi=0;
                newIndex=position;
                tiaoyinYuanAdapter.setTune(originalTune);
                tiaoyinYuanAdapter.notifyDataSetChanged();
                if (activity!=null){
                    activity.setPitch(pitchSemi);
                    activity.pitchSemi=pitchSemi;
                    tv_pitch_show.setText(pitchSemi+"");
                }
            }
        });
        // This adapter is created after the listener above that uses it, which is fine because
        // that listener only runs on a later tap. No click listener is attached to this grid.
        tiaoyinNewAdapter=new TiaoyinNewAdapter(getContext(),labelsDiaos);
        tiaoyinNewAdapter.setTune(newTune);
        recyclerView1.setAdapter(tiaoyinNewAdapter);
        GridLayoutManager manager1= new GridLayoutManager(getContext(), 4);
        manager1.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(manager1);
        recyclerView1.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.px15), 0));
    }
    // Maps the song's key name to the tune labels used by the adapters
    private void setTuneValue() {
        // Both callers check that ysDiao is non-empty first, since switching on a null string
        // throws NullPointerException; names not listed here leave both fields as they were.
        switch (ysDiao) {
            case "A调":
                originalTune="A";
                newTune="A";
                break;
            case "B调":
                originalTune="B";
                newTune="B";
                break;
            case "C调":
                originalTune="C";
                newTune="C";
                break;
            case "D调":
                originalTune="D";
                newTune="D";
                break;
            case "E调":
                originalTune="E";
                newTune="E";
                break;
            case "F调":
                originalTune="F";
                newTune="F";
                break;
            case "G调":
                originalTune="G";
                newTune="G";
                break;
            case "升C调":
                originalTune="#C/bD";
                newTune="#C/bD";
                break;
            case "升F调":
                originalTune="bG/#F";
                newTune="bG/#F";
                break;
            case "降A调":
                originalTune="bA/#G";
                newTune="bA/#G";
                break;
            case "降B调":
                originalTune="#A/bB";
                newTune="#A/bB";
                break;
            case "降E调":
                originalTune="bE/#D";
                newTune="bE/#D";
                break;
        }
    }
    /**
     * The new key follows newIndex only when an original key is set; otherwise plus and minus
     * change just the shift. The adapter is refreshed only when the label actually changes.
     */
    private void setNewTune() {
        if (!originalTune.equals("")) {
            String value=labelsDiaos.get(newIndex);
            if (!value.equals(newTune)){
                newTune=value;
                tiaoyinNewAdapter.setTune(value);
                tiaoyinNewAdapter.notifyDataSetChanged();
            }
        }
    }
    @OnClick({R.id.tv_reduction, R.id.tv_sure, R.id.lin_pitch_jian, R.id.lin_pitch_jia})
    public void clickEvent(View v){
        switch (v.getId()){
            // Plus is capped at +6 and wraps the index from 11 to 0; for example, from C (index
            // 3), two presses give a shift of 2 and index 5, which is D.
            case R.id.lin_pitch_jia:
                if (pitchSemi<6){
                      pitchSemi++;
                    newIndex++;
                    if (newIndex>=12)
                        newIndex=0;
                      setNewTune();
                      setValue();
                }
                break;
            // Minus is capped at -6 and wraps the index from 0 to 11; for example, one press from
            // A gives a shift of -1 and the label bA/#G.
            case R.id.lin_pitch_jian:
                if (pitchSemi>-6){
                    pitchSemi--;
                  newIndex--;
                   if (newIndex<0)
                       newIndex=11;
                   setNewTune();
                   setValue();
                }
                break;
            case R.id.tv_reduction:
                if (!TextUtils.isEmpty(ysDiao) && !ysDiao.equals("null")) {
                    // An unlisted key name leaves both tunes "", as when the song has no key.
                    originalTune ="";
                    newTune="";
                    setTuneValue();
                    // Uses the same name-to-label mapping as setTuneValue, so an unlisted name
                    // gives indexOf("") = -1.
                    newIndex = labelsDiaos.indexOf(getTuneValue(ysDiao));
                } else {
                    originalTune ="";
                    newTune="";
                }
                // Deleting the record makes the next opening fall back to ysDiao, and clearing
                // songVo makes the next sure insert a fresh record. The delete removes every field
                // stored on that record.
                if (songVo != null) {
                    activity.dynamicMusicVoDao.delete(songVo);
                    songVo = null;
                    activity.tv_tiaoyin.setText(context.getString(R.string.tiaoy));
                }
                // The toast shows both restored keys.
                Toast.makeText(context, "原调=" + originalTune + "，新调=" + newTune, Toast.LENGTH_LONG).show();
                tiaoyinYuanAdapter.setTune(originalTune);
                tiaoyinYuanAdapter.notifyDataSetChanged();
                tiaoyinNewAdapter.setTune(newTune);
                tiaoyinNewAdapter.notifyDataSetChanged();
                activity.tv_tiaoyin.setText(context.getString(R.string.tiaoy));
                if (activity!=null){
                    // The reset shift is sent to the activity straight away, not only when sure is
                    // pressed.
                    activity.setPitch(0);
                    activity.pitchSemi=0;
                    pitchSemi=0;
                    tv_pitch_show.setText(pitchSemi+"");
                }
                break;
            case R.id.tv_sure:
                // Saving happens after replay and dismiss, using the field values as they stand at
                // that point.
                activity.replay();
                dismiss();
                if (songVo != null) {
                    songVo.setNewTune(newTune);
                    songVo.setOriginalTune(originalTune);
                    songVo.setValueTune(pitchSemi + "");
                    activity.dynamicMusicVoDao.update(songVo);
                } else {
                    // The inserted record is not kept in songVo.
                    DynamicMusicVo vo = new DynamicMusicVo();
                    vo.setPath(activity.currentFile.getPath());
                    vo.setNewTune(newTune);
                    vo.setOriginalTune(originalTune);
                    vo.setValueTune(pitchSemi + "");
                    vo.setType("3");
                    vo.setName(activity.currentFile.getName());
                    activity.dynamicMusicVoDao.insert(vo);
                }
                // The button label depends on the result: a key with zero shift is shown after one
                // space, a key with a shift after two spaces, and with no key a non-zero shift
                // shows the number, such as -2.
                if (!newTune.equals("") && pitchSemi==0){
                    activity.tv_tiaoyin.setText(context.getString(R.string.tiaoy)+" "+newTune);
                }else if (!newTune.equals("")){
                    activity.tv_tiaoyin.setText(context.getString(R.string.tiaoy)+"  "+newTune);
                }else if (pitchSemi==0){
                    activity.tv_tiaoyin.setText(context.getString(R.string.tiaoy));
                }else {
                    activity.tv_tiaoyin.setText(context.getString(R.string.tiaoy)+" "+pitchSemi);
                }
                activity.setPitch(pitchSemi);
                activity.pitchSemi=pitchSemi;
                break;
        }
    }

    /**
     * The label shows the new key when a record was loaded and a key is set, otherwise the signed
     * pitch: 3 gives "+3", -2 gives "-2", 0 gives "0".
     */
    private void setValue() {
        tv_pitch_show.setText(pitchSemi+"");
        // Each plus or minus step passes the pitch to the activity at once rather than waiting for
        // sure.
        if (activity!=null){
            activity.setPitch(pitchSemi);
            activity.pitchSemi=pitchSemi;
            tv_pitch_show.setText(pitchSemi+"");
        }
        String signedPitch = pitchSemi + "";
        if (pitchSemi > 0) {
            signedPitch = "+" + pitchSemi;
        }
        if (songVo != null && !newTune.equals("")) {
            activity.tv_tiaoyin.setText(context.getString(R.string.tiaoy) + "  " + newTune);
        } else {
            activity.tv_tiaoyin.setText(context.getString(R.string.tiaoy) + "  " + signedPitch);
        }

    }

    /**
     * Returns the same label setTuneValue would assign, without touching any fields; unlisted
     * names give "".
     */
    private String getTuneValue(String keyName) {
        String tune = "";
        switch (keyName) {
            case "A调":
                tune="A";
                break;
            case "B调":
                tune="B";
                break;
            case "C调":
                tune="C";
                break;
            case "D调":
                tune="D";
                break;
            case "E调":
                tune="E";
                break;
            case "F调":
                tune="F";
                break;
            case "G调":
                tune="G";
                break;
            case "升C调":
                tune="#C/bD";
                break;
            case "升F调":
                tune="bG/#F";
                break;
            case "降A调":
                tune="bA/#G";
                break;
            case "降B调":
                tune="#A/bB";
                break;
            case "降E调":
                tune="bE/#D";
                break;
        }
        return tune;
    }
}
