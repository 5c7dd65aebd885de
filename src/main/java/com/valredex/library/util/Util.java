/*
 * Static Android helpers that share process-wide state: one loading dialog reused by both show
 * methods and cleared by dismissLoadDialog, a click timestamp read and overwritten by isFastClick,
 * and two media players that start and start1 only play. The rest are stand-alone: a date picker
 * writing into a TextView, clearing stored login keys through SharedPref, dp-to-px conversion,
 * regex checks and a formatted current timestamp.
 */
package com.valredex.library.util;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.gartatra.pad.R;
import com.gartatra.pad.widget.NetworkRequestDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class Util {

    /**
     * Null means no dialog is held; only dismissLoadDialog sets it back to null, so a show call
     * after dismissal builds a new one.
     */
    public static NetworkRequestDialog progressDialog;//进度条
    public static MediaPlayer mediaPlayer;
    public static MediaPlayer mediaPlayer1;
    /**
     * Starts at 0, so the first isFastClick call always sees a gap far above the limit and returns
     * true.
     */
    private static long lastClickTime;
    private final static int MIN_CLICK_DELAY_TIME = 2000;

    /**
     * 显示dateTimePickDialog()
     *
     * @param context
     */
    public static void showDatePickerDialog(Context context, final TextView dateView) {
        // The picker opens on the current year, month and day.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1; month 0 and day 5 give ".../1/5", with
                // no zero padding.
                dateView.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        // The dialog's buttons are looked up only after show(), which is why the colors are set
        // after it.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setTextColor(Color.RED);
        negativeButton.setTextColor(Color.RED);

    }

    /**
     * 退出登录
     *
     * @param mContext
     */
    public static void exitLogin(Context mContext) {
        // Each login key is cleared by storing null; "Token" here differs in case from the "token"
        // key cleared by exit.
        SharedPref.getInstance(mContext).putString("Token", null);
        SharedPref.getInstance(mContext).putString("userId", null);
        SharedPref.getInstance(mContext).putString("id", null);
        SharedPref.getInstance(mContext).putString("mobile", null);
        SharedPref.getInstance(mContext).putString("nickName", null);
    }

    public static void showLoadDialog(Context mContext,String msg) {

        try {
            // A null context does nothing. The message is set only when the dialog is created, so
            // a later call that reshows a hidden dialog keeps the old text.
            if (mContext != null)
                if (progressDialog == null) {
                    progressDialog = new NetworkRequestDialog(mContext, R.style.dialog);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMsg(msg);
                    progressDialog.show();
                } else if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void showLoadServiceDialog(Context mContext,String msg) {

        try {
            if (mContext != null)
                if (progressDialog == null) {
                    progressDialog = new NetworkRequestDialog(mContext, R.style.dialog);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMsg(msg);
                    // Same flow as showLoadDialog, but the window is typed as a system alert so it
                    // can be shown above other windows rather than tied to an activity.
                    progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    progressDialog.show();
                } else if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissLoadDialog() {
        try {

            // Nulling after dismiss forces the next show call to build a fresh dialog with its new
            // message.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * dp转px
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 =
        // 5.0, so 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean isNumeric(String str) {

        // The * quantifier accepts the empty string, so "" returns true; only ASCII digits match,
        // and a null str throws.
        Pattern pattern = Pattern.compile("[0-9]*");

        if (!pattern.matcher(str).matches()) {

            return false;

        }

        return true;

    }

    /**
     * 退出登录
     *
     * @param context
     */
    public static void exit(Context context) {
        // Clears a different key set from exitLogin, including "mac" and the community keys.
        SharedPref.getInstance(context).putString("mac", null);
        SharedPref.getInstance(context).putString("token", null);
        SharedPref.getInstance(context).putString("userId", null);
        SharedPref.getInstance(context).putString("communityName", null);
        SharedPref.getInstance(context).putString("communityId", null);
    }

    /**
     * 防止快速点击
     *
     * @return
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean allowed = true;
        // Returns true when at least 2000 ms have passed since the previous call; the timestamp is
        // updated even on rejected calls, so taps under 2 s apart keep being rejected.
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            allowed = false;
        }

        lastClickTime = time;
        return allowed;
    }

    public static void start(Context context) {
        // mediaPlayer must already be assigned, or this throws NullPointerException; the same
        // holds for mediaPlayer1 in start1.
        mediaPlayer.start();
    }

    public static void start1(Context context) {
        mediaPlayer1.start();
    }
    /**
     * 获取当前时间
     *
     * @return 当前时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDate() {
        // A new formatter is built per call, using the default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
                System.currentTimeMillis()));
    }
    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly eleven digits starting with 1; matches() requires the whole string, and
        // a null argument throws.
        String telRegex = "^(1[0-9])[0-9]{9}$";
        return Pattern.compile(telRegex).matcher(mobiles).matches();

    }
}
