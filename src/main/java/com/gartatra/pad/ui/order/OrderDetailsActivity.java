/*
 * Displays one order, passed as a serializable OrderVo under the "model" extra, in a centered
 * window. The window is full width minus 100 pixels of padding on each side and wraps its content
 * height. initView fills the text views, picks the icon from the order type and sets up the click
 * actions. The window closes through iv_cancel, or through a content tap on a "spec" order, which
 * first opens the dynamic detail screen.
 */
package com.gartatra.pad.ui.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.gartatra.pad.R;
import com.gartatra.pad.model.DynamicOnlineModel;
import com.gartatra.pad.model.OrderVo;
import com.gartatra.pad.ui.dynamic_music_online.DynamicMusicOnlineDetailActivity;

public class OrderDetailsActivity extends Activity implements View.OnClickListener {

    TextView tvName;
    TextView tvOrderNo;
    TextView tvType;
    TextView tvPrice;
    TextView tvZfFs;
    TextView tvTime;
    TextView tvState;
    ImageView ivImg;
    RelativeLayout relContent;
    ImageView ivCancel;
    private OrderVo model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply this extra: initView dereferences model without a null check.
        model = (OrderVo) getIntent().getSerializableExtra("model");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final Window window = getWindow();
        // Padding is in pixels and applies to the left and right sides only.
        window.getDecorView().setPadding(100, 0, 100, 0);
        WindowManager.LayoutParams layout = window.getAttributes();
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layout.gravity = Gravity.CENTER;
        window.setAttributes(layout);
        // Touches outside the window do not close it; only the handlers in initView call finish.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.order_details_activity_layout);
        KnifeKit.bind(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        tvName.setText("" + model.getProName());
        tvOrderNo.setText(getString(R.string.order_no)+"："+model.getSubOrderId());
        tvType.setText(getString(R.string.collect_type)+"："+model.getProType());
        tvPrice.setText("￥"+model.getPayMoney());
        tvZfFs.setText(getString(R.string.order_pay_type)+"："+model.getPayType());
        tvTime.setText(getString(R.string.order_pay_time)+"："+model.getCreateTime());

        // The order type must be non-null. "spec" and "acc" each get their own background, and any
        // other value gets the default score background.
        if(model.getOrderType().equals("spec")){
            ivImg.setBackground(getResources().getDrawable(R.mipmap.new_score_dtp));
        }else if(model.getOrderType().equals("acc")){
            ivImg.setBackground(getResources().getDrawable(R.mipmap.new_mp3_bg));
        }else {
            ivImg.setBackground(getResources().getDrawable(R.mipmap.new_score_bg));
        }

        relContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "spec" orders respond to a tap. proId is used as both collTypeId and
                // specId, and finish closes this window after the detail screen is launched.
                if(model.getOrderType().equals("spec")){
                    DynamicOnlineModel dynamicOnlineModel=new DynamicOnlineModel();
                    dynamicOnlineModel.setCollTypeId(model.getProId());
                    dynamicOnlineModel.setSpecId(model.getProId());
                    DynamicMusicOnlineDetailActivity.launch(OrderDetailsActivity.this,dynamicOnlineModel);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only iv_cancel is registered with this listener, in initView.
        switch (v.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
        }
    }
}
