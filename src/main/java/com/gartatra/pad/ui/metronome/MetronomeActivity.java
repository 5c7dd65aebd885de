/*
 * Runs a metronome screen that starts MusicMetronomeService and steers it only through broadcasts
 * on "musicMetronomeService_Action", where the "setMusic" extra picks the command: 1 play, 2
 * pause, 3 time signature and sound, 4 tempo. Tempo (suduValue, kept between 1 and 208) and the
 * time signature string are stored in SharedPref, so they survive reopening the screen. The
 * numerator of the signature sets how many cells the grid adapter shows. A receiver on
 * "metronomeActivity_Action" moves the highlighted cell. Holding plus or minus starts a thread
 * that posts to myHandler every 100 ms, and myHandler steps the tempo on the main thread for as
 * long as the shared isOnLongClick flag stays true.
 */
package com.gartatra.pad.ui.metronome;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.R;
import com.gartatra.pad.service.MusicMetronomeService;
import com.gartatra.pad.ui.dialog.CommonInputHintDialog;
import com.gartatra.pad.ui.metronome.adapter.MetronomeAdapter;
import com.gartatra.pad.ui.metronome.dialog.JiepaiDialog;
import com.gartatra.pad.ui.metronome.dialog.YinseDialog;
import com.gartatra.pad.widget.SpaceItemDecoration;
import com.valredex.library.util.DensityUtils;

import java.math.BigInteger;

public class MetronomeActivity extends XActivity {

    RecyclerView recyclerView;
    TextView tvMetronomeYinse;
    TextView tvMetronomeJiepai;
    ImageView ivMetronomeJian;
    TextView tvJiepai;
    ImageView ivMetronomeJia;
    ImageView ivPlay;
    /**
     * Static, so it outlives this instance: it is set true in play and false on pause, and a
     * reopened screen picks its icon from it.
     */
    public static boolean isMetronomePlay=false;


    private String jiepaiStr;//节拍
    private int yinseIndex;//音色
    private int suduValue=120;//节拍速度
    /**
     * Numerator of the saved signature, for example 4 for "4/4" or 7 for "7/8"; it is both the
     * cell count and the value sent with command 3.
     */
    int jieIndex=4;//当前节拍的拍子数量
    private MetronomeAdapter metronomeAdapter;

    /**
     * Recomputed by setBtnEnable; myHandler steps only while the matching flag is true, so a long
     * press stops at 1 or 208.
     */
    private boolean minusEnable;
    private boolean plusEnable;

