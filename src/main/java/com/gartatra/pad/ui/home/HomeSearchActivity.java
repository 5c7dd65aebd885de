/*
 * Shows a centered, full-width search window for the keyword passed in the searchName extra, and
 * fills three lists (yp, dtp and bz) from FileUtils.getScore(), getDynamicMusic() and
 * getAccompany(). onCreate sizes the window and calls initView, which builds the views and one
 * background HandlerThread; onCreate then posts three search runnables that run one after another
 * on that thread. Each runnable replaces its list field with FileUtils.searchScore results, then
 * switches to the UI thread to hide its progress bar and give the list to its adapter. Item clicks
 * use the adapter position as an index into the same list fields.
 */
package com.gartatra.pad.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.listener.AdapterListener;
import com.gartatra.pad.ui.dynamic_music.DynamicMusicDetailActivity;
import com.gartatra.pad.ui.home.adapter.HomeSearchAdapter1;
import com.gartatra.pad.utils.FileUtils;
import com.gartatra.pad.utils.PadToMp4Utils;
import com.gartatra.pad.utils.Utils;
import com.gartatra.pad.widget.LoadingProgressBar;
import com.gartatra.pad.widget.XLinearLayoutManager;
import com.valredex.library.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 搜索界面
 */
public class HomeSearchActivity extends Activity implements View.OnClickListener {
    /**
     * Keyword from the searchName intent extra; it stays null if the extra is absent, and string
     * concatenation then shows the text null in the header.
     */
    private String searchName = null;

    TextView tv_name; LoadingProgressBar pb_yp;
    LoadingProgressBar pb_dtp, pb_bz;
    RecyclerView rv_yp, rv_dtp, rv_bz;
    HomeSearchAdapter1 homeSearchYpAdapter, homeSearchDtpAdapter, homeSearchBzAdapter;

    /**
     * Result lists for the three sections; each is reassigned by its runnable on the background
     * thread and read by the click listeners, which index it with the tapped position.
     */
    ArrayList<File> dataYpList = new ArrayList<>();
    ArrayList<File> dataDtpList = new ArrayList<>();
    ArrayList<File> dataBzList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window shows, then stretches it to full width, wraps its
        // height and centers it, with the decor padding removed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        // Taps outside the window do not close it; onClick and the item listeners call finish
        // instead.
        this.setFinishOnTouchOutside(false);
        setContentView(R.layout.home_search_layout);
        searchName = getIntent().getStringExtra("searchName");
        initView();

