package com.gartatra.pad.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the input dialogs: like BaseDialogCu (initView, then initData, in onCreate on first
 * show), plus setPosition for the item the input belongs to.
 */
public abstract class SysBaseDialog extends Dialog {
    protected Context mContext;

    public SysBaseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * The item the input belongs to; subclasses keep it and hand it back with the input.
     */
    public void setPosition(int position) {
    }

    protected abstract void initData();

    protected abstract void initView();
}
