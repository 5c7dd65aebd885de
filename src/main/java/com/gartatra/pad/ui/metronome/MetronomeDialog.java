/*
 * Shows metronome controls in a centered, dialog-like Activity that drives MusicMetronomeService
 * only through "musicMetronomeService_Action" broadcasts carrying a setMusic code and values.
 * onCreate binds the views and then calls initData. initData restores suduValue from SharedPref,
 * starts the service, builds the beat grid through initJiepai, and registers a receiver that
 * passes incoming indexes to the adapter. Taps go to clickEvent. Holding the minus or plus image
 * starts a thread that posts a message every 100 ms to myHandler, which changes suduValue on the
 * main thread while isOnLongClick stays true. Play state is shared with MetronomeActivity through
 * its static isMetronomePlay flag.
 */
package com.gartatra.pad.ui.metronome;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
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

public class MetronomeDialog extends Activity {

    /**
     * Used only until initData reads the stored "suduValue". Every path that changes it keeps it
     * between 1 and 208.
     */
    private int suduValue = 120;
    /**
     * Set by initJiepai to the number before '/' in the stored meter string. setJiepai sends it as
     * "value".
     */
    int jieIndex = 4;

    RecyclerView recyclerView;
    TextView tvMetronomeYinse, tvMetronomeJiepai, tvJiepai;
    ImageView ivMetronomeJian, ivMetronomeJia, ivPlay;

    private MetronomeAdapter metronomeAdapter;
    private String jiepaiStr;
    private int yinseIndex;