        // These posts need initView to have created mHandler first; on the single HandlerThread
        // the three searches run in order: yp, then dtp, then bz.
        mHandler.post(mRunnableYp);
        mHandler.post(mRunnableDtp);
        mHandler.post(mRunnableBz);
    }

    private void initView() {
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.lin_search).setOnClickListener(this);

        tv_name = findViewById(R.id.tv_name);
        pb_yp = findViewById(R.id.pb_yp);
        pb_dtp = findViewById(R.id.pb_dtp);
        pb_bz = findViewById(R.id.pb_bz);
        rv_yp = findViewById(R.id.rv_yp);
        rv_dtp = findViewById(R.id.rv_dtp);
        rv_bz = findViewById(R.id.rv_bz);
        tv_name.setText("关键字：" + searchName);

        homeSearchYpAdapter = new HomeSearchAdapter1(HomeSearchActivity.this);
        rv_yp.setAdapter(homeSearchYpAdapter);
        XLinearLayoutManager ypLayoutManager = new XLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ypLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_yp.setLayoutManager(ypLayoutManager);
        homeSearchYpAdapter.setAdapterListener(new AdapterListener() {
            @Override
            public void onItemClick(int position, Object model, int tag) {
                // 曲谱
            }
        });

        homeSearchDtpAdapter = new HomeSearchAdapter1(HomeSearchActivity.this);
        rv_dtp.setAdapter(homeSearchDtpAdapter);
        XLinearLayoutManager dtpLayoutManager = new XLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        dtpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_dtp.setLayoutManager(dtpLayoutManager);
        homeSearchDtpAdapter.setAdapterListener(new AdapterListener() {
            @Override
            public void onItemClick(int position, Object model, int tag) {
                // 动态谱 Dynamic music
                File file = dataDtpList.get(position);
                // A null entry or a path that is not a regular file is skipped, but the window
                // still closes below.
                if (file != null && file.isFile()) {
                    // Only names accepted by Utils.verifymp4 open the detail screen, which gets
                    // the parent folder, the whole result list and the tapped position; any other
                    // name shows the file_error_open toast.
                    if (Utils.verifymp4(file.getName())) {
                        DynamicMusicDetailActivity.launch(HomeSearchActivity.this, file.getParentFile(), dataDtpList, position);
                    } else {
                        ToastUtil.showMessage(HomeSearchActivity.this, getString(R.string.file_error_open));
                    }
                }
                // Runs on every click, whether or not anything was opened.
                finish();
            }
        });

        homeSearchBzAdapter = new HomeSearchAdapter1(HomeSearchActivity.this);
        rv_bz.setAdapter(homeSearchBzAdapter);
        XLinearLayoutManager bzLayoutManager = new XLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_bz.setLayoutManager(bzLayoutManager);
        homeSearchBzAdapter.setAdapterListener(new AdapterListener() {
            @Override
            public void onItemClick(int position, Object model, int tag) {
                // 伴奏 Accompany
                File file = dataBzList.get(position);
                if (file != null && file.isFile()) {
                    // Accompaniment entries are checked with Utils.verify rather than verifymp4,
                    // and accepted files go to PadToMp4Utils.startAccompanyPlayActivity.
                    if (Utils.verify(file.getName())) {
                        PadToMp4Utils.getInstance(HomeSearchActivity.this).startAccompanyPlayActivity(file);
                    } else {
                        ToastUtil.showMessage(HomeSearchActivity.this, getString(R.string.file_error_open));
                    }
                }
                finish();
            }
        });

        // One background looper serves all three searches and must exist before onCreate posts to
        // mHandler.
        mHandlerThread = new HandlerThread("HomeTest");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    private HandlerThread mHandlerThread;
    private Handler mHandler;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops searches that are still queued and stops the looper; a search that is already
        // running finishes its scan.
        mHandler.removeCallbacks(mRunnableYp);
        mHandler.removeCallbacks(mRunnableDtp);
        mHandler.removeCallbacks(mRunnableBz);
        mHandlerThread.quit();
    }

    private Runnable mRunnableYp = new Runnable() {
        @Override
        public void run() {
            // The blocking file search runs off the UI thread; the view and adapter updates are
            // posted back with runOnUiThread, because views must be touched on the main thread.
            dataYpList = FileUtils.searchScore(FileUtils.getScore(), searchName, 0, false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pb_yp.setVisibility(View.GONE);
                    homeSearchYpAdapter.setDataList(dataYpList);
                }
            });
        }
    };

    private Runnable mRunnableDtp = new Runnable() {
        @Override
        public void run() {
            dataDtpList = FileUtils.searchScore(FileUtils.getDynamicMusic(), searchName, 0, false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pb_dtp.setVisibility(View.GONE);
                    homeSearchDtpAdapter.setDataList(dataDtpList);
                }
            });
        }
    };

    private Runnable mRunnableBz = new Runnable() {
        @Override
        public void run() {
            dataBzList = FileUtils.searchScore(FileUtils.getAccompany(), searchName, 0, false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pb_bz.setVisibility(View.GONE);
                    homeSearchBzAdapter.setDataList(dataBzList);
                }
            });
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.lin_search:
                // Broadcasts the yy_search action before closing.
                sendBroadcast(new Intent("yy_search"));
                finish();
                break;
        }
    }
}
