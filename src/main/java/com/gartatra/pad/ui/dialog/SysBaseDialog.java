package com.gartatra.pad.ui.dialog;

import android.content.Context;

/**
 * Base of the input dialogs: a BaseDialogCu (initView, then initData, in onCreate on first show)
 * plus setPosition for the item the input belongs to.
 */
public abstract class SysBaseDialog extends BaseDialogCu {

    public SysBaseDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The item the input belongs to; subclasses keep it and hand it back with the input.
     */
    public void setPosition(int position) {
    }
}
