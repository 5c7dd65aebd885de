// Stand-in for lib_screen (com.yanbo.lib_screen, DLNA casting to a TV), not served by any registry: a plain dialog whose device search finds no TV.
package com.yanbo.lib_screen;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "cast to TV" dialog for one media url (index 0: audio/score file, 1: video). It would list
 * the DLNA renderers on the network and send the url to the chosen one; this stand-in has no
 * network discovery, so after a short search it reports that no device was found and can only
 * be closed.
 */
public class MediaPlayActivity extends Dialog {
    private static final long SEARCH_MS = 2000;

    private final String url;
    private int index;
    private TextView statusView;

    private final Runnable searchDone = new Runnable() {
        @Override
        public void run() {
            if (statusView != null) {
                statusView.setText("未发现可投屏的设备，请确认电视与本机在同一网络");
            }
        }
    };

    public MediaPlayActivity(Context context, int themeResId, String url) {
        super(context, themeResId);
        this.url = url;
    }

    /** 0 for an audio/score file, 1 for a video. */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float dp = getContext().getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        int pad = (int) (20 * dp);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(getContext());
        title.setText(index == 1 ? "视频投屏" : "投屏");
        title.setTextSize(20);
        title.setTextColor(0xff333333);
        root.addView(title);

        // What would be cast: the media's file name.
        TextView media = new TextView(getContext());
        media.setText(url == null ? "" : url.substring(url.lastIndexOf('/') + 1));
        root.addView(media);

        statusView = new TextView(getContext());
        statusView.setText("正在搜索设备…");
        statusView.setTextColor(0xff666666);
        statusView.setPadding(0, pad, 0, pad);
        root.addView(statusView);

        TextView close = new TextView(getContext());
        close.setText("关闭");
        close.setTextColor(0xff2196f3);
        close.setGravity(Gravity.END);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close);
        setContentView(root, new LinearLayout.LayoutParams((int) (360 * dp), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        statusView.postDelayed(searchDone, SEARCH_MS);
    }

    @Override
    protected void onStop() {
        statusView.removeCallbacks(searchDone);
        super.onStop();
    }
}
