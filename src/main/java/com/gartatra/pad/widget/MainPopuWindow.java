/*
 * Shows a full-screen update prompt over a parent view and drives the download and install of a
 * new APK. Confirming deletes any earlier update file, swaps to the progress layout, and downloads
 * the file at url through RetrofitRequest. The bytes are written to the local update file while
 * messages are posted to mHandler, which moves the progress bar and on completion launches the
 * package installer. A broadcast receiver registered in the constructor offers a second path
 * through DownloadHelper that feeds the same progress bar and installer. index 1 marks a forced
 * update, where cancelling or dismissing ends the process.
 */
package com.gartatra.pad.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dommy.retrofitframe.network.RetrofitRequest;
import com.gartatra.pad.R;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.ui.home.HomeActivity;
import com.gartatra.pad.utils.Utils;
import com.yaoxiaowen.download.DownloadConstant;
import com.yaoxiaowen.download.DownloadHelper;
import com.yaoxiaowen.download.FileInfo;
import com.valredex.library.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

import okhttp3.ResponseBody;

public class MainPopuWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private ImageView popu_view;
    private LinearLayout popu_ll;
    private TextView popu_content;
    private TextView popu_content2;
    private TextView popu_cancel;
    private TextView popu_surer;
    private LinearLayout update_layout, queren_layout;
    private View view;
    /**
     * 1 means a forced update: cancel and dismiss call System.exit. Any other value lets the popup
     * simply close.
     */
    private int index;
    /**
     * Scale of the progress bar in the broadcast path; progress values are percentages from 0 to
     * 100.
     */
    private int max = 100;
    private DownLoadProgressbar dp_game_progress;
    private Activity mContext;
    private DownloadHelper mDownloadHelper;
    String url;
    /**
     * Update notes, rendered as HTML into popu_content2.
     */
    String remark;
    /**
     * Listens for two actions: one starts a DownloadHelper task and the other reports that task's
     * state. It is registered in the constructor and unregistered in onDismiss.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The task writes to the same local update file as the confirm button, and it reports
            // its state under action_downLoadApk_state, which this receiver also handles.
            if (action.equals("action_downLoadApk")) {
                String url = intent.getStringExtra("url");
                File downApkFile = Utils.getDownApkFile(mContext);
                mDownloadHelper = DownloadHelper.getInstance();
                Toast.makeText(mContext, "服务开始下载", Toast.LENGTH_SHORT).show();
                mDownloadHelper.addTask(url, downApkFile, "action_downLoadApk_state").submit(mContext);
            } else if (action.equals("action_downLoadApk_state")) {
                FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("yaoxiaowen_download_extra");
                double download = fileInfo.getDownloadLocation();
                double size = fileInfo.getSize();
                dp_game_progress.setMaxValue(max);
                // Percentage of bytes received, e.g. 2,500,000 of 10,000,000 gives 0.25 * 100 =
                // 25.
                int current = (int) ((float) (download / size) * 100.0F);
                dp_game_progress.setCurrentValue(current);
                // Only the complete status installs; every other status just moves the bar.
                if (fileInfo.getDownloadStatus() == DownloadConstant.DOWNLOAD_STATUS_COMPLETE) {
                    installApk(new File(fileInfo.getFilePath()));
                }
            }
        }
    };

    /**
     * Opens the APK with the package-archive MIME type so the system installer handles it; any
     * exception is printed and swallowed.
     */
    public void installApk(File apkfile) {
        try {
            Intent intent = new Intent();
            //执行动作
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri=null;
            //执行的数据类型
            if (Build.VERSION.SDK_INT>=24){
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(mContext, "com.gartatra.pad.provider", apkfile);

            }else{
                // Below API 24 a plain file URI is accepted by the installer.
                uri = Uri.fromFile(apkfile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * context must be an Activity because of the cast. The popup is shown before the views are
     * bound, which works because the view is already inflated.
     */
    public MainPopuWindow(Context context, View parent, int index, String url, String remark) {
        this.url = url;
        this.remark = remark;
        this.index = index;
        mContext = (Activity) context;
        view = View.inflate(context, R.layout.update_popuw_main, null);
        // 载入动画
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
        view.startAnimation(animation);
        view.setFocusableInTouchMode(true);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A non-null background together with outside-touchable lets a touch outside the content
        // dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        initView();
        // Applies the popup's changed settings to the window that is already showing.
        update();
        setOnDismissListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_downLoadApk");
        filter.addAction("action_downLoadApk_state");
        // Only broadcasters that hold this permission reach the receiver.
        mContext.registerReceiver(receiver, filter, "com.gartatra.pad.permission.BROADCAST", null);
    }

    private void initView() {
        try {
            popu_view = (ImageView) view.findViewById(R.id.popu_view);
            update_layout = (LinearLayout) view.findViewById(R.id.update_layout);
            queren_layout = (LinearLayout) view.findViewById(R.id.queren_layout);

            dp_game_progress = (DownLoadProgressbar) view.findViewById(R.id.dp_game_progress);
            // Percent scale, matching the 0 to 100 values both download paths send.
            dp_game_progress.setMaxValue(100f);
            popu_ll = (LinearLayout) view.findViewById(R.id.popu_ll);
            popu_content = (TextView) view.findViewById(R.id.popu_content);
            popu_content2 = (TextView) view.findViewById(R.id.popu_content2);
            popu_cancel = (TextView) view.findViewById(R.id.popu_cancel);
            popu_surer = (TextView) view.findViewById(R.id.popu_surer);
            popu_cancel.setOnClickListener(this);
            popu_surer.setOnClickListener(this);
            popu_ll.setOnClickListener(this);
            popu_view.setVisibility(View.VISIBLE);
            popu_surer.setText(mContext.getString(R.string.down_gx));
            // Index 1 shows the forced-upgrade text; any other index shows the normal-upgrade
            // text.
            if (index == 1) {
                popu_content.setText(mContext.getString(R.string.qz_sj));
            } else {
                popu_content.setText(mContext.getString(R.string.pt_sj));
            }
            popu_content2.setText(remark);
            popu_content2.setText(Html.fromHtml(remark));
            // When this flag equals 1, the logo image is replaced.
            if (ApplicationVar.isSet_Logo_Gone()==1){
                popu_view.setVisibility(View.VISIBLE);
                popu_view.setImageDrawable(mContext.getDrawable(R.mipmap.logo_hyys_bg));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.popu_cancel:
                // Cleared on every cancel, forced or not.
                HomeActivity.isUpdate = false;
                if (index == 1) {
                    System.exit(0);
                } else {
                    dismiss();
                }
                break;
            case R.id.popu_surer:
                // Removes the earlier update file before downloading again.
                Utils.deleteUpdate(mContext);
                update_layout.setVisibility(View.VISIBLE);
                queren_layout.setVisibility(View.GONE);
                // Set here because the DOWNLOAD_FINISH branch of mHandler installs this same file.
                file = Utils.getDownApkFile(mContext);
                RetrofitRequest.fileDownload(url, new RetrofitRequest.DownloadHandler() {
                    @Override
                    public void onBody(okhttp3.ResponseBody body) {
                        try {
                            // A successful write posts DOWNLOAD_FINISH itself. A false result
                            // posts the error message, and an exception thrown here is only
                            // printed.
                            boolean downloaded = writeResponseBodyToDisk(body, file.getPath());
                            if (!downloaded) {
                                mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                    }
                });
                break;
            case R.id.popu_ll:
                break;
            default:
                break;
        }
    }

    File file = null;
    /**
     * 下载出错
     */
    private static final int DOWNLOAD_ERROR = -1;
    /**
     * 下载中
     */
    private static final int DOWNLOAD_ING = 1;
    /**
     * 下载完成
     */
    private static final int DOWNLOAD_FINISH = 2;
    /**
     * Last percentage written by writeResponseBodyToDisk. The handler reads it when the
     * DOWNLOAD_ING message is handled, not when it was sent.
     */
    private int progress;

    /**
     * Created with no looper argument, so messages run on the looper of the thread that builds the
     * popup.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_ERROR:
                    try {
                        ToastUtil.show(mContext, mContext.getString(R.string.xzsb_cxxz), Toast.LENGTH_LONG);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DOWNLOAD_ING:
                    dp_game_progress.setCurrentValue(progress);
                    break;
                // Dismissing triggers onDismiss, so a forced update ends the process right after
                // the installer is started.
                case DOWNLOAD_FINISH:
                    installApk(file);
                    ToastUtil.show(mContext, mContext.getString(R.string.xz_sure), Toast.LENGTH_LONG);
                    dismiss();
                    break;
            }
        }
    };

    // 保存 http请求返回的inputstream到 sd   卡
    private boolean writeResponseBodyToDisk(okhttp3.ResponseBody body, String path) {
        File futureStudioIconFile = new File(path);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] fileReader = new byte[4096];
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(futureStudioIconFile);
            int fileSizeDownloaded_M = new BigDecimal(1024).intValue();
            int fileSize_M = new BigDecimal(fileSize)
                .divide(new BigDecimal(fileSizeDownloaded_M), 4).setScale(0).intValue();
            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
                fileSizeDownloaded += read;
                // E.g. 409,600 of 1,024,000 bytes gives 40.
                progress = (int) (float) ((double) fileSizeDownloaded * 100.0 / (double) fileSize);
                // One progress message is posted per chunk read.
                mHandler.sendEmptyMessage(DOWNLOAD_ING);
            }
            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on every dismissal, whether from a button, the finish message or an outside touch. A
     * forced update exits the process here; otherwise the receiver is unregistered.
     */
    @Override
    public void onDismiss() {
        try {
            if (index == 1) {
                System.exit(0);
            } else {
                dismiss();
            }
            mContext.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
