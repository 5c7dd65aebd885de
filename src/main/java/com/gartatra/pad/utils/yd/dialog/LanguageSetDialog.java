/*
 * A dialog anchored to the bottom of the screen that lists four language choices. The selected row
 * lives in a static index: getData seeds it from the stored LANGUAGE_STATE, a row tap in MyAdapter
 * overwrites it and redraws, and confirming compares it with the "language_Index" value in
 * SharedPref. When they differ, the choice is saved to both stores and a locale string is stored
 * under "myLocale". Two seconds later HomeActivity starts in a fresh task and the process is
 * killed. Cancelling only dismisses.
 */
package com.gartatra.pad.utils.yd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.gartatra.pad.R;
import com.gartatra.pad.ui.home.HomeActivity;
import com.gartatra.pad.utils.yd.MyUtil;
import com.gartatra.pad.utils.yd.SP;
import com.gartatra.pad.utils.yd.SPManager;
import com.gartatra.pad.utils.yd.TimerEntity;

import java.util.ArrayList;
import java.util.List;

public class LanguageSetDialog extends Dialog implements View.OnClickListener {

    private String TAG = "--ErrorCorrectionDialog--";

    private Activity mContext;
    /**
     * Static, so it is shared by every instance of this dialog and by the static MyAdapter, which
     * reads and writes it without any reference to a dialog.
     */
    private static int index=0;
    private MyAdapter adapter;


    public LanguageSetDialog(Context context) {
        super(context);
        init(context);
    }

    public LanguageSetDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);

    }


    /**
     * The context must be an Activity, because it is cast here and its layout inflater is used;
     * any other context throws ClassCastException.
     */
    private void init(Context context) {
        mContext =(Activity) context;
        View view = mContext.getLayoutInflater().inflate(R.layout.language_set_dialog, null);
        setContentView(view);
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.BOTTOM);//底部位置
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Full width combined with BOTTOM gravity makes the dialog span the bottom edge; lp only
        // takes effect once it is passed to setAttributes below.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        //  设置动画
        mWindow.setWindowAnimations(R.style.popupAnimation);
        mWindow.setAttributes(lp);

        view.findViewById(R.id.sure).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        // Looked up on the dialog, which works because setContentView has already installed the
        // inflated view.
        ListView listView = findViewById(R.id.listviewId);
        adapter=new MyAdapter(getContext(),getData());
        listView.setAdapter(adapter);


    }


    /**
     * Resets the shared index to the saved choice, so reopening the dialog highlights the stored
     * language even if a different row was tapped and then cancelled.
     */
    private List<TimerEntity> getData(){

        index= SPManager.getLanguageState(mContext);


        List<TimerEntity> list=new ArrayList<>();

        // List position is the stored index value: rows 0 to 3 line up with the cases of the
        // locale switch in onClick.
        list.add(new TimerEntity("跟随系统",0));
        list.add(new TimerEntity("简体中文",0));
        list.add(new TimerEntity("繁體中文",0));
        list.add(new TimerEntity("English",0));

        return list;
    }





    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:




                // Compares with the SharedPref value, not with the LANGUAGE_STATE read in getData;
                // both are written together below, so an unchanged choice skips saving and the
                // restart.
                if (SharedPref.getInstance(mContext).getInt("language_Index",0)!=index) {

                    SharedPref.getInstance(mContext).putInt("language_Index",index);
                    SPManager.write(mContext,SP.LANGUAGE_STATE,index);

                    // Example: tapping the English row sets index 3, which stores "en"; indexes 0
                    // and 1 both store "zh_CN", and any index outside 0 to 3 leaves locale null.
                    String locale=null;
                    switch (index){
                        case 0:

                            locale="zh_CN";

                            break;
                        case 1:

                            locale="zh_CN";

                            break;

                        case 2:

                            locale="zh_TW";
                            break;
                        case 3:

                            locale="en";

                            break;
                    }

                    SharedPref.getInstance(mContext).putString("myLocale",locale);

                    // restart the app after a short delay so the new locale is applied
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent i = new Intent(mContext, HomeActivity.class);
                            // NEW_TASK together with CLEAR_TASK discards the current task's
                            // activities, so HomeActivity starts as the only one.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(i);
                            // The process is ended right after startActivity, so all in-memory
                            // state, including the static index, is dropped and the new task comes
                            // up in a fresh process.
                            android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
                            System.exit(0);   //常规java、c#的标准退出法，返回值为0代表正常退出
                        }
                    }, 2000);



                }

                // Dismissal happens at once on both paths; the posted Runnable is held by the
                // Handler, not the dialog, so it still fires two seconds later.
                dismiss();

                break;


        }
    }

    /**
     * Static nested adapter, so it reaches the dialog's selection only through the static index;
     * data is the list passed in, kept by reference.
     */
    public static class MyAdapter extends BaseAdapter {

        private Context context;
        List<TimerEntity> data;



        public MyAdapter(Context context, List<TimerEntity> data) {
            this.context = context;
            this.data = data;

        }



        @Override
        public int getCount() {
            // A null list shows as an empty list view.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Reuses a recycled row and its ViewHolder tag when the ListView supplies one,
            // avoiding re-inflation and repeated findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.yd_audio_timer_item,null);
                holder.selectView = view.findViewById(R.id.select_img);
                holder.titleTv = view.findViewById(R.id.title);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view=convertView;
            }

            // Guards against positions past the end; such a row is returned with whatever content
            // it was recycled with.
            if (data != null && position <= data.size() - 1) {
                TimerEntity timerEntity = data.get(position);

                MyUtil.setText(holder.titleTv, timerEntity.getTitle());

                    // Both branches set the background and the marker, so a recycled row never
                    // keeps a previous row's highlight.
                    if (position==index){
                        MyUtil.setBgColor(context,view,R.color.f5f5f5);
                        MyUtil.setVisible(holder.selectView,View.VISIBLE);
                    }else {
                        MyUtil.setBgColor(context,view,R.color.white);
                        MyUtil.setVisible(holder.selectView,View.GONE);
                    }

                // A fresh listener on every bind captures this position; a tap only moves the
                // shared index and redraws, and nothing is saved until the confirm button.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        index=position;
                        timerEntity.setSelect(true);
                        notifyDataSetChanged();
                    }
                });



            }

            return view;
        }

        private class ViewHolder {
            private View selectView;
            private TextView titleTv;


        }


    }

}
