/*
 * Activity that works as a drawing overlay. onCreate loads shouxie_dialog_layout, finds the
 * DrawingView and points every toolbar button at the single onClick. onClick turns each tap into
 * one DrawingView call or finishes the activity. The only state kept here is the chosen pen-size
 * index; the strokes themselves live in the DrawingView.
 */
package com.gartatra.pad.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.gartatra.pad.R;
import com.gartatra.pad.widget.edit.DrawingView;

/**
 * 书写: a see-through handwriting layer opened over the score list. Pen colours, pen size,
 * eraser, undo and clear work on the DrawingView; close ends it. Extra "tag" is the tab it was
 * opened from ("0" local, "1" online).
 */
public class ShouxieDialog extends Activity implements View.OnClickListener {
    /**
     * Pen widths cycled by the size button, in whatever units DrawingView.SetSize takes.
     */
    private static final int[] SIZES = {2, 5, 10};
    private DrawingView drawingView;
    private String tag;
    /**
     * Index into SIZES; it stays 0 until the first size tap, which moves it to 1.
     */
    private int sizeIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shouxie_dialog_layout);
        tag = getIntent().getStringExtra("tag");
        drawingView = findViewById(R.id.drawing_view);
        findViewById(R.id.tv_black).setOnClickListener(this);
        findViewById(R.id.tv_red).setOnClickListener(this);
        findViewById(R.id.tv_blue).setOnClickListener(this);
        findViewById(R.id.tv_size).setOnClickListener(this);
        findViewById(R.id.tv_xp).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_black:
                drawingView.SetColor(Color.BLACK);
                break;
            case R.id.tv_red:
                drawingView.SetColor(Color.parseColor("#EB4F44"));
                break;
            case R.id.tv_blue:
                drawingView.SetColor(Color.parseColor("#1E88E5"));
                break;
            case R.id.tv_size:
                // Advances round-robin through 0, 1, 2, 0, so successive taps give widths 5, 10,
                // 2, 5 and so on.
                sizeIndex = (sizeIndex + 1) % SIZES.length;
                drawingView.SetSize(SIZES[sizeIndex]);
                break;
            case R.id.tv_xp:
                drawingView.setXp();
                break;
            case R.id.tv_back:
                drawingView.Back();
                break;
            case R.id.tv_clear:
                drawingView.ClearAll();
                break;
            case R.id.tv_close:
                finish();
                break;
            default:
                break;
        }
    }
}
