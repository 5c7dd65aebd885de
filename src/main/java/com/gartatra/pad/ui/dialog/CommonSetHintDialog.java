/*
 * Confirmation dialog with a title, a message and cancel/confirm buttons, where the constructor's
 * index picks the wording in initView. Confirm reports that same index to the listener set through
 * setOnCheckedChanged, so one listener can serve several variants, and then dismisses. Variant 4
 * instead opens the system settings screen and never reaches the listener. Cancel only dismisses.
 */
package com.gartatra.pad.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gartatra.pad.R;

/**
 *设置 dialog all的
 */
public class CommonSetHintDialog extends BaseDialogCu implements View.OnClickListener {
    /**
     * Kept alongside the base class's mContext; the shown code uses it only to read the red text
     * colour for variant 12.
     */
    private Context context;
    private TextView message;
    private TextView cancel;
    private TextView sure;
    private TextView title;
    /**
     * Selects both the wording in initView and the value sent to the listener on confirm; values
     * outside 1–14 leave the layout's text unchanged.
     */
    private int index;
    private onCheckedChanged listener;

    public interface onCheckedChanged {// 回调点击确定时的类型
        void getChoiceData(int what);
    }

    /**
     * theme goes to the base dialog; index is stored for initView and onClick, and the context is
     * also kept for resource access.
     */
    public CommonSetHintDialog(Context context, int theme, int index) {
        super(context, theme);
        this.index = index;
        this.context=context;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hint_layout);
        title = findViewById(R.id.title);
        message = findViewById(R.id.message);
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        sure = findViewById(R.id.sure);
        sure.setOnClickListener(this);
        // Every case sets the title and message from string resources; only variants 4 and 12
        // change anything else.
        switch (index) {
            case 1:
                title.setText(mContext.getString(R.string.call_phone));//提示
                message.setText(mContext.getString(R.string.kf_phone));//点击确定拨打客服热线
                break;
            case 2:
                title.setText(mContext.getString(R.string.my_qchc));//清除缓存
                message.setText(mContext.getString(R.string.sure_qchc));//确定清除缓存吗？
                break;
            case 3:
                title.setText(mContext.getString(R.string.exit));//退出
                message.setText(mContext.getString(R.string.sure_exit));//确应要退出登录吗？
                break;
            case 4:
                title.setText(mContext.getString(R.string.wlan_tishi));//提示
                message.setText(mContext.getString(R.string.wlan_check));//当前无网络飞行模式/
                // Variant 4 relabels the cancel button; its confirm button opens the settings
                // screen, which is handled separately in onClick.
                cancel.setText(mContext.getString(R.string.ignore));//忽略
                break;
            case 5:
                title.setText(mContext.getString(R.string.delete_drm_fl));//删除分类
                message.setText(mContext.getString(R.string.delete_drm_fl_all));//是否确认删除该分类?
                break;
            case 6:
                title.setText(mContext.getString(R.string.delete_acc));
                message.setText(mContext.getString(R.string.sure_delete_acc));
                break;
            case 7:
                title.setText(mContext.getString(R.string.delete_album));//删除专辑
                message.setText(mContext.getString(R.string.sure_delete_album));//是否确认删除该专辑及其中所包含的所有伴奏音乐文件？
                break;
            case 8:
                title.setText(mContext.getString(R.string.p_save_yp));//保存样谱
                message.setText(mContext.getString(R.string.p_save_yp_bd));//样谱保存后将修改本地曲谱的信息，请确定已完成页面内容修改再进行保存。是否继续？
                break;
            case 9:
                title.setText(mContext.getString(R.string.p_delete_c_sp));//删除此首歌谱
                message.setText(mContext.getString(R.string.p_qd_delete_c_sp));//确定删除此首歌谱？
                break;
            case 10:
                title.setText(mContext.getString(R.string.p_cancel_lz));//取消上传
                message.setText(mContext.getString(R.string.p_qd_cancel_lz));//取消上传歌谱占用的空间仍会计算在使用空间内，是否确认取消上传？
                break;
            case 11:
                title.setText(mContext.getString(R.string.p_delete_wj));
                message.setText(mContext.getString(R.string.p_qd_delete_wj));
                break;
            case 12:
                title.setText(mContext.getString(R.string.p_delete_wjj));
                message.setText(mContext.getString(R.string.p_qd_delete_wjj));
                // Variant 12 alone shows its message in red, read through the stored context.
                message.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 13:
                title.setText(mContext.getString(R.string.d_xzyy));
                message.setText(mContext.getString(R.string.d_xzyy1));
                break;
            case 14:
                title.setText(mContext.getString(R.string.tishi));
                message.setText(mContext.getString(R.string.qd_clear_pay));
                break;
            default:
                break;
        }
    }

    /**
     * Must be set for confirm to do anything in every variant except 4.
     */
    public void setOnCheckedChanged(onCheckedChanged listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                // Checked before the listener so that variant 4 works even when no listener was
                // set; the early return keeps the listener from also being told index 4.
                if (index == 4) {// 启动系统设置
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    mContext.startActivity(intent);
                    dismiss();
                    return;
                }
                // With no listener, confirm leaves the dialog open; otherwise the listener runs
                // before dismiss, while the dialog is still showing.
                if (listener != null) {
                    listener.getChoiceData(index);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
