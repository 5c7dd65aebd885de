package com.gartatra.pad.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * Base of the layout dialogs: on first show it sets getLayoutId() as content, binds the
 * subclass's views with ButterKnife and then calls initData.
 */
public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {
    /**
     * The activity that opened the dialog (null if it was opened from another context).
     */
    protected Activity context;

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        if (context instanceof Activity) {
            this.context = (Activity) context;
            setOwnerActivity(this.context);
        }
        setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
