/*
 * Shows a centred login screen where the user types a phone number or e-mail address and a
 * one-time code, asks the server to send that code, and then posts both to log in. onCreate uses
 * the "index" extra to pick which of two layouts is visible first. onClick handles every button
 * except the two agreement links. The send branch starts a TimeCount that keeps the code button
 * disabled for 60 seconds. The login branch stores the returned user fields in SharedPref and
 * closes the screen. loginType decides the field names and endpoint for both requests, so the mail
 * switch must be pressed before sending a code if the user wants e-mail login.
 */
package com.gartatra.pad.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.gartatra.pad.R;
import com.gartatra.pad.base.http.BasePresent;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.model.BaseModel;
import com.gartatra.pad.model.LoginModel;
import com.gartatra.pad.ui.set.WebDetailActivity;
import com.gartatra.pad.utils.Utils;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import okhttp3.Call;

public class LoginActivity extends Activity implements OnClickListener {
    /**
     * 0 selects phone login and 1 selects e-mail login. Only the regis_mail click changes it, and
     * nothing sets it back to 0, so once switched the screen stays in e-mail mode for as long as
     * it lives.
     */
    int loginType=0;
    private EditText regis_putphone;
    private EditText et_verification_code;
    private TextView regis_next;
    private TextView ctv_verify;//验证码
    private TextView regis_mail;
    private LinearLayout login_layout;
    /**
     * Created only after a successful code send, and each later successful send replaces the
     * reference with a new TimeCount.
     */
    private TimeCount time;
    private LinearLayout no_login_layout;
    private Timer timer;
    /**
     * Copy of the "index" extra. A missing extra gives 0, which shows the choice layout, and any
     * other value opens directly on the input form.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.initPermission(this);
        // Keeps the screen on, centres the window and stops a tap outside it from finishing the
        // activity, so the screen is left through its buttons, Back or a successful login rather
        // than a stray touch.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        setFinishOnTouchOutside(false);

        setContentView(R.layout.login_activity_layout);
        // This must run before the visibility switch below, because initView is what assigns
        // no_login_layout, login_layout and iv_logo; reading them earlier would throw a
        // NullPointerException.
        initView();
        index = getIntent().getIntExtra("index", 0);
        // The logout paths in SetActivity start this screen with index 0, so they land on the
        // choice layout; tv_login later switches to the form in the same way the else branch does.
        if (index==0){
            no_login_layout.setVisibility(View.VISIBLE);
            login_layout.setVisibility(View.GONE);
        }else{
            no_login_layout.setVisibility(View.GONE);
            login_layout.setVisibility(View.VISIBLE);
        }
        // 0 hides the logo, 1 replaces its background drawable, and any other value leaves the
        // logo as the layout defines it.
        int set_Logo_Gone = ApplicationVar.isSet_Logo_Gone();
        if (set_Logo_Gone==0){
            iv_logo.setVisibility(View.GONE);
        }else if (set_Logo_Gone==1){
            iv_logo.setBackground(getDrawable(R.mipmap.logo_hyys_bg));
        }
    }
    private ImageView iv_logo;
    private void initView() {
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        no_login_layout = (LinearLayout) findViewById(R.id.no_login_layout);
        login_layout = (LinearLayout) findViewById(R.id.login_layout);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        regis_putphone = (EditText) findViewById(R.id.regis_putphone);
        regis_next = (TextView) findViewById(R.id.regis_next);
        ctv_verify = (TextView) findViewById(R.id.ctv_verify);// 验证码
        regis_mail = (TextView) findViewById(R.id.regis_mail);


        // These views share this activity's onClick, which switches on the view id; the two
        // agreement links below have their own listeners instead.
        regis_next.setOnClickListener(this);
        ctv_verify.setOnClickListener(this);
        regis_mail.setOnClickListener(this);

        findViewById(R.id.tv_youke).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        // Both agreement links open WebDetailActivity, and only the index extra (1 here, 2 for
        // tv_zhence) tells the two apart.
        findViewById(R.id.tv_xieyi).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WebDetailActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_zhence).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WebDetailActivity.class);
                intent.putExtra("index", 2);
                startActivity(intent);
            }
        });
        // Each toggle writes "login_Type_Youke" immediately. The box's starting state comes from
        // the layout and is never read back from SharedPref here.
        CheckBox cb_xuan = (CheckBox)findViewById(R.id.cb_xuan);
        cb_xuan.setOnCheckedChangeListener(new OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPref.getInstance(getApplicationContext()).putBoolean("login_Type_Youke",isChecked);
            }
        });

    }
    /**
     * Holds the trimmed text of regis_putphone, which is a phone number or an e-mail address
     * depending on loginType. The login callback reads this field when the response arrives and
     * saves it under "mobile" in both modes.
     */
    private String user_phone;
    private String verification_code;
    private String ctv_verifytime;
    private String ctv_verifycode;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_next:
                // The identifier is trimmed but the code is not, so a code typed with spaces is
                // posted exactly as typed.
                user_phone = regis_putphone.getText().toString().trim();
                verification_code = et_verification_code.getText().toString();
                // An empty identifier stops the request with a three-second toast before the code
                // is checked, so only one message shows at a time.
                if ("".equals(user_phone)||user_phone==null){
                    ToastUtil.showMessage1(LoginActivity.this,getString(R.string.no_phone),3000);
                }else if ("".equals(verification_code)||verification_code==null){
                    ToastUtil.showMessage1(LoginActivity.this,getString(R.string.no_verification),3000);
                }else {
                    Map<String,String> map = new HashMap<>();
                    String url;
                    // E-mail mode posts {"email","code"} to userLoginMail, and phone mode posts
                    // {"mobile","smsCode"} to userLoginPhone; both use the same base address.
                    if (loginType==1) {
                        //走邮箱登录接口
                        map.put("email",user_phone);
                        map.put("code",verification_code);
                        url="musicapi/user/userLoginMail";
                    } else {
                        //走手机登录接口
                        map.put("mobile",user_phone);
                        map.put("smsCode",verification_code);
                        url="musicapi/user/userLoginPhone";
                    }

                    HttpUtil.post(LoginActivity.this, "http://music-api.example:8000/"+url, map, new MyStringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {}
                        @Override
                        public void onResponse(String response, int id) {
                            if (response!=null){
                                try {
                                    // A parse failure, or a null from the model getters, lands in
                                    // the catch below; it is only printed, and the screen stays
                                    // open.
                                    LoginModel model = DataPaser.json2Bean(response,LoginModel.class);
                                    int code = model.getCode();
                                    // Only code 0 counts as success; every other code shows the
                                    // server's msg text as a toast.
                                    switch (code){
                                        case 0:
                                            ToastUtil.show(LoginActivity.this.getApplicationContext(), getString(R.string.login_success), 1);
                                            // Concatenating with "" turns non-string ids into
                                            // text, and a null into "null". name is stored exactly
                                            // as returned.
                                            SharedPref.getInstance(getApplicationContext()).putString("userId",""+model.getData().getUserId());
                                            SharedPref.getInstance(getApplicationContext()).putString("username",""+model.getData().getUsername());
                                            SharedPref.getInstance(getApplicationContext()).putString("name",model.getData().getName());
                                            SharedPref.getInstance(getApplicationContext()).putString("mobile",""+user_phone);
                                            BasePresent.getInstance().saveDeviceUse(LoginActivity.this,null);//记录设备使用详情
                                            // finish() only schedules the close, so the SharedPref
                                            // check after it still runs, and the screen closes
                                            // whichever way the check goes.
                                            finish();
                                            if (SharedPref.getInstance(getApplicationContext()).getBoolean("isUserLike_Jump",false)){
                                                return;
                                            }
                                            break;
                                        default:
                                            ToastUtil.show(LoginActivity.this.getApplicationContext(), model.getMsg(), 1);
                                            break;
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
                break;
            // Unlike the login branch, this one posts whatever is in the field, even an empty
            // string. The reply's code alone decides between the success toast and the server's
            // message.
            case R.id.ctv_verify://验证码
                user_phone = regis_putphone.getText().toString().trim();
                Map<String,String> map = new HashMap<>();
                String url;
                if (loginType==1) {
                    //请求邮箱验证码接口
                    map.put("email",user_phone);
                    url="musicapi/user/sendMail";
                } else {
                    //请求手机验证码接口
                    map.put("mobile",user_phone);
                    url="musicapi/user/sendSms";
                }
                // HttpUtil.show is a static field that SetActivity.update also writes, so the
                // value set here stays until another caller changes it.
                HttpUtil.show = true;
                HttpUtil.post(LoginActivity.this, "http://music-api.example:8000/"+url, map, new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response!=null){
                            try {
                                BaseModel model = DataPaser.json2Bean(response,BaseModel.class);
                                int code = model.getCode();
                                switch (code){
                                    case 0:
                                        ToastUtil.show(LoginActivity.this.getApplicationContext(), getString(R.string.send_success), 1);
                                        //开启60s防重选倒计时
                                        time = new TimeCount(60000, 1000);
                                        time.start();
                                        // The button becomes clickable again only in
                                        // TimeCount.onFinish, which prevents a second send during
                                        // the countdown.
                                        ctv_verify.setClickable(false);
                                        break;
                                    default:
                                        ToastUtil.show(LoginActivity.this.getApplicationContext(), model.getMsg(), 1);
                                        break;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            // This switch is one-way. Hiding regis_mail stops it from being pressed again, and the
            // plain-text input type lets the field accept an address.
            case R.id.regis_mail://切换邮箱登录
                loginType=1;
                regis_mail.setVisibility(View.GONE);
                regis_putphone.setHint(getString(R.string.login_input_mail));
                regis_putphone.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.tv_login:
                no_login_layout.setVisibility(View.GONE);
                login_layout.setVisibility(View.VISIBLE);
                break;
            // Leaves without storing anything. Only the regis_next success path writes user data.
            case R.id.tv_youke://先逛逛
                finish();
                break;
            case R.id.iv_cancel://关闭图标
                finish();
                break;
            default:
                break;
        }

    }
    /**
     * Inner (non-static) class, so it can change the enclosing activity's ctv_verify on every tick
     * and at the end.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Restores clicking and relabels the button with R.string.recapture once the 60
            // seconds have run out.
            ctv_verify.setClickable(true);
            ctv_verify.setText(getString(R.string.recapture));
            ctv_verify.setBackground(getResources().getDrawable(R.color.gray888));// 倒计时完成修改发送按钮的背景色
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59,999 ms shows 59. The first tick arrives right after
            // start(), so the label begins near 60.
            ctv_verify.setText((millisUntilFinished / 1000) + getString(R.string.s));

        }
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
