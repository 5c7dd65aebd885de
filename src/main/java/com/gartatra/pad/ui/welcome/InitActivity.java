/*
 * Runs a three-step setup screen by swapping fragments inside the R.id.fragment container and
 * colouring step indicators as each step completes. onCreate inflates the layout, initData creates
 * the three step fragments and adds the language one, and initView binds the indicators and click
 * handlers. nextOne and nextTwo advance to the wifi and InitJhSetFragment steps, and a click on
 * lin_yyxz rebuilds the screen at the language step. currentFragment is the shared record of the
 * shown fragment that every switch hides first.
 */
package com.gartatra.pad.ui.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.SystemModel;
import cn.droidlover.xdroidmvp.XDroidConf;

import com.gartatra.pad.R;
import com.gartatra.pad.ui.set.AuthActivity;
import com.gartatra.pad.ui.set.MyAppsActivity;
import com.gartatra.pad.ui.welcome.fragment.InitJhSetFragment;
import com.gartatra.pad.ui.welcome.fragment.InitLanguageSetFragment;
import com.gartatra.pad.ui.welcome.fragment.InitWifiSetFragment;

public class InitActivity extends FragmentActivity {
    public final String TAG = InitActivity.class.getSimpleName();
    private ImageView ivYySzDian, ivJhDian, ivYyWifiDian;
    private FrameLayout fragment;
    private LinearLayout linYyxz, linWlsz, linBack;
    private TextView tvAllApp, tv_sd_jh;
    private View ivYySzLine, ivWifiLine1, ivJhLine1, ivWifiLine2;
    private Fragment initJhSetFragment, initLanguageSetFragment, initWifiSetFragment;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so any language change it applies is already in place when
        // the layout is inflated.
        XDroidConf.changeAppLanguage(this);
        setContentView(R.layout.init_layout);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initData() {
        initLanguageSetFragment = InitLanguageSetFragment.newInstance("");
        initWifiSetFragment = InitWifiSetFragment.newInstance("");
        initJhSetFragment = InitJhSetFragment.newInstance("");
        initTab();
    }

    public void nextOne() {
        // Re-inflating the layout discards the previously bound views, so initView must run again
        // before the indicator fields below are touched.
        setContentView(R.layout.init_layout);
        initView();
        clickLayout(initWifiSetFragment);
        // Marks the first step done: its dot becomes init_true and the lines leading to the wifi
        // step take colour c_EB4F44.
        ivYySzDian.setBackground(getDrawable(R.mipmap.init_true));
        ivYySzLine.setBackground(getDrawable(R.color.c_EB4F44));
        ivWifiLine1.setBackground(getDrawable(R.color.c_EB4F44));
    }

    /**
     * Unlike nextOne this does not re-inflate, so it colours the views bound by the latest
     * initView call before showing the third fragment.
     */
    public void nextTwo() {
        ivYyWifiDian.setBackground(getDrawable(R.mipmap.init_true));
        ivWifiLine2.setBackground(getDrawable(R.color.c_EB4F44));
        ivJhLine1.setBackground(getDrawable(R.color.c_EB4F44));
        ivJhDian.setBackground(getDrawable(R.mipmap.init_true));
        clickLayout(initJhSetFragment);
    }

    private void initTab() {
        // A fresh instance is never attached yet, so this adds it and records it as
        // currentFragment for later switches to hide.
        if (!initLanguageSetFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, initLanguageSetFragment).commit();
            currentFragment = initLanguageSetFragment;
        }
    }

    private void clickLayout(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        addOrShowFragment(transaction, targetFragment);
    }

    private void addOrShowFragment(FragmentTransaction transaction, Fragment targetFragment) {
        // Asking for the fragment already shown does nothing, avoiding a transaction that hides
        // and reshows the same fragment.
        if (currentFragment == targetFragment) {
            return;
        }
        // The first visit adds the target to the container; later visits only show it, so hidden
        // fragments keep their instance and state.
        if (!targetFragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.fragment, targetFragment).commit();
        } else {
            transaction.hide(currentFragment).show(targetFragment).commit();
        }
        currentFragment = targetFragment;
    }

    private void initView() {
        ivYySzDian = findViewById(R.id.iv_yy_sz_dian);
        ivYySzLine = findViewById(R.id.iv_yy_sz_line);
        ivWifiLine1 = findViewById(R.id.iv_wifi_line1);
        ivYyWifiDian = findViewById(R.id.iv_yy_wifi_dian);
        ivWifiLine2 = findViewById(R.id.iv_wifi_line2);
        ivJhLine1 = findViewById(R.id.iv_jh_line1);
        ivJhDian = findViewById(R.id.iv_jh_dian);
        linYyxz = findViewById(R.id.lin_yyxz);
        linWlsz = findViewById(R.id.lin_wlsz);
        linBack = findViewById(R.id.lin_back);

        tvAllApp = findViewById(R.id.tv_all_app);
        tv_sd_jh = findViewById(R.id.tv_sd_jh);
        fragment = findViewById(R.id.fragment);
        tvAllApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAppsActivity.launch(InitActivity.this);
            }
        });
        tv_sd_jh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AuthActivity.launch(InitActivity.this);
            }
        });
        // On devices where SystemModel.isXP800 reports true, the tv_sd_jh entry to AuthActivity is
        // hidden.
        if (SystemModel.isXP800()) {
            tv_sd_jh.setVisibility(View.GONE);
        }
        linYyxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This runs only while the language fragment is off screen. The two earlier
                // fragments are removed, initData builds fresh instances and makes the new
                // language fragment current (so the clickLayout call returns at once), and the
                // indicators revert to init_false and c_e5e5e5.
                if (!initLanguageSetFragment.isVisible()) {
                    setContentView(R.layout.init_layout);
                    getSupportFragmentManager().beginTransaction().remove(initLanguageSetFragment).commit();
                    getSupportFragmentManager().beginTransaction().remove(initWifiSetFragment).commit();
                    initData();
                    initView();
                    clickLayout(initLanguageSetFragment);
                    ivYySzDian.setBackground(getDrawable(R.mipmap.init_false));
                    ivYySzLine.setBackground(getDrawable(R.color.c_e5e5e5));
                    ivWifiLine1.setBackground(getDrawable(R.color.c_e5e5e5));
                }
            }
        });
        linWlsz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

}
