/*
 * Shows a fixed description of the app headed by its current version name; the back row closes the
 * screen.
 */
package com.gartatra.pad.ui.set;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.gartatra.pad.R;

/**
 * 应用简介: what the app offers, with its version.
 */
public class SynopsisActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.synopsis_activity_layout;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The heading's version is read by Kits.Package.getVersionName each time the screen opens,
        // as AboutThisActivity also does.
        String version = Kits.Package.getVersionName(this);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        // Blank lines separate the heading and the two paragraphs.
        tv_content.setText("动态谱 V" + version + "\n\n"
                + "动态谱是一款音乐练习应用：谱面随音乐滚动，伴奏、示范等多个音轨可随时切换，"
                + "并支持变调、变速、均衡器与音效、A-B段循环、投屏及合奏。\n\n"
                + "此外还提供在线曲库的下载与购买、节拍器、音乐课程、操作指南，"
                + "以及账号、订单、收藏和设置（网络、语言、蓝牙翻页踏板、应用、缓存）等功能。");
    }
}
