/*
 * Profile screen that shows the current user and routes each menu entry, using PPersonalBase as
 * its presenter. On every resume, initView reads the login, expiry and factory state and shows or
 * hides panels, then setUpdateView lays the cached name and mem over them. A receiver registered
 * in initData waits for the "pay_succes" broadcast, calls BasePresent.saveDeviceUse and redraws
 * the screen once that returns. clickEvent dispatches on view id and checks the userId cached by
 * initView and the "isExp" flag before opening other screens. The edit entry opens input dialogs
 * whose text goes to updPerson.
 */
package com.gartatra.pad.ui.personal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.R;
import com.gartatra.pad.base.http.BasePresent;
import com.gartatra.pad.base.http.CustomActorCall;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.ui.LoginActivity;
import com.gartatra.pad.ui.SetActivity;
import com.gartatra.pad.ui.collect.CollectActivity;
import com.gartatra.pad.ui.dialog.CommonInputHintDialog;
import com.gartatra.pad.ui.musicstudy.MusicStudyActivity;
import com.gartatra.pad.ui.oper_guide.OperGuideActivity;
import com.gartatra.pad.ui.order.OrderActivity;
import com.gartatra.pad.ui.order.OrderSbActivity;
import com.gartatra.pad.ui.pay.RechargeDialog;
import com.gartatra.pad.ui.set.AppStoreActivity;
import com.gartatra.pad.utils.Utils;
import com.gartatra.pad.utils.yd.dialog.SelectDialog;
import com.gartatra.pad.widget.MyRelativeLayout;
import com.valredex.library.util.ToastUtil;

public class PersonalActivity extends XActivity<PPersonalBase> {
    /**
     * These view fields are package-private so PersonalActivity_ViewBinding can assign them; they
     * stay null until binding runs, and PPersonalBase reads ivHead as the popup anchor.
     */
    ImageView ivHead;
    TextView tvName;
    MyRelativeLayout rel_home_bg;
    TextView tvId;
    TextView tvJieshao;
    TextView tv_xf_time;
    LinearLayout linUser;
    LinearLayout linNoUser;
    LinearLayout lin_xf;
    RelativeLayout rel_order_sb;
    RelativeLayout rel_jx;

    public final String TAG = "PersonalActivity";

    /**
     * Cached by initView and read by clickEvent; null means no one is logged in. The value can be
     * stale until the next initView.
     */
    String userId = null;
    String username = null;

    /**
     * Handles only "pay_succes"; once the device-use call returns, the screen is rebuilt so the
     * new payment state shows.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "pay_succes":
                    BasePresent.getInstance().saveDeviceUse(getApplicationContext(), new CustomActorCall<String>() {
                        @Override
                        public void resultFromNet(String s) {
                            super.resultFromNet(s);
                            // The redraw runs inside the callback, so it happens only after
                            // saveDeviceUse reports back, not when the broadcast first arrives.
                            initView();

                        }
                    });


                    break;
            }
        }
    };


    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so payment broadcasts are handled only
        // between those two calls.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pay_succes");
        registerReceiver(receiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with initData; Android throws IllegalArgumentException when
        // unregistering a receiver that was never registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.music_personal_layout;
    }

    @Override
    public PPersonalBase newP() {
        return new PPersonalBase();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(PersonalActivity.class).launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields and click listeners through PersonalActivity_ViewBinding; initView
        // would hit null views if it ran before this.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawing on each resume picks up login, payment or profile changes made on other
        // screens.
        initView();
    }

    /**
     * Sets userId and username, which clickEvent depends on, then sets visibility in a fixed order
     * where later rules override earlier ones.
     */
    private void initView() {
        userId = SharedPref.getInstance(getApplicationContext()).getString("userId", null);
        username = SharedPref.getInstance(getApplicationContext()).getString("username", null);
        if (userId != null) {
            linUser.setVisibility(View.VISIBLE);
            linNoUser.setVisibility(View.GONE);
            tvName.setText(Utils.setPhone(username));
        } else {
            linUser.setVisibility(View.GONE);
            linNoUser.setVisibility(View.VISIBLE);
        }
        //判断显示付费
        String isPayShow = SharedPref.getInstance(context).getString("isPayShow", "");
        // With no stored expiry the default is "", so the label shows only the suffix.
        String expitTime = SharedPref.getInstance(context).getString("expitTime", "");
        tv_xf_time.setText(expitTime + "到期");

        // lin_xf and rel_order_sb start visible and are only narrowed below. rel_jx is only ever
        // shown by the factory check and hidden by the login check, so otherwise it keeps its
        // current visibility.
        lin_xf.setVisibility(View.VISIBLE);
        rel_order_sb.setVisibility(View.VISIBLE);
        if (ApplicationVar.factory9.equals("wchy_hyear") || ApplicationVar.factory7.equals("wchy_hyear")
                || ApplicationVar.factory33.equals("wchy_hyear")) {
            rel_jx.setVisibility(View.VISIBLE);
        }
        // Runs after the factory check so a logged-out user never sees rel_jx. Example: factory9
        // is "wchy_hyear" and userId is null, so rel_jx is shown and then hidden.
        if (userId == null) {
            lin_xf.setVisibility(View.GONE);
            rel_jx.setVisibility(View.GONE);
        }
        if (ApplicationVar.factory12.equals("wchy_hyear")) {
            lin_xf.setVisibility(View.GONE);
        }


        // Called last so a cached nickname replaces the formatted username written above.
        setUpdateView();
    }

