package com.gartatra.pad.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the confirm dialogs: the subclass builds its window in initView (window features,
 * setContentView, views), which runs in onCreate on first show, then initData.
 */
public abstract class BaseDialogCu extends Dialog {
    protected Context mContext;

    public BaseDialogCu(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected abstract void initData();

    protected abstract void initView();
}