    @Override
    public void initData(Bundle savedInstanceState) {
        if(isMetronomePlay==false)
        ivPlay.setBackground(getDrawable(R.mipmap.new_widget_play_button_default));
        else
        ivPlay.setBackground(getDrawable(R.mipmap.new_widget_pause_button_default));

        // Falls back to 120 when no tempo has been saved yet.
        suduValue=SharedPref.getInstance(this).getInt("suduValue",120);
        tvJiepai.setText(suduValue+"");
        // Has to come after the label is set, because setBtnEnable parses the label text rather
        // than suduValue.
        setBtnEnable();
        // The service is started before any broadcast goes out; starting a service that is already
        // running does not create a second instance.
        startService(new Intent(MetronomeActivity.this, MusicMetronomeService.class));
        // Runs before the receiver is registered, so metronomeAdapter is non-null by the time
        // onReceive can use it.
        initJiepai();
        IntentFilter filter = new IntentFilter();
        filter.addAction("metronomeActivity_Action");
        registerReceiver(receiver, filter);
        // Both listeners return true, so plus and minus presses go through onTouchChange and the
        // step threads.
        ivMetronomeJian.setOnTouchListener(new CompentOnTouch());
        ivMetronomeJia.setOnTouchListener(new CompentOnTouch());
        // The decoration is added once here and not in initJiepai, because initJiepai runs again
        // on every setJiepai, and adding a decoration each time would stack the spacing.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dip2px(20), DensityUtils.dip2px( 10)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.music_metronome_layout;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * 创建ServiceConnection的匿名内部类
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        /**
         * 当系统调用service的onBind方法并返回service的IBinder时会回调此方法
         * @param name       匹配成功的service组件的类名信息
         * @param binder     匹配成功的service中Ibinder对象
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {}
    };

    /**
     * 设置节拍
     */
    public void setJiepai(){
        // Reload first so that jieIndex holds the newly saved signature before it is sent.
        // yinseIndex holds whatever setYinse last read, which is 0 until then.
        initJiepai();
        // Command 3 carries the numerator as "value" and the sound index under the key "yinseStr".
        Intent intent=new Intent("musicMetronomeService_Action");
        intent.putExtra("setMusic",3);
        intent.putExtra("value",jieIndex);
        intent.putExtra("yinseStr",yinseIndex);
        sendBroadcast(intent);
    }

    /**
     * 获取节拍
     */
    private void initJiepai(){
        // Defaults to "4/4". The text before '/' must be an integer, or parseInt throws
        // NumberFormatException.
        jiepaiStr=SharedPref.getInstance(this).getString("jiepaiIndex","4/4");
        tvMetronomeJiepai.setText(jiepaiStr);
        jieIndex=Integer.parseInt(jiepaiStr.split("/")[0]);
        // Column rule: up to 6 beats fit in one row; 9 gives 5 columns (rows of 5 and 4); 12 gives
        // 6 (two rows of 6); any other count, such as 7 or 8, gives 4 columns (8 makes two rows of
        // 4). A numerator of 0 leaves spanCount at 0, which GridLayoutManager rejects.
        int spanCount=0;
        if(jieIndex<=6)
            spanCount=jieIndex;
        else {
            if(jieIndex==9)
                spanCount=5;
            else if(jieIndex== 12)
                spanCount=6;
            else
                spanCount=4;
        }
        final GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is built on every reload so the cell count follows the current numerator.
        metronomeAdapter=new MetronomeAdapter(this,jieIndex,0);
        recyclerView.setAdapter(metronomeAdapter);
    }

    /**
     * 获取音色
     */
    public void setYinse(){
        // Only stores the saved index; the service receives it with the next setJiepai broadcast.
        yinseIndex=SharedPref.getInstance(context).getInt("yinseIndex",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding through MetronomeActivity_ViewBinding fills the view fields and routes clicks to
        // clickEvent.
        ButterKnife.bind(this);
    }

    /**
     * Single click handler for every view that MetronomeActivity_ViewBinding wires up, dispatched
     * by view id.
     */
    public void clickEvent(View view){
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_metronome_jiepai://选择节拍
                JiepaiDialog jiepaiDialog=new JiepaiDialog(this, R.style.dialog);
                // Lets the dialog reach this activity through getOwnerActivity.
                jiepaiDialog.setOwnerActivity(this);
                jiepaiDialog.show();
                break;
            case R.id.tv_metronome_yinse://选择音色
                YinseDialog yinseDialog=new YinseDialog(this, R.style.dialog);
                yinseDialog.setOwnerActivity(this);
                yinseDialog.show();
                break;
            case R.id.iv_metronome_jian:
                // Stops at the floor of 1. A tap step sends command 4 with the new tempo, but it
                // does not save the tempo or call play.
                if(suduValue==1)
                    return;
                suduValue--;
                tvJiepai.setText(suduValue+"");
                Intent minusIntent=new Intent("musicMetronomeService_Action");
                minusIntent.putExtra("setMusic",4);
                minusIntent.putExtra("suduValue",suduValue);
                sendBroadcast(minusIntent);
                break;

            case R.id.iv_play:
                // Toggles playback: when playing, it sends command 2 and shows the play icon;
                // otherwise play() sends command 1.
                if(isMetronomePlay){//暂停
                    isMetronomePlay=false;
                    Intent intent = new Intent("musicMetronomeService_Action")
                            .putExtra("setMusic", 2);
                    sendBroadcast(intent);
                    ivPlay.setBackground(getDrawable(R.mipmap.new_widget_play_button_default));
                }else{//播放
                    play();
                }
                break;
            case R.id.tv_jiepai:
                final CommonInputHintDialog inputHintDialog=new CommonInputHintDialog(this, R.style.dialog,1);
                inputHintDialog.setOnCheckedChanged(new CommonInputHintDialog.ondDialogCheckedChanged() {
                    @Override
                    public void getChoiceData(int betPosition, String betRemark) {
                        // Typed text is parsed and clamped, so 250 becomes 208 and 0 becomes 1.
                        // Text that is not an integer makes parseInt throw. The result is saved,
                        // then play() runs.
                        suduValue=Integer.parseInt(betRemark);
                        if(suduValue<1) suduValue=1;
                        if(suduValue>208)suduValue=208;
                        SharedPref.getInstance(getApplicationContext()).putInt("suduValue",suduValue);
                        tvJiepai.setText(suduValue+"");
                        setBtnEnable();
                        play();
                    }
                });
                inputHintDialog.show();
                break;
            case R.id.iv_metronome_jia:
                if(suduValue==208) return;
                suduValue++;
                tvJiepai.setText(suduValue+"");
                Intent addIntent=new Intent("musicMetronomeService_Action");
                addIntent.putExtra("setMusic",4);
                addIntent.putExtra("suduValue",suduValue);
                sendBroadcast(addIntent);
                break;
        }
    }

    /**
     * Per instance, so each newly opened screen sends the two notices again on its first play.
     */
    boolean isFirstPlay=true;//判断是否为本页面的首次播放
    private void play(){
        if(isFirstPlay){//首次播放时通知其他页面停止播放
            isFirstPlay=false;
            context.sendBroadcast(new Intent("OnlineFragment_action"));
            context.sendBroadcast(new Intent("LocalFragment_action"));
        }
        // Every call sends command 1, including the calls made by each long-press step and by a
        // typed tempo.
        isMetronomePlay=true;
        Intent playIntent = new Intent("musicMetronomeService_Action")
                .putExtra("setMusic", 1);
        sendBroadcast(playIntent);
        ivPlay.setBackground(getDrawable(R.mipmap.new_widget_pause_button_default));
    }


    /**
     * Calls setIndex with the 1-based "index" extra minus one, so index 1 highlights cell 0; a
     * broadcast without the extra gives -1.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "metronomeActivity_Action":
                    int index=intent.getIntExtra("index",0);
                    metronomeAdapter.setIndex(index-1);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(receiver);
    }


    public static void launch(Activity activity) {
        // Opens this screen from another activity through the Router helper.
        Router.newIntent(activity)
                .to(MetronomeActivity.class)
                .launch();
    }

    /**
     * Shared by both step threads: ACTION_DOWN sets it true and starts a thread, ACTION_UP sets it
     * false, and the thread's loop then ends after its current pass.
     */
    private boolean isOnLongClick;
    private PlusThread plusThread;
    private MinusThread minusThread;
    class CompentOnTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case  R.id.iv_metronome_jia:
                    onTouchChange("plus", event.getAction());
                    break;
                case  R.id.iv_metronome_jian:
                    onTouchChange("minus", event.getAction());
                    break;
            }
            return true;
        }
    }

    /**
     * Each ACTION_DOWN creates and starts a fresh thread. ACTION_MOVE sets the flag true again,
     * which keeps the loop running while the finger slides.
     */
    private void onTouchChange(String name, int action){
        if ("minus".equals(name)) {
            if (action == MotionEvent.ACTION_DOWN) {
                minusThread = new MinusThread();
                isOnLongClick = true;
                minusThread.start();
            } else if (action == MotionEvent.ACTION_UP) {
                if (minusThread != null) {
                    isOnLongClick = false;
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (minusThread != null) {
                    isOnLongClick = true;
                }
            }
        } else if ("plus".equals(name)) {
            if (action == MotionEvent.ACTION_DOWN) {
                plusThread = new PlusThread();
                isOnLongClick = true;
                plusThread.start();
            } else if (action == MotionEvent.ACTION_UP) {
                if (plusThread != null) {
                    isOnLongClick = false;
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (plusThread != null) {
                    isOnLongClick = true;
                }
            }
        }
    }

    /**
     * Same bounds as the clamp on typed tempos.
     */
    private int minvalue = 1;
    private int maxvalue = 208;
    /**
     * Example: label "208" gives plusEnable false and minusEnable true; label "1" gives the
     * reverse.
     */
    private void setBtnEnable() {
        // Reads the displayed text, not suduValue, so the label must hold a plain integer. The
        // flags are refreshed whenever the label is set: on opening, after a typed tempo and
        // after each handled message.
        if (new BigInteger(tvJiepai.getText().toString()).compareTo(new BigInteger("" + minvalue)) > 0) {
            minusEnable = true;
        } else {
            minusEnable = false;
        }

        if (new BigInteger(tvJiepai.getText().toString()).compareTo(new BigInteger("" + maxvalue)) < 0) {
            plusEnable = true;
        } else {
            plusEnable = false;
        }
    }

    /**
     * The flag is checked before the sleep, so even a tap shorter than 100 ms runs one pass and
     * posts one what=2 step.
     */
    class PlusThread extends Thread {
        @Override
        public void run() {
            while (isOnLongClick) {
                try {
                    Thread.sleep(100);
                    myHandler.sendEmptyMessage(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    }

    /**
     * Mirrors PlusThread, posting what=1 (decrease) every 100 ms while the flag holds.
     */
    class MinusThread extends Thread {
        @Override
        public void run() {
            while (isOnLongClick) {
                try {
                    Thread.sleep(100);
                    myHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    }

    /**
     * Built in a field initializer, so it uses the main thread's Looper, and the view updates from
     * the thread's messages run on the UI thread.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 减
                    if (minusEnable) {
                        // The step starts from the label text, not from suduValue, then saves the
                        // result and restarts play.
                        suduValue = new BigInteger(tvJiepai.getText().toString()).subtract(new BigInteger("1")).intValue();
                        tvJiepai.setText("" + suduValue);
                        SharedPref.getInstance(getApplicationContext()).putInt("suduValue",suduValue);
                        play();
                    }
                    break;
                case 2: //加
                    if (plusEnable) {
                        suduValue = new BigInteger(tvJiepai.getText().toString()).add(new BigInteger("1")).intValue();
                        tvJiepai.setText("" + suduValue);
                        SharedPref.getInstance(getApplicationContext()).putInt("suduValue",suduValue);
                        play();
                    }
                    break;
            }
            // Runs after every message. For example, a plus step from 207 gives 208, plusEnable
            // turns false, and later what=2 messages are ignored.
            setBtnEnable();
        }
    };
}
