/*
 * Untitled, centered dialog that shows a loading message and a download line. The text set by
 * setMsg is applied in onCreate, so it must be set before the dialog is first shown. The other two
 * setters write straight to views that exist only after onCreate.
 */
package com.gartatra.pad.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartatra.pad.R;

public class NetworkDownRequestDialog extends Dialog {
    private TextView id_tv_loadingmsg;
    private TextView tv_msg;
    private String msg;


    public NetworkDownRequestDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.network_request_down_dialog);

        // The returned attributes object is changed in place to center the window.
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.gravity = Gravity.CENTER;

        id_tv_loadingmsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        // Uses whatever setMsg stored; if setMsg was never called, msg is still null here.
        id_tv_loadingmsg.setText(msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * tv_msg is bound in onCreate, so this works only once the dialog has been created.
     */
    public void setDownMsg(String fileName) {
        tv_msg.setText( fileName);
    }

    public void setLoadingMsg(String loadMsg) {
        id_tv_loadingmsg.setText(loadMsg);
    }
}