    /**
     * Treats the incoming "index" as 1-based, so 1 selects adapter position 0. If the extra is
     * missing, the default 0 becomes -1.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {

                case "metronomeActivity_Action":
                    int index = intent.getIntExtra("index", 0);
                    metronomeAdapter.setIndex(index - 1);
                    break;

            }
        }
    };
    boolean isFirstPlay = true;
    private boolean minusEnable;
    private boolean plusEnable;
    private boolean isOnLongClick;
    /**
     * Bounds read by setBtnEnable: minus is enabled only above minvalue, and plus only below
     * maxvalue.
     */
    private int minvalue =1;
    private int maxvalue =208;
    private MinusThread minusThread;  // 减少
    private PlusThread plusThread;  // 增加

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Window window = getWindow();
        // The fixed 160-pixel padding leaves a margin around the content. Together with
        // MATCH_PARENT width and CENTER gravity, this makes the window look like a centered
        // dialog.
        window.getDecorView().setPadding(160, 160, 160, 160);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Touching outside the window finishes the Activity, the way a dialog would be dismissed.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.music_metronome_dialog);
        // Binding must come before initData, which dereferences ivPlay, tvJiepai and recyclerView.
        // MetronomeDialog_ViewBinding also attaches the clickEvent listeners here.
        ButterKnife.bind(this);
        KnifeKit.bind(this);
        initData();
    }

    public void initData() {
        // Picks the icon from the shared flag, so reopening while the metronome runs shows the
        // pause icon.
        if (!MetronomeActivity.isMetronomePlay) {
            ivPlay.setBackground(getDrawable(R.mipmap.new_widget_play_button_default));
        } else {
            ivPlay.setBackground(getDrawable(R.mipmap.new_widget_pause_button_default));
        }
        // tvJiepai must hold the number before setBtnEnable runs, because setBtnEnable parses that
        // text rather than suduValue.
        suduValue = SharedPref.getInstance(this).getInt("suduValue", 120);
        tvJiepai.setText(suduValue + "");
        setBtnEnable();
        startService(new Intent(MetronomeDialog.this, MusicMetronomeService.class));
        initJiepai();
        IntentFilter filter = new IntentFilter();
        filter.addAction("metronomeActivity_Action");
        this.registerReceiver(receiver, filter);
        // These touch listeners are the only input for the two images, because the binding gives
        // them no click listener.
        ivMetronomeJian.setOnTouchListener(new CompentOnTouch());
        ivMetronomeJia.setOnTouchListener(new CompentOnTouch());
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dip2px(20), DensityUtils.dip2px(10)));
    }

    /**
     * Reloads the meter from SharedPref, then sends setMusic code 3 with the beat count and the
     * sound index. yinseIndex stays 0 until setYinse has run.
     */
    public void setJiepai() {
        initJiepai();
        Intent intent = new Intent("musicMetronomeService_Action");
        intent.putExtra("setMusic", 3);
        intent.putExtra("value", jieIndex);
        intent.putExtra("yinseStr", yinseIndex);
        sendBroadcast(intent);
    }

    /**
     * Reads the stored meter (default "4/4") and shows it. It then rebuilds the grid and a new
     * adapter with one cell per beat. Columns equal the beat count up to 6. Above 6, 9 beats use 5
     * columns, 12 use 6, and any other count uses 4. For example, "7/8" gives 7 cells in 4
     * columns, which is two rows.
     */
    private void initJiepai() {
        String jiepai = SharedPref.getInstance(this).getString("jiepaiIndex", "4/4");
        jiepaiStr = jiepai;
        tvMetronomeJiepai.setText(jiepai);
        String[] split = jiepaiStr.split("/");
        int beats = Integer.parseInt(split[0]);
        jieIndex = beats;
        int spanCount = beats;
        if (beats > 6) {
            if (beats == 9) {
                spanCount = 5;
            } else if (beats == 12) {
                spanCount = 6;
            } else {
                spanCount = 4;
            }
        }

        GridLayoutManager manager = new GridLayoutManager(this, spanCount);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        metronomeAdapter = new MetronomeAdapter(this, beats, 1);
        recyclerView.setAdapter(metronomeAdapter);
    }

    /**
     * Only caches the stored sound index. Nothing reaches the service until setJiepai sends it.
     */
    public void setYinse() {
        yinseIndex = SharedPref.getInstance(this).getInt("yinseIndex", 0);
    }

    class CompentOnTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.iv_metronome_jian:
                    onTouchChange("minus", event.getAction());
                    break;
                case R.id.iv_metronome_jia:
                    onTouchChange("plus", event.getAction());
                    break;
            }
            return true;
        }
    }


    /**
     * Handles taps routed by MetronomeDialog_ViewBinding. Speed steps send setMusic 4 with the new
     * "suduValue". The sound and meter dialogs get this Activity as their owner.
     */
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_metronome_jian:
                // Bounds are checked before stepping, so at 1 or 208 nothing is sent. This path
                // does not write SharedPref or call setBtnEnable.
                if (suduValue == 1) {
                    return;
                }
                suduValue -= 1;
                tvJiepai.setText(suduValue + "");
                Intent minusIntent = new Intent("musicMetronomeService_Action");
                minusIntent.putExtra("setMusic", 4);
                minusIntent.putExtra("suduValue", suduValue);
                sendBroadcast(minusIntent);
                break;
            case R.id.iv_metronome_jia:
                if (suduValue == 208) {
                    return;
                }
                suduValue += 1;
                tvJiepai.setText(suduValue + "");
                Intent plusIntent = new Intent("musicMetronomeService_Action");
                plusIntent.putExtra("setMusic", 4);
                plusIntent.putExtra("suduValue", suduValue);
                sendBroadcast(plusIntent);
                break;
            case R.id.tv_metronome_yinse:
                YinseDialog yinseDialog = new YinseDialog(this, R.style.dialog);
                yinseDialog.setOwnerActivity(this);
                yinseDialog.show();
                break;
            case R.id.tv_metronome_jiepai:
                JiepaiDialog jiepaiDialog = new JiepaiDialog(this, R.style.dialog);
                jiepaiDialog.setOwnerActivity(this);
                jiepaiDialog.show();
                break;
            case R.id.iv_play:
                // Pausing clears the shared flag, sends setMusic 2 and shows the play icon.
                // Starting goes through play().
                if (MetronomeActivity.isMetronomePlay) {
                    MetronomeActivity.isMetronomePlay = false;
                    sendBroadcast(new Intent("musicMetronomeService_Action").putExtra("setMusic", 2));
                    ivPlay.setBackground(getDrawable(R.mipmap.new_widget_play_button_default));
                } else {
                    play();
                }
                break;
            case R.id.lin_back:
                this.finish();
                break;
            case R.id.tv_jiepai:
                CommonInputHintDialog hintDialog = new CommonInputHintDialog(this, R.style.dialog, 1);
                hintDialog.setOnCheckedChanged(new CommonInputHintDialog.ondDialogCheckedChanged() {
                    @Override
                    public void getChoiceData(int index, String valueSet) {
                        // The typed value is clamped before it is stored. For example, 300 becomes
                        // 208 and 0 becomes 1. It is then shown, the button limits are recomputed,
                        // and playback starts.
                        suduValue = Integer.parseInt(valueSet);
                        if (suduValue < 1) {
                            suduValue = 1;
                        }
                        if (suduValue > 208) {
                            suduValue = 208;
                        }
                        SharedPref.getInstance(getApplicationContext()).putInt("suduValue", suduValue);
                        tvJiepai.setText(suduValue + "");
                        setBtnEnable();
                        play();
                    }
                });
                hintDialog.show();
                break;
        }
    }

    /**
     * Sets the shared flag, sends setMusic 1 and shows the pause icon. Every hold step and typed
     * value ends here, so changing the speed that way also starts playback.
     */
    private void play() {
        // The three extra broadcasts go out only on the first play() of this Activity instance.
        if (isFirstPlay) {
            isFirstPlay = false;
            sendBroadcast(new Intent("OnlineFragment_action"));
            sendBroadcast(new Intent("LocalFragment_action"));
            sendBroadcast(new Intent("Local_Yp_Acc_action"));
        }
        MetronomeActivity.isMetronomePlay = true;
        sendBroadcast(new Intent("musicMetronomeService_Action").putExtra("setMusic", 1));
        ivPlay.setBackground(getDrawable(R.mipmap.new_widget_pause_button_default));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData.
        this.unregisterReceiver(receiver);
    }


    /**
     * Opens this Activity from another Activity through Router's intent builder.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(MetronomeDialog.class)
                .launch();
    }

    /**
     * 发送按钮事件改变情况
     */
    private void onTouchChange(String name, int action) {
        // action is the MotionEvent action: 0 is DOWN, 1 is UP, 2 is MOVE. Both buttons share
        // isOnLongClick, so releasing either one stops whichever thread is running.
        if ("minus".equals(name)) {
            // Each DOWN creates and starts a new thread for that button. MOVE and UP only change
            // the flag once a thread for that button exists.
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
     * 减少
     */
    class MinusThread extends Thread {
        /**
         * Sleeps 100 ms and then posts message 1, repeating while isOnLongClick holds. A release
         * during the sleep can still let one more message through, and myHandler's minusEnable
         * check limits its effect.
         */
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
     * 增加
     */
    class PlusThread extends Thread {
        /**
         * Same loop as MinusThread, but posts message 2, which myHandler gates with plusEnable.
         */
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
     * Created during Activity construction on the main thread, so handleMessage runs there and may
     * update views the worker threads must not touch. Each step reads the current number back from
     * tvJiepai, adds or subtracts one, shows it, stores it and calls play().
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 减少
                case 1:
                    if (minusEnable) {
                        suduValue = new BigInteger(tvJiepai.getText().toString()).subtract(new BigInteger("1")).intValue();
                        tvJiepai.setText(suduValue + "");
                        SharedPref.getInstance(getApplicationContext()).putInt("suduValue", suduValue);
                        play();
                    }
                    break;
                // 增加
                case 2:
                    if (plusEnable) {
                        suduValue = new BigInteger(tvJiepai.getText().toString()).add(new BigInteger("1")).intValue();
                        tvJiepai.setText(suduValue + "");
                        SharedPref.getInstance(getApplicationContext()).putInt("suduValue", suduValue);
                        play();
                    }
                    break;
                default:
                    break;
            }
            // Recomputed after every tick so the next tick stops at a bound. For example, stepping
            // 2 to 1 clears minusEnable.
            setBtnEnable();
        }
    };

    /**
     * 按钮状态
     */
    private void setBtnEnable() {
        // Compares the shown number with minvalue and maxvalue. At 1 minus is off, at 208 plus is
        // off, and at 120 both are on.
        BigInteger bigInteger = new BigInteger(tvJiepai.getText().toString());
        if (bigInteger.compareTo(new BigInteger("" + minvalue)) > 0) {
            minusEnable = true;
        } else {
            minusEnable = false;
        }
        if (bigInteger.compareTo(new BigInteger("" + maxvalue)) < 0) {
            plusEnable = true;
        } else {
            plusEnable = false;
        }
    }

}
