/*
 * Shows a payment QR code for a chosen membership type and polls the server until the order is
 * paid. onCreate builds the view from the RsPayVo code URL and the member type's name and price.
 * It then schedules a Timer task that posts message 1 to the handler every three seconds, after a
 * five-second start, and the handler sends a status query for the order's soId. On a paid status
 * the dialog dismisses itself, stores isExp as "0" and broadcasts pay_succes. The dismiss listener
 * cancels the timer, so closing the dialog in any way stops the polling.
 */
package com.gartatra.pad.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.gartatra.pad.R;
import com.gartatra.pad.model.RsMemberTypeVo;
import com.gartatra.pad.model.RsPayStatusModel;
import com.gartatra.pad.model.RsPayVo;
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

public class PayDialog extends Dialog {

    ImageView ivPhoto;
    ImageView  iv_cancel;
    TextView tvTitle, tvClearZf, tv_price;

    /**
     * Supplies the title and the displayed price; the order itself is identified by rsPayVo.
     */
    RsMemberTypeVo.DataBean rsMemberTypeVo;
    /**
     * Holds the QR code URL and the soId that each status poll sends.
     */
    RsPayVo rsPayVo;
    Context mContext;

    public PayDialog(Context context, RsMemberTypeVo.DataBean rsMemberTypeVo, RsPayVo rsPayVo) {
        super(context);
        this.rsPayVo = rsPayVo;
        this.rsMemberTypeVo = rsMemberTypeVo;
        mContext = context;
    }

    /**
     * Bound to the looper of the thread that constructs the dialog, so the polling requests start
     * on that thread rather than on the Timer's background thread. Only what == 1 triggers a
     * query.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A new query is sent on every tick, even while an earlier one is still pending.
                Map<String, String> map = new HashMap<>();
                map.put("soId", rsPayVo.getSoId());
                //不显示加载框
                HttpUtil.show = false;
                HttpUtil.post(mContext, "http://pad-server.example:8000/opera/order/queryOrderIsPay", map, new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            try {
                                RsPayStatusModel model = DataPaser.json2Bean(response, RsPayStatusModel.class);
                                if (model.getCode() != 0) {
                                    ToastUtil.showMessage(mContext, model.getMsg());
                                } else {
                                    // Any other status leaves the dialog open, and the next tick
                                    // asks again.
                                    if (model.getPayStatus() == 1) {//1支付成功
                                        ToastUtil.showMessage(mContext, "支付成功");
                                        // Dismissing fires the dismiss listener, which cancels the
                                        // timer so no further polls run.
                                        PayDialog.this.dismiss();
                                        SharedPref.getInstance(mContext).putString("isExp", "0");
                                        // Receivers registered for the pay_succes action learn of
                                        // the payment through this broadcast.
                                        mContext.sendBroadcast(new Intent("pay_succes"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Failed polls are ignored, and the timer keeps retrying every three seconds.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stray tap outside the window does not close the dialog while it is polling.
        setCanceledOnTouchOutside(false);
        WindowManager windowManager = getWindow().getWindowManager();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();

        setContentView(LinearLayoutCompat.inflate(mContext, R.layout.dialog_pay, null));

        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvClearZf = (TextView) findViewById(R.id.tv_clear_zf);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price.setText("¥" + rsMemberTypeVo.getValue());

        String codeUrl = rsPayVo.getCodeUrl();
        // The QR image is 300 by 300 pixels and encodes the payment URL from the order response.
        Bitmap bitmap = ZXingUtils.createQRImage(codeUrl, 300, 300);
        ivPhoto.setImageBitmap(bitmap);
        tvTitle.setText(rsMemberTypeVo.getName() + getContext().getResources().getString(R.string.xfcz));

        tvClearZf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both close controls open the same confirmation dialog. Whatever position it
                // reports, both the confirmation and this dialog are dismissed.
                final CommonSetHintDialog dialog = new CommonSetHintDialog(mContext, R.style.dialog, 14);
                dialog.setOnCheckedChanged(new CommonSetHintDialog.onCheckedChanged() {
                    @Override
                    public void getChoiceData(int position) {
                        dialog.dismiss();
                        PayDialog.this.dismiss();
                    }
                });
                dialog.show();
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonSetHintDialog dialog = new CommonSetHintDialog(mContext, R.style.dialog, 14);
                dialog.setOnCheckedChanged(new CommonSetHintDialog.onCheckedChanged() {
                    @Override
                    public void getChoiceData(int position) {
                        dialog.dismiss();
                        PayDialog.this.dismiss();
                    }
                });
                dialog.show();

            }
        });

        //支付成功轮训
        TimerTask task = new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // The first poll runs after 5000 ms and then every 3000 ms, e.g. at 5 s, 8 s and 11 s
        // while the dialog stays open.
        timer.schedule(task, 5000, 3000);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs for every way the dialog closes, including the paid case and the
                // confirmation path.
                if (timer != null) timer.cancel();
            }
        });
    }

    /**
     * Initialised during construction, before onCreate schedules on it, even though it is declared
     * last.
     */
    private Timer timer = new Timer();
}
