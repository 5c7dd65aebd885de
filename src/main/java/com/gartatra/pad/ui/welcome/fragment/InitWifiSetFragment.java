/*
 * Network setup step: lets the user open the system Wi-Fi settings and only lets them continue
 * once a background ping succeeds. The polling thread and the UI share the volatile flags
 * keepChecking and isOnline. The thread sets isOnline, the confirm button and onResume read it,
 * and onDestroy stops the thread through keepChecking. Once online, the button gets its active
 * background, the hint text changes, and confirming calls nextTwo on the host InitActivity. An
 * inner list adapter with single selection through index is also declared.
 */
package com.gartatra.pad.ui.welcome.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BaseJiPagerFragment;
import com.gartatra.pad.ui.welcome.InitActivity;
import com.gartatra.pad.utils.Utils;
import com.gartatra.pad.utils.yd.MyUtil;
import com.gartatra.pad.utils.yd.TimerEntity;
import com.valredex.library.util.ToastUtil;

import java.util.List;

public class InitWifiSetFragment extends BaseJiPagerFragment {
    TextView tv_set_wifi;
    TextView sure;
    private int index;
    /**
     * Volatile because both the polling thread and the UI thread read and write these flags.
     * keepChecking keeps the loop running, and isOnline records a successful ping.
     */
    volatile boolean keepChecking = true;
    volatile boolean isOnline = false;

    public static InitWifiSetFragment newInstance(String title) {
        Bundle b = new Bundle();
        InitWifiSetFragment f = new InitWifiSetFragment();
        b.putString("title", title);
        f.setArguments(b);
        return f;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        tv_set_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Wi-Fi settings. When the user comes back, onResume restyles the
                // button and hint from isOnline.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advancing depends on the last poll result, not on a fresh check.
                if (isOnline){
                    ((InitActivity) getActivity()).nextTwo();
                }else{
                    ToastUtil.show(context,context.getString(R.string.wifi_tishi),1);
                }
            }
        });

        // Polls Utils.pingIPAddress roughly every 3 s until a ping succeeds or onDestroy clears
        // keepChecking. For example, if the network comes up after 7 s, the pings near 0, 3 and 6
        // s fail and the one near 9 s succeeds. An interrupt during the sleep is printed, and
        // polling continues.
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (keepChecking) {
                    if (!isOnline) {
                        try {
                            isOnline = Utils.pingIPAddress();
                            // Views may only be touched on the main thread, so the restyle goes
                            // through runOnUiThread, and then the thread stops polling and
                            // returns.
                            if (isOnline) {
                                // null once the screen has been left while the ping ran
                                final Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            sure.setBackground(activity.getDrawable(R.drawable.bg_bg));
                                            tv_set_wifi.setText(activity.getString(R.string.init_wifi_set_tishi));
                                        }
                                    });
                                }
                                keepChecking = false;
                                return;
                            } else {
                                Thread.sleep(3000);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached only when keepChecking was cleared from outside, that is after
                // onDestroy; it runs one more ping and stores the result.
                isOnline = Utils.pingIPAddress();
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restyles both views on every resume, so they match isOnline after returning from
        // settings or after a success that arrived while paused.
        if (isOnline) {
            sure.setBackground(context.getDrawable(R.drawable.bg_bg));
            tv_set_wifi.setText(context.getString(R.string.init_wifi_set_tishi));
        } else {
            sure.setBackground(context.getDrawable(R.drawable.accompany_sudu_bg1));
            tv_set_wifi.setText(context.getString(R.string.wifi_tishi_set));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling; the thread notices at its next loop check, after any ping or 3 s sleep
        // already in progress.
        keepChecking = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.init_wifi_set_fragment;
    }

    @Override
    public Object newP() {
        return null;
    }


    /**
     * Each row's selection mark is visible only where position equals index. Tapping a row stores
     * its position in index and redraws all rows.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        List<TimerEntity> data;

        public MyAdapter(Context context, List<TimerEntity> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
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
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.yd_audio_timer_item, null);
                holder.selectView = convertView.findViewById(R.id.select_img);
                holder.titleTv = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A position past the end of the list returns the row without binding it.
            if (data != null && position <= data.size() - 1) {
                final TimerEntity entity = data.get(position);
                MyUtil.setText(holder.titleTv, entity.getTitle());
                if (position == index) {
                    MyUtil.setBgColor(context, convertView, R.color.f5f5f5);
                    MyUtil.setVisible(holder.selectView, View.VISIBLE);
                } else {
                    MyUtil.setBgColor(context, convertView, R.color.white);
                    MyUtil.setVisible(holder.selectView, View.GONE);
                }

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InitWifiSetFragment.this.index = position;
                        entity.setSelect(true);
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        private class ViewHolder {
            private View selectView;
            private TextView titleTv;
        }
    }
}
