/*
 * Inflates view_state into itself and keeps the message TextView found there, so setMsg only sets
 * its text.
 */
package com.gartatra.pad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartatra.pad.R;

/**
 * The error / empty view of a list screen (XRecyclerContentLayout.errorView): one message line.
 */
public class StateView extends LinearLayout {

    private TextView tvMsg;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the inflated views become children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_state, this, true);
        // Looked up once; setMsg relies on view_state containing tv_state_msg.
        tvMsg = (TextView) findViewById(R.id.tv_state_msg);
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }
}
