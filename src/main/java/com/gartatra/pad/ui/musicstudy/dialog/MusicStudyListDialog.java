/*
 * Shows the episodes of the playing course as a full-height side panel on the right of the screen.
 * onCreate sets up the window and then builds a list adapter over the play activity's
 * courseListModelList. Each row is highlighted when its name matches the activity's currentmodel.
 * Tapping a row asks the activity to switchPlay to that episode and closes the dialog. Because
 * init reads the activity's fields, the dialog must be built with the constructor that takes the
 * activity.
 */
package com.gartatra.pad.ui.musicstudy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.model.CourseListModel;
import com.gartatra.pad.ui.musicstudy.MusicStudyPlayActivity;

import java.util.List;

public class MusicStudyListDialog extends Dialog implements View.OnClickListener {
    /**
     * Set only by the two-argument constructor; init and the row clicks both dereference it.
     */
    private MusicStudyPlayActivity musicStudyPlayActivity;
    private String TAG = "--ErrorCorrectionDialog--";
    private MyAdapter adapter;

    public MusicStudyListDialog(Context context) {
        super(context);
    }


    public MusicStudyListDialog(MusicStudyPlayActivity context, int themeResId) {
        super(context, themeResId);
        musicStudyPlayActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//除去标题
        setContentView(R.layout.music_stydy_list_dialog);
        Window window = this.getWindow();
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams params = window.getAttributes();
        //设置宽高
        params.width = (int) getContext().getResources().getDimension(R.dimen.px800);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.dialogstyle);
        init();
    }

    private void init() {
        ListView listView = findViewById(R.id.listviewId);
        // The adapter holds the activity's list object itself, so later changes to that list show
        // up after the adapter is notified.
        listView.setAdapter(adapter = new MyAdapter(getContext(), musicStudyPlayActivity.courseListModelList));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through ContextCompat; a null
     * view or context does nothing.
     */
    public static void setBgColor(Context context, View view, int color) {
        if (view == null || context == null) {
            return;
        }
        view.setBackgroundColor(ContextCompat.getColor(context, color));
    }

    /**
     * Leaves the view alone when it is null or already has the requested visibility.
     */
    public static void setVisible(View view, int visible) {
        if (view == null) {

            return;
        }

        if (view.getVisibility() == visible) {
            return;
        }

        view.setVisibility(visible);
    }

    public class MyAdapter extends BaseAdapter {
        List<CourseListModel> data;
        private Context context;

        public MyAdapter(Context context, List<CourseListModel> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows instead of throwing.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            View view;
            // A new row view keeps its holder in its tag, so a recycled convertView can skip the
            // findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.music_study_list_item, null);
                holder.selectView = view.findViewById(R.id.select_img);
                holder.titleTv = (TextView) view.findViewById(R.id.title);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // A position past the end of the list returns the row without filling it.
            if (data == null || position > data.size() - 1) {
                return view;
            }
            final CourseListModel courseListModel = data.get(position);
            holder.titleTv.setText(courseListModel.getClName());
            // Rows are matched by name, so every episode that shares the current episode's name is
            // highlighted.
            if (courseListModel.getClName().equals(musicStudyPlayActivity.currentmodel.getClName())) {
                // Both branches set the background and the marker because row views are recycled;
                // without the else branch a reused row would keep an old highlight.
                setBgColor(context, view, R.color.c_e5e5e5);
                setVisible(holder.selectView, View.VISIBLE);
            } else {
                setBgColor(context, view, R.color.white);
                setVisible(holder.selectView, View.GONE);

            }
            // A new listener is set on every bind, so the click always refers to the episode now
            // shown in the row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    musicStudyPlayActivity.switchPlay(courseListModel);
                    dismiss();
                }
            });

            return view;
        }

        private class ViewHolder {
            private TextView titleTv;
            private View selectView;

        }
    }
}
