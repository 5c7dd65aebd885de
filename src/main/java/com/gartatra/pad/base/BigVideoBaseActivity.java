/*
 * Base activity for full-screen video. onCreate sets the subclass layout, hides the system bars,
 * then calls initView. fullScreen toggles the window's fullscreen flags at runtime.
 */
package com.gartatra.pad.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

/**
 * Description 大屏显示视频的基础Activity
 */
public abstract class BigVideoBaseActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, so subclasses can look up views from getLayoutId's
        // layout there.
        setContentView(getLayoutId());
        hideBottomUIMenu();
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * 隐藏底部虚拟键导航栏
     */
    protected void hideBottomUIMenu() {

        // API 12 to 18 hide the navigation and status bars. From API 19 the sticky immersive flag
        // is added, so the bars hide again after a swipe reveals them. API 11 and below are left
        // unchanged.
        if(Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT <19){
            // 低版本用API 实现隐藏状态栏
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

    }

    /**
     * 设置是否全屏
     */
    public void fullScreen(boolean enable) {
        // Sets or clears FLAG_FULLSCREEN on the window attributes with bitwise OR or AND-NOT, then
        // adds or clears FLAG_LAYOUT_NO_LIMITS to match.
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }
    }
}
