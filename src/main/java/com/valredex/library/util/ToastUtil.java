package com.valredex.library.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gartatra.pad.R;

/**
 * Every method shares one Toast and one hide task, so a new message replaces the old one instead
 * of queueing behind it.
 */
public class ToastUtil {
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    public static Toast toast;
    public static Handler handler = new Handler();//消息队列
    //用于现实倒计时结束后toast的cancel
    public static Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };
    /**
     * 显示toast
     *
     * @param ctx   上下文
     * @param msg 显示的内容
     */
    public static void showMessage(Context ctx, String msg) {
        try {
            // Drops the previous hide task so an earlier message's timer can't cancel this one
            // early.
            handler.removeCallbacks(hideTask);//清除上一个toast的未结束的隐藏任务
            if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.tvText) != null) {
                // showMessageView's toast holds its own view and takes no text, so a new one is made.
                toast.cancel();
                toast = null;
            }

            if (toast != null) {
                toast.setText(msg);
            } else {
                // Created once (and again after showMessageView's toast) and then only retargeted
                // with setText, so it keeps the Context from the call that made it.
                toast = Toast.makeText(ctx, msg, 3000);
            }
            // The hide comes from this posted task 3000 ms later, not from the duration passed to
            // makeText.
            handler.postDelayed(hideTask, 3000);//延迟隐藏
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void showMessageView(Context ctx, String msg) {
        try {
            handler.removeCallbacks(hideTask);//清除上一个toast的未结束的隐藏任务
            View view= LayoutInflater.from(ctx).inflate(R.layout.view_toast_normal,null);
            TextView tvText=view.findViewById(R.id.tvText);
            tvText.setText(msg);
            if (toast != null) {
                // A toast that already exists gets the new inflated view, so its content is
                // replaced rather than a second toast being made.
                toast.setView(view);
            } else {
                toast = Toast.makeText(ctx,"", 3000);
                toast.setView(view);
            }
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            handler.postDelayed(hideTask, 3000);//延迟隐藏
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void showMessage1(Context ctx, String msg, int duration) {
        try {
            handler.removeCallbacks(hideTask);//清除上一个toast的未结束的隐藏任务
            // The constants 0 and 1 both become 3000 ms; any other value is taken as milliseconds
            // for the hide delay.
            if (duration == ToastUtil.LENGTH_SHORT || duration == ToastUtil.LENGTH_LONG) {
                duration = 3000;
            }
            if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.tvText) != null) {
                // showMessageView's toast holds its own view and takes no text, so a new one is made.
                toast.cancel();
                toast = null;
            }
            if (toast != null) {
                toast.setText(msg);
            } else {
                toast = Toast.makeText(ctx, msg, duration);
            }
            handler.postDelayed(hideTask, duration);//延迟隐藏
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示toast
     *
     * @param ctx the {@link Context} to use.
     * @param msg the message.
     */
    public static void show(Context ctx, String msg, int duration) throws NullPointerException {
        // Makes a separate toast on every call, which the shared hide task never cancels.
        final Toast toast = Toast.makeText(ctx, msg, duration);

        toast.show();
    }

    /**
     * 显示toast
     *
     * @param ctx    the {@link Context} to use.
     * @param resId  the resource id of the string resource to use. Can be formatted text.
     * @param length how long to display the message. Either {@link #LENGTH_SHORT} or
     *               {@link #LENGTH_LONG}
     * @throws Resources.NotFoundException if the resource can't be found.
     */
    public void show(Context ctx, int resId, int length) throws NullPointerException {
        // Fails fast on a missing Context; the text then goes through showMessage1, so length
        // follows its 0/1 mapping.
        if (ctx == null)
            throw new NullPointerException("The ctx is null!");
        Resources res = ctx.getResources();
        String text = res.getString(resId);
        showMessage1(ctx, text, length);
    }
}
