/*
 * The message can be set before or after the dialog is created: setMsg stores it, and onCreate
 * shows the stored one once the layout exists.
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

/**
 * The shared "loading" dialog of requests (Util.showLoadDialog): a spinner and a message.
 */
public class NetworkRequestDialog extends Dialog {
    private TextView id_tv_loadingmsg;
    private String msg;

    public NetworkRequestDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.network_request_dialog);

        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.gravity = Gravity.CENTER;
        getWindow().setAttributes(param);

        id_tv_loadingmsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        id_tv_loadingmsg.setText(msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
        // Before onCreate the TextView is still null; the stored message is applied when it is
        // created.
        if (id_tv_loadingmsg != null) {
            id_tv_loadingmsg.setText(msg);
        }
    }
}
