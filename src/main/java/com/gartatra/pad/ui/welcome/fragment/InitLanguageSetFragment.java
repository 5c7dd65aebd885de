/*
 * Shows a four-row language list and saves the chosen language when the confirm button is pressed.
 * The inner adapter draws rows from the fragment's index field and updates it on tap, so index is
 * the only selection state shared between the list and the button. Confirming stores the index and
 * a matching locale string in preferences, applies the language through XDroidConf, and moves the
 * host InitActivity to its next page.
 */
package com.gartatra.pad.ui.welcome.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.LanguageUtils;
import cn.droidlover.xdroidmvp.XDroidConf;
import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BaseJiPagerFragment;
import com.gartatra.pad.ui.welcome.InitActivity;
import com.gartatra.pad.utils.yd.MyUtil;
import com.gartatra.pad.utils.yd.SPManager;
import com.gartatra.pad.utils.yd.TimerEntity;

import java.util.ArrayList;
import java.util.List;

public class InitLanguageSetFragment extends BaseJiPagerFragment {

    /**
     * Selected row, 0 to 3 in the order built in initData. It starts at 1, so Simplified Chinese
     * is preselected and is what gets saved if the user confirms without tapping a row.
     */
    private int index = 1;
    TextView sure;
    ListView listviewId;

    public static InitLanguageSetFragment newInstance(String title) {
        Bundle b = new Bundle();
        InitLanguageSetFragment f = new InitLanguageSetFragment();
        b.putString("title", title);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Row order defines the index values that the confirm handler's switch maps to locales, so
        // reordering rows changes which locale is saved.
        List<TimerEntity> data = new ArrayList<>();
        data.add(new TimerEntity("跟随系统", 0));
        data.add(new TimerEntity("简体中文", 0));
        data.add(new TimerEntity("繁體中文", 0));
        data.add(new TimerEntity("English", 0));
        MyAdapter adapter = new MyAdapter(getContext(), data);
        listviewId.setAdapter(adapter);

        // On confirm, the index and locale are saved before changeAppLanguage runs and the pager
        // advances via nextOne. The host must be an InitActivity, or the cast fails.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存设置的语言
                SharedPref.getInstance(getContext()).putInt("language_Index", index);
                SPManager.write(getContext(), "language_state", index);
                // Index to locale: 0 follows the system via LanguageUtils.getCurrentLanguage(), 1
                // is zh_CN, 2 is zh_TW, 3 is en. For example, tapping the English row sets index
                // 3, and "en" is stored under myLocale.
                String locale = null;
                switch (index) {
                    case 0:
                        locale = LanguageUtils.getCurrentLanguage();
                        break;
                    case 1:
                        locale = "zh_CN";
                        break;
                    case 2:
                        locale = "zh_TW";
                        break;
                    case 3:
                        locale = "en";
                        break;
                }
                //保存语言key
                SharedPref.getInstance(getContext()).putString("myLocale", locale);
                //切换应用语言
                XDroidConf.changeAppLanguage(context);
                ((InitActivity) getActivity()).nextOne();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.init_language_set_fragment;
    }

    @Override
    public Object newP() {
        return null;
    }


    /**
     * A non-static inner class, so row taps can write the fragment's index and restyle its sure
     * button.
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
            // Row views are inflated once and then reused; the ViewHolder kept in the tag avoids
            // repeated findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.init_yd_audio_timer_item, null);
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
                // The highlight depends only on index, so exactly one row is marked at a time.
                if (position == index) {
                    MyUtil.setBgColor(context, convertView, R.color.f5f5f5);
                    holder.selectView.setBackground(context.getDrawable(R.mipmap.init_true_img));
                } else {
                    MyUtil.setBgColor(context, convertView, R.color.white);
                    holder.selectView.setBackground(context.getDrawable(R.mipmap.init_false_img));
                }

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting index and then calling notifyDataSetChanged redraws every
                        // visible row, which moves the highlight. The entity's select flag is set
                        // but never cleared, and drawing does not read it.
                        InitLanguageSetFragment.this.index = position;
                        entity.setSelect(true);
                        notifyDataSetChanged();
                        // The confirm button takes its active background once any row has been
                        // tapped.
                        sure.setBackground(context.getDrawable(R.drawable.bg_bg));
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
