/*
 * Minutes-and-seconds input dialog for choosing a time within a given total duration, titled by
 * index 1 or 2. The constructor keeps the total and the current time as "m:s" strings. initView
 * parses both, pre-fills the two fields with the current time, and installs watchers that replace
 * a two-digit value above 59 with 59. On confirm the entry is checked against the total, padded to
 * "mm:ss" and passed to the listener with its value in milliseconds and the position from
 * setPosition.
 */
package com.gartatra.pad.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.valredex.library.util.ToastUtil;

/**
 *时间输入对话框
 */
public class CommonTimeHintDialog extends SysBaseDialog implements View.OnClickListener {

    private EditText input_edit1;//分
    private EditText input_edit2;//秒
    private TextView cancel;
    private TextView sure;
    private TextView title;
    private int index;
    private ondDialogCheckedChanged listener;
    private int position;
    /**
     * Total duration and currently selected time, each expected as minutes, a colon and seconds,
     * for example "03:25".
     */
    String timeVideoStr,indexTime;
    /**
     * fenT holds the total's minutes and indexfenT the selected time's minutes; both are filled in
     * initView.
     */
    int fenT,indexfenT;//分
    /**
     * Same split for seconds: miaoT comes from the total and indexmiaoT from the selected time.
     */
    int miaoT,indexmiaoT;//秒

    public interface ondDialogCheckedChanged {// 回调输入的时间文本及其毫秒数
        void getChoiceData(int position, String data, long millis);
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * time,全部时间，index选中时间,
     */
    public CommonTimeHintDialog(Context context, int theme, int index,String time,String indexTime) {
        super(context, theme);
        this.index = index;
        this.timeVideoStr = time;
        this.indexTime = indexTime;

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_input_layout);
        title = findViewById(R.id.title);
        input_edit1 = findViewById(R.id.input_edit1);
        input_edit2 = findViewById(R.id.input_edit2);
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        sure = findViewById(R.id.sure);
        sure.setOnClickListener(this);

        // Parsing assumes a colon with whole numbers on both sides, so "03:25" gives fenT 3 and
        // miaoT 25. A string without a colon, or with non-digits, throws out of initView because
        // nothing here catches it.
        fenT = Integer.parseInt(timeVideoStr.substring(0,timeVideoStr.indexOf(":")));
        miaoT = Integer.parseInt(timeVideoStr.substring(timeVideoStr.indexOf(":") + 1,timeVideoStr.length()));

        indexfenT = Integer.parseInt(indexTime.substring(0,indexTime.indexOf(":")));
        indexmiaoT = Integer.parseInt(indexTime.substring(indexTime.indexOf(":") + 1,indexTime.length()));
        switch (index) {
            case 1:
                title.setText(mContext.getString(R.string.a_b_start_time));//a点时间
                break;
            case 2:
                title.setText(mContext.getString(R.string.a_b_end_time));//b点时间
                break;
        }
        // The fields get the unpadded numbers, so a selected time of "01:05" shows as 1 and 5.
        input_edit1.setText(indexfenT + "");
        input_edit2.setText(indexmiaoT + "");
        input_edit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Acts only at two characters. A value above 59 is reset to "59", which fires
                    // this watcher again and, now valid, moves focus to the seconds field; typing
                    // 75 therefore ends as 59 with focus in seconds.
                    if(s.length() == 2){
                        if (Integer.parseInt(s.toString()) > 59){
                            input_edit1.setText("59");
                            return;
                        }
                        input_edit2.requestFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        input_edit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The seconds field gets the same cap at 59, but a valid two-digit value hides
                    // the soft keyboard instead of moving focus.
                    if(s.length() == 2){
                        if (Integer.parseInt(s.toString()) > 59){
                            input_edit2.setText("59");
                            return;
                        }
                        //失去焦点，软键盘消失
                        InputMethodManager imm = (InputMethodManager) ((Activity) mContext).getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(input_edit2.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Dismissing by any route also requests that the keyboard be hidden for this window.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 强制隐藏键盘
            }
        });
    }


    public void setOnCheckedChanged(ondDialogCheckedChanged listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Set first, so the keyboard is hidden for both buttons.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 强制隐藏键盘
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                try {
                    if (listener != null) {
                        String fen = input_edit1.getText().toString();
                        String miao = input_edit2.getText().toString();
                        // Only both fields empty is rejected; a single empty field counts as 0.
                        if(fen.equals("") && miao.equals("")){
                            ToastUtil.showMessage(mContext,mContext.getResources().getString(R.string.input_start_time));
                            return;
                        }

                        long fenL = 0;
                        long miaoL = 0;
                        // An empty field becomes "00" for the text and adds 0 ms; a filled one is
                        // converted, so 2 minutes gives 120000 ms.
                        if (fen.equals("")){//分
                            fen = "00";
                        }else{
                            fenL = Long.parseLong(fen) * 60 * 1000;
                        }
                        if (miao.equals("")){//秒
                            miao = "00";
                        }else{
                            miaoL = Long.parseLong(miao) * 1000;
                        }
                        //与总时间进行比较，超出时间无法设置
                        if (fenL == fenT * 60 * 1000){
                            if (miaoL > miaoT * 1000){
                                ToastUtil.showMessage(mContext,mContext.getResources().getString(R.string.input_dy_time));
                                return;
                            }
                        }
                        // Minutes beyond the total are refused whatever the seconds; minutes below
                        // it accept any seconds value.
                        if (fenL > fenT * 60 * 1000){
                            ToastUtil.showMessage(mContext,mContext.getResources().getString(R.string.input_dy_time));
                            return;
                        }
                        // Pads single digits to two, so 2 and 7 become "02:07", reported with
                        // 127000 ms.
                        if (fen.length() == 1){
                            fen = "0" + fen;
                        }
                        if (miao.length() == 1){
                            miao = "0" + miao;
                        }
                        listener.getChoiceData(position, fen + ":" + miao,fenL + miaoL);
                        dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