    /**
     * Missing keys leave the existing text alone. mem is shown after the set_gxqm string and a
     * full-width colon.
     */
    public void setUpdateView() {
        String mem = SharedPref.getInstance(getApplicationContext()).getString("mem", null);
        String name = SharedPref.getInstance(getApplicationContext()).getString("name", null);
        if (name != null) {
            tvName.setText(name);
        }
        if (mem != null) {
            tvJieshao.setText(getString(R.string.set_gxqm) + "：" + mem);
        }
    }

    /**
     * "isExp" is read again on every click. The entries differ in order: rel_order_sb checks login
     * before isExp, while rel_sc and rel_order check isExp first, so a logged-out user with isExp
     * "1" sees the dialog instead of the login toast.
     */
    public void clickEvent(View view) {
        String isExp = SharedPref.getInstance(context).getString("isExp", "");
        switch (view.getId()) {
            case R.id.rel_jx:
                if (isExp.equals("1")) {
                    Utils.expShowDialog(context);
                    return;
                }
                MusicStudyActivity.launch(PersonalActivity.this);
                break;
            case R.id.lin_back:
                finish();
                break;
            case R.id.lin_xf:
                if (userId == null) {
                    ToastUtil.showMessage(this, getString(R.string.login_caozuo));
                    return;
                }
                new RechargeDialog(PersonalActivity.this).show();
                break;
            case R.id.lin_no_user:
                // Opens LoginActivity with the int extra "index" set to 1.
                Intent intent = new Intent(PersonalActivity.this, LoginActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
                break;
            case R.id.rel_order_sb:
                if (userId == null) {
                    ToastUtil.showMessage(this, getString(R.string.login_caozuo));
                    return;
                }
                if (isExp.equals("1")) {
                    Utils.expShowDialog(context);
                    return;
                }
                OrderSbActivity.launch(PersonalActivity.this);
                break;
            case R.id.rel_h_czzn:
                OperGuideActivity.launch(PersonalActivity.this);
                break;
            case R.id.rel_rel_update:
                // A logged-out user gets no message here, unlike the other login-gated entries.
                if (userId == null) {
                    return;
                }
                // Only item values 0 and 1 are handled; any other value does nothing.
                SelectDialog selectDialog = new SelectDialog(context, R.style.my_dialog, 5);
                selectDialog.setOnItemEditClickListener(new SelectDialog.OnItemEditClickListener() {
                    @Override
                    public void OnItem(int value) {
                        switch (value) {
                            case 0://修改昵称
                                CommonInputHintDialog commonInputHintDialog = new CommonInputHintDialog(context, R.style.dialog, 10);
                                commonInputHintDialog.setOnCheckedChanged(new CommonInputHintDialog.ondDialogCheckedChanged() {
                                    @Override
                                    public void getChoiceData(int position, String name) {

                                        // Passing null for mem makes updPerson send and cache only
                                        // the name.
                                        getP().updPerson(name, null);

                                    }
                                });
                                commonInputHintDialog.show();
                                break;
                            case 1://修改个性签名
                                CommonInputHintDialog commonInputHintDialog2 = new CommonInputHintDialog(context, R.style.dialog, 11);
                                commonInputHintDialog2.setOnCheckedChanged(new CommonInputHintDialog.ondDialogCheckedChanged() {
                                    @Override
                                    public void getChoiceData(int position, String mem) {

                                        // Passing null for name makes updPerson send and cache
                                        // only mem.
                                        getP().updPerson(null, mem);

                                    }
                                });
                                commonInputHintDialog2.show();
                                break;

                        }
                    }

                });
                selectDialog.show();
                break;
            case R.id.rel_sc:
                if (isExp.equals("1")) {
                    Utils.expShowDialog(context);
                    return;
                }
                if (userId == null) {
                    ToastUtil.showMessage(this, getString(R.string.login_caozuo));
                    return;
                }
                CollectActivity.launch(this);
                break;
            case R.id.rel_set:
                SetActivity.launch(this);
                break;
            case R.id.rel_yysd:
                AppStoreActivity.launch(this);
                break;
            case R.id.rel_order:
                if (isExp.equals("1")) {
                    Utils.expShowDialog(context);
                    return;
                }
                if (userId == null) {
                    ToastUtil.showMessage(this, getString(R.string.login_caozuo));
                    return;
                }
                OrderActivity.launch(PersonalActivity.this);
                break;

        }
    }

}
