/*
 * An action sheet anchored to the bottom of the screen whose title and rows depend on a mode index
 * passed to the constructor. init builds the rows with getData and sets the title. getView then
 * decides per mode whether to show a check mark (mode 7, from the "home_bz_index" SharedPref
 * value) or a preview image (mode 6). Tapping a row reports its position to the listener given
 * through setOnItemEditClickListener and closes the sheet; the dialog itself stores nothing.
 */
package com.gartatra.pad.utils.yd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.gartatra.pad.R;
import com.gartatra.pad.utils.yd.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends Dialog implements View.OnClickListener {


    private Activity mContext;

    private MyAdapter adapter;

    /**
     * Mode that selects the title and row list; it stays 0 with the one-argument constructor,
     * which gives the two-row mode 0 sheet.
     */
    private int index;

    private OnItemEditClickListener onItemEditClickListener;


    /**
     * Receives the zero-based position of the tapped row within the current mode's list, for
     * example 1 for the second entry.
     */
    public interface OnItemEditClickListener {
        void OnItem(int position);
    }


    public SelectDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * index is assigned before init, because init reads it in the title switch and in getData, and
     * getView reads it later.
     */
    public SelectDialog(Context context, int themeResId, int index) {
        super(context, themeResId);
        this.index = index;
        init(context);

    }

    /**
     * The context must be an Activity, because it is cast here and its layout inflater is used.
     */
    private void init(Context context) {
        mContext = (Activity) context;
        View view = mContext.getLayoutInflater().inflate(R.layout.select_dialog, null);
        setContentView(view);
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.BOTTOM);//底部位置
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        //  设置动画
        mWindow.setWindowAnimations(R.style.popupAnimation);
        mWindow.setAttributes(lp);

        view.findViewById(R.id.cancel_action).setOnClickListener(this);
        ListView listView = findViewById(R.id.listviewId);
        TextView tv_name = findViewById(R.id.tv_name);

        // Data is set before setAdapter, so the first layout pass already has rows.
        adapter = new MyAdapter(getContext());
        adapter.setData(getData());
        listView.setAdapter(adapter);

        // Modes 5 and 6 have no case here, so the title keeps the layout's own text; modes 0, 3
        // and 4 share one title.
        switch (index) {
            case 0:
                tv_name.setText(context.getString(R.string.caozuo));
                break;
            case 1:
                tv_name.setText(context.getString(R.string.xz_acc_dr));
                break;
            case 2:
                tv_name.setText(context.getString(R.string.xz_gj_dr));
                break;
            case 3:
                tv_name.setText(context.getString(R.string.caozuo));
                break;
            case 4:
                tv_name.setText(context.getString(R.string.caozuo));
                break;
            case 7:
                tv_name.setText(context.getString(R.string.p_sbz));
                break;
        }
    }

    /**
     * Builds localized row labels for the mode; an index with no case, such as 8, yields an empty
     * list and so an empty sheet. Example: mode 3 gives four rows, mode 4 gives one.
     */
    private List<String> getData() {

        List<String> data = new ArrayList<>();


        switch (index) {
            case 0:
                data.add(mContext.getString(R.string.delete));
                data.add(mContext.getString(R.string.cmm));
                break;
            case 1:
                data.add(mContext.getString(R.string.js_nc));
                data.add(mContext.getString(R.string.p_wbcck));
                break;
            case 2:
                data.add(mContext.getString(R.string.js_nc));
                data.add(mContext.getString(R.string.p_wbcck));
                break;
            case 3:
                data.add(mContext.getString(R.string.delete));
                data.add(mContext.getString(R.string.cmm));
                data.add(mContext.getString(R.string.p_fz));
                data.add(mContext.getString(R.string.p_jq));
                break;
            case 4:
                data.add(mContext.getString(R.string.new_create_ml));
                break;
            case 5:
                data.add(mContext.getString(R.string.update_nc));
                data.add(mContext.getString(R.string.update_sgin));
                break;
            case 6:
                data.add(mContext.getString(R.string.p_mrbj));
                data.add(mContext.getString(R.string.p_lsbj));
                break;
            case 7:
                data.add(mContext.getString(R.string.p_lbbz));
                data.add(mContext.getString(R.string.p_xsbj));
                break;

        }


        return data;


    }


    /**
     * Only the cancel control is wired to this listener; row taps are handled inside MyAdapter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_action:
                dismiss();
                break;
        }
    }


    /**
     * Inner, non-static adapter, so it can read the dialog's index and listener and call dismiss.
     */
    private class MyAdapter extends BaseAdapter {

        private Context context;
        List<String> data;


        public MyAdapter(Context context) {
            this.context = context;

        }

        public void setData(List<String> data) {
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
            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.yd_audio_timer_item, null);
                holder.selectView = view.findViewById(R.id.select_img);
                holder.titleTv = view.findViewById(R.id.title);
                holder.iv_bg = view.findViewById(R.id.iv_bg);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            // Positions past the end of the list skip binding and return the row as recycled or
            // freshly inflated.
            if (data != null && position <= data.size() - 1) {


                String item = data.get(position);

                MyUtil.setText(holder.titleTv, item);

                // Read on every bind, so the mark follows the latest stored value; the default of
                // -1 when unset matches no row.
                int markedIndex = SharedPref.getInstance(context).getInt("home_bz_index", -1);


                // Every branch sets the check mark's visibility explicitly, so a recycled row
                // never carries a stale mark.
                if (index == 7) {
                    if (markedIndex==position){
                        holder.selectView.setVisibility(View.VISIBLE);
                    }else {
                        // INVISIBLE rather than GONE keeps the mark's space, so titles stay
                        // aligned across rows.
                        holder.selectView.setVisibility(View.INVISIBLE);
                    }

                } else {

                    holder.selectView.setVisibility(View.INVISIBLE);
                }
                if (index == 6) {
                    // Only positions 0 and 1 have preview images; mode 6 has exactly two rows, so
                    // every row in that mode gets one.
                    switch (position) {
                        case 0:
                            holder.iv_bg.setBackgroundResource(R.mipmap.main_bg1);
                            break;
                        case 1:
                            holder.iv_bg.setBackgroundResource(R.mipmap.home_blue_bg);
                            break;
                    }

                    holder.iv_bg.setVisibility(View.VISIBLE);
                } else {
                    // Hidden outside mode 6, so the preview slot takes no space.
                    holder.iv_bg.setVisibility(View.GONE);
                }


                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before dismiss and must have been set through
                        // setOnItemEditClickListener beforehand, because it is called directly
                        // here.
                        onItemEditClickListener.OnItem(position);

                        notifyDataSetChanged();

                        dismiss();


                    }
                });


            }

            return view;
        }

        private class ViewHolder {
            private View selectView;

            private TextView titleTv;

            private ImageView iv_bg;


        }


    }

    /**
     * Replaces any earlier listener; the sheet holds only one at a time.
     */
    public void setOnItemEditClickListener(OnItemEditClickListener onItemEditClickListener) {
        this.onItemEditClickListener = onItemEditClickListener;
    }
}
