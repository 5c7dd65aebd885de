/*
 * Shows a payment QR code for an item described by an RsPayModel from the intent, and closes once
 * the server reports the order paid. onCreate makes the window a centered, padded box that keeps
 * the screen on and ignores outside taps. initView then fills the views and starts a Timer. After
 * 5 s, and every 3 s after that, the timer moves to the UI thread and queries the pay status for
 * the model's soId. A paid status finishes the activity, and onDestroy cancels the timer so
 * polling stops however the activity ends. Both close controls lead through a confirmation dialog
 * to finish.
 */
package com.gartatra.pad.ui.pay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.model.RsPayModel;
import com.gartatra.pad.model.RsPayStatusModel;
import com.gartatra.pad.ui.dialog.CommonSetHintDialog;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;
import com.valredex.library.util.ZXingUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class WxPayActivity extends Activity implements View.OnClickListener {

    private RsPayModel payVo;
    private ImageView ivCancel, ivPhoto;
    private TextView tvName, tvClearZf, tvPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expected under the key "payVo". initView reads it at once for the code URL, the name,
        // the price and the category.
        payVo = (RsPayModel) getIntent().getSerializableExtra("payVo");
        // Keeps the display awake while the QR code is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final Window dialogWindow = getWindow();
        // 100 px padding on the left and right, together with MATCH_PARENT width, gives a box that
        // spans the screen minus those margins.
        dialogWindow.getDecorView().setPadding(100, 0, 100, 0);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.pay_activity_layout);
        initView();
        // Read after initView has already run. The label there comes from payVo.getIndex(), not
        // from this extra.
        index = getIntent().getIntExtra("index", 0);
    }

    private void initView() {
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvName = (TextView) findViewById(R.id.tv_name);
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        tvClearZf = (TextView) findViewById(R.id.tv_clear_zf);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_clear_zf).setOnClickListener(this);

        String codeUrl = payVo.getCodeUrl();
        Bitmap bitmap = ZXingUtils.createQRImage(codeUrl, 300, 300);
        ivPhoto.setImageBitmap(bitmap);

        String typeName = "";
        int index = payVo.getIndex();
        // Maps the model's category 0 to 4 to a label. Any other value leaves the label empty, so
        // only the separator and the name are shown.
        switch (index) {
            case 0:
                typeName = getString(R.string.home_yp);
                break;
            case 1:
                typeName = getString(R.string.acc);
                break;
            case 2:
                typeName = getString(R.string.pay_dtp);
                break;
            case 3:
                typeName = getString(R.string.s_yyxy);
                break;
            case 4:
                typeName = getString(R.string.d_zj);
                break;
        }

        // For category 1 the text is the acc string, a full-width colon, four spaces and then the
        // item name.
        tvName.setText(typeName + "：    " + payVo.getName());
        // Shown exactly as the model's string, with no currency sign added, unlike PayDialog.
        tvPrice.setText(payVo.getPrice());


        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own background thread, so the request is started from the
                // UI thread, as PayDialog does through its handler.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> map = new HashMap<>();
                        map.put("soId", payVo.getSoId());
                        //不显示加载框
                        HttpUtil.show = false;
                        HttpUtil.post(WxPayActivity.this, "http://pad-server.example:8000/musicapi/order/queryOrderIsPay", map, new MyStringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                if (response != null) {
                                    try {
                                        RsPayStatusModel model = DataPaser.json2Bean(response, RsPayStatusModel.class);
                                        if (model.getCode() != 0) {
                                            // Server errors are shown as a toast with the
                                            // application context, and polling continues.
                                            ToastUtil.show(getApplicationContext(), model.getMsg(), 1);
                                        } else {
                                            if (model.getPayStatus() == 1) {//1支付成功
                                                ToastUtil.show(WxPayActivity.this, "支付成功", 1);
                                                // Finishing leads to onDestroy, which cancels the
                                                // timer.
                                                WxPayActivity.this.finish();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }
                        });

                    }
                });

            }
        };
        timer.schedule(task, 5000, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further polls once the activity is gone, whether it ended through payment, the
        // confirmation dialog or the system.
        timer.cancel();
    }

    /**
     * Created along with the activity instance, so it exists before initView schedules on it.
     */
    private Timer timer = new Timer();
    private int index;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both controls share one path. Whatever position the confirmation reports, the
            // activity finishes without checking the payment.
            case R.id.iv_cancel:
            case R.id.tv_clear_zf:
                final CommonSetHintDialog dialog = new CommonSetHintDialog(this, R.style.dialog, 14);
                dialog.setOnCheckedChanged(new CommonSetHintDialog.onCheckedChanged() {
                    @Override
                    public void getChoiceData(int position) {
                        dialog.dismiss();
                        WxPayActivity.this.finish();
                    }
                });
                dialog.show();
                break;
        }
    }
}
