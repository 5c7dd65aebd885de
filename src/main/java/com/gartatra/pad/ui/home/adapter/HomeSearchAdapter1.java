package com.gartatra.pad.ui.home.adapter;

import android.app.Activity;

/**
 * The search dialog's result column (HomeSearchActivity): the same rows as the home screen's.
 */
public class HomeSearchAdapter1 extends HomeSearchAdapter {

    public HomeSearchAdapter1(Activity context) {
        super(context);
    }
}
