/*
 * Hosts the guide list fragment, titled with R.string.h_czzn, in R.id.fragment_container. launch
 * starts this screen through Router, and clickEvent closes it when the back view is tapped.
 */
package com.gartatra.pad.ui.oper_guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.R;
import com.gartatra.pad.ui.oper_guide.fragment.OperGuideActivityListFragment;

/**
 * 操作指南: the list of operating-guide videos (OperGuideActivityListFragment). A tap on an entry
 * plays it in OperGuideMainActivity.
 */
public class OperGuideActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.oper_guide_layout;
    }

    @Override
    public Object newP() {
        // The screen has no presenter.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores the existing list, and adding it again would stack a second copy on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, OperGuideActivityListFragment.newInstance(getString(R.string.h_czzn)))
                    .commit();
        }
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(OperGuideActivity.class)
                .launch();
    }

    /**
     * Only lin_back is handled; any other id falls through to default and does nothing.
     */
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            default:
                break;
        }
    }
}
