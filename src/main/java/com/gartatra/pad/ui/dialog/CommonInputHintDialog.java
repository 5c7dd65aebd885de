/*
 * Single-line text input dialog whose title, hint, keyboard type, length cap and pre-filled text
 * are all chosen by the index passed to the constructor. initView applies that choice, and any
 * text stored through setText must already be there for the variants that pre-fill the field. On
 * confirm, text that is not blank goes to the listener together with the position from
 * setPosition, and the dialog closes. Cancel only dismisses.
 */
package com.gartatra.pad.ui.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.valredex.library.util.ToastUtil;

/**
 *通用输入对话框
 */
public class CommonInputHintDialog extends SysBaseDialog implements View.OnClickListener {

    private EditText input_edit;
    private TextView cancel;
    private TextView sure;
    private TextView title;
    /**
     * Chooses the dialog variant in initView; values outside 1–12 keep the layout's defaults.
     */
    private int index;
    private ondDialogCheckedChanged listener;
    private String titleStr,hintStr;
    /**
     * The dialog never uses this value itself; it is only handed back to the listener and stays 0
     * unless setPosition is called.
     */
    private int position;

    public interface ondDialogCheckedChanged {// 回调输入的内容
        void getChoiceData(int position,String data);
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public CommonInputHintDialog(Context context, int theme, int index) {
        super(context, theme);
        this.index = index;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // The title bar is removed before setContentView, because requestWindowFeature must come
        // before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_layout);
        title = findViewById(R.id.title);
        input_edit = findViewById(R.id.input_edit);
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        sure = findViewById(R.id.sure);
        sure.setOnClickListener(this);
        // Each case sets the title and hint; some also switch to a digit keyboard, cap the length
        // with a LengthFilter, or pre-fill the field with hintStr.
        switch (index) {
            case 1:
                title.setText(mContext.getString(R.string.tishi));//提示
                input_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                input_edit.setHint(mContext.getString(R.string.input_1_208_jp));//请输入1-208之间的值
                // A digit keyboard plus a three-character cap keeps entries between 0 and 999; the
                // dialog itself does not check the range named in the hint.
                input_edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                break;
            case 2:
                title.setText(mContext.getString(R.string.add_drum_fl));//添加新分类
                input_edit.setHint(mContext.getString(R.string.input_drum_fl));//请输入新分类名称
                input_edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
                break;
            case 3:
                title.setText(mContext.getString(R.string.cmm_acc));//重命名专辑
                input_edit.setHint(mContext.getString(R.string.input_acc_name));
                // hintStr is read only here and in cases 7 to 9, so setText must be called before
                // initView runs for the text to appear.
                input_edit.setText(hintStr);
                input_edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
                break;
            case 4:
                title.setText(mContext.getString(R.string.add_acc_fl));//添加新分类
                input_edit.setHint(mContext.getString(R.string.input_acc_fl));//请输入新分类名称
                input_edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
                break;
            case 5:
                title.setText(mContext.getString(R.string.s_add_yp_fl));
                input_edit.setHint(mContext.getString(R.string.s_add_yp_fl1));
                input_edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
                break;
            case 6:
                title.setText(mContext.getString(R.string.s_tzy));
                input_edit.setHint(mContext.getString(R.string.s_tzy1));
                input_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 7:
                title.setText(mContext.getString(R.string.s_cmm));
                input_edit.setHint(mContext.getString(R.string.s_cmm1));
                input_edit.setText(hintStr);
                break;
            case 8:
                title.setText(mContext.getString(R.string.s_dy_ypm));
                input_edit.setHint(mContext.getString(R.string.s_dy_ypm1));
                input_edit.setText(hintStr);
                break;
            case 9:
                title.setText(mContext.getString(R.string.s_save_ypm));
                input_edit.setHint(mContext.getString(R.string.s_input_name));
                input_edit.setText(hintStr);
                break;
            case 10:
                title.setText(mContext.getString(R.string.update_nc));
                input_edit.setHint(mContext.getString(R.string.input_nc));//请输入昵称
                break;
            case 11:
                title.setText(mContext.getString(R.string.update_sign));
                input_edit.setHint(mContext.getString(R.string.input_sign));//请输入个性签名名
                break;
            case 12:
                title.setText(mContext.getString(R.string.a_b_start_time));
                input_edit.setHint(mContext.getString(R.string.input_sign));//请输入个性签名名
                break;
            default:
                break;
        }
    }

    /**
     * Stores the text that variants 3, 7, 8 and 9 put into the field; calling it after initView
     * has run changes nothing on screen.
     */
    public void setText(String title, String text){
        this.titleStr=title;
        this.hintStr=text;
    }

    public void setOnCheckedChanged(ondDialogCheckedChanged listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                // Without a listener the confirm button does nothing and the dialog stays open.
                if (listener != null) {
                    if(index == 1){
                        // Text made only of spaces counts as empty and is rejected with a toast,
                        // which keeps the dialog open. Accepted text is passed on with its spaces
                        // intact, so " ab " arrives as " ab ".
                        if(input_edit.getText().toString().replace(" ","").equals("")){
                            ToastUtil.showMessage(mContext,mContext.getString(R.string.p_input_xx));
                        }else{
                            listener.getChoiceData(position,input_edit.getText().toString());
                            dismiss();
                        }
                    }else{
                        if(input_edit.getText().toString().replace(" ","").equals("")){
                            ToastUtil.showMessage(mContext,mContext.getString(R.string.p_input_xx));
                        }else{
                            listener.getChoiceData(position,input_edit.getText().toString());
                            dismiss();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
