/*
 * Builds one multi-line text from the device model, the id from MacUtil, the Android release, the
 * app version name and the available and total storage, and shows it in tv_content; the back row
 * closes the screen.
 */
package com.gartatra.pad.ui.set;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.gartatra.pad.R;
import com.gartatra.pad.service.MainService;
import com.gartatra.pad.utils.MacUtil;

import java.math.BigDecimal;

/**
 * 关于本机: model, device id, system and app version, storage.
 */
public class AboutThisActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.about_this_activity_layout;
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
        String version = Kits.Package.getVersionName(this);
        StringBuilder sb = new StringBuilder();
        sb.append("设备型号：").append(Build.MODEL).append("\n");
        sb.append(getString(R.string.device_id)).append("：").append(MacUtil.getMac(this)).append("\n");
        sb.append("系统版本：Android ").append(Build.VERSION.RELEASE).append("\n");
        sb.append("应用版本：V").append(version).append("\n");
        // If either storage call throws, the exception is logged and the text built up to that
        // point is still shown.
        try {
            sb.append("可用空间：").append(toG(MainService.getAvailableRom())).append("G / ")
                    .append(toG(MainService.getAllRom())).append("G");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_content)).setText(sb.toString());
    }

    /**
     * Divides by 1024 and rounds away from zero to one decimal, so 1025 gives 1.0009765625 and
     * then 1.1, while 1024 gives exactly 1.0.
     */
    private static BigDecimal toG(float mb) {
        return new BigDecimal(mb / 1024f).setScale(1, BigDecimal.ROUND_UP);
    }
}
