/*
 * Shows one online dynamic score that arrives in the intent, and lets the user favourite it, pay
 * for it or download it. Once the file is on disk, the same button opens the local copy. initData
 * reads the model and draws the difficulty stars. onResume asks the presenter for fresh details
 * each time, and setSc swaps in the returned model and redraws through initDetailsData. A download
 * click runs a fixed chain of checks before writeResponseBodyToDisk streams the body to disk,
 * while mHandler updates the dialog and, on finish, writes a metadata cache file and a track
 * record.
 */
package com.gartatra.pad.ui.dynamic_music_online;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dommy.retrofitframe.network.RetrofitRequest;
import com.gartatra.pad.R;
import com.gartatra.pad.base.BaseActivity;
import com.gartatra.pad.base.http.BasePresent;
import com.gartatra.pad.db.DatabaseModel;
import com.gartatra.pad.db.MusicInfoVo;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.model.DynamicOnlineModel;
import com.gartatra.pad.model.MusicTrackVo;
import com.gartatra.pad.model.RsAdListModel;
import com.gartatra.pad.ui.LoginActivity;
import com.gartatra.pad.ui.dynamic_music.DynamicMusicDetailActivity;
import com.gartatra.pad.ui.dynamic_music_online.adapter.DynamicMusicOnlineAdapter;
import com.gartatra.pad.ui.dynamic_music_online.present.PDynamicMusicOnlieDetailBase;
import com.gartatra.pad.utils.FileUtils;
import com.gartatra.pad.utils.Utils;
import com.gartatra.pad.utils.banner.ImageCycleView;
import com.gartatra.pad.widget.CircleProgressBarAndImageView;
import com.gartatra.pad.widget.NetworkDownRequestDialog;
import com.gartatra.pad.widget.StarBar;
import com.valredex.library.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class DynamicMusicOnlineDetailActivity extends BaseActivity<PDynamicMusicOnlieDetailBase> {

    public final String TAG = "DynamicMusicOnlineDetailActivity";

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_img)
    CircleProgressBarAndImageView ivImg;
    @BindView(R.id.tv_sizeTime)
    TextView tvSizeTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_classify)
    TextView tvClassify;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.main_mAdView)
    ImageCycleView main_mAdView;
    @BindView(R.id.iv_sc)
    ImageView iv_sc;
    @BindView(R.id.iv_price)
    ImageView iv_price;
    @BindView(R.id.starBar2)
    StarBar starBar2;

    /**
     * Row holding the star bar; hidden when the model has no difficulty point.
     */
    @BindView(R.id.lin_nd_num)
    LinearLayout lin_nd_num;

    DynamicMusicOnlineAdapter adapter;

    /**
     * Current score: first set from the intent extra in initData, later replaced by setSc, and
     * read by the click handler and by mHandler when a download finishes.
     */
    DynamicOnlineModel model;

    @Override
    public DynamicMusicOnlineAdapter getAdapter() {
        // Created once and reused; tapping an item opens a new instance of this activity for the
        // tapped model rather than updating this one.
        if (adapter == null) {
            adapter = new DynamicMusicOnlineAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<DynamicOnlineModel, DynamicMusicOnlineAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, DynamicOnlineModel model, int tag, DynamicMusicOnlineAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    launch(DynamicMusicOnlineDetailActivity.this, model);
                }


            });
        }
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_music_online_detail_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Pull-to-refresh is switched off for this page.
        contentLayout.refreshEnabled(false);
        contentLayout.refreshState(false);
        // The "model" extra is the one launch puts in; without it model is null and the
        // getDegreePoint call below throws.
        model = (DynamicOnlineModel) getIntent().getSerializableExtra("model");
        getP().queryAdListByTyp();
        // The difficulty string must be a plain integer: "3" gives three stars, all filled,
        // because count and rating get the same value; a non-numeric string makes Integer.parseInt
        // throw NumberFormatException.
        String pointStr=model.getDegreePoint();
        if(!TextUtils.isEmpty(pointStr)){
            int point=Integer.parseInt(pointStr);
            lin_nd_num.setVisibility(View.VISIBLE);
            // Display only, so the user cannot change the rating.
            starBar2.setClickAble(false);
            starBar2.setStarCount(point);
            starBar2.setRating(point);

        }else {
            lin_nd_num.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so coming back from the login or order screens
        // reloads the details and the favourite state.
        getP().queryDetails(model.getSpecId());

    }

    /**
     * flag 1 shows the dark like icon and any other value the normal one; the passed model
     * replaces the current one, so everything afterwards uses the fresh details.
     */
    public void setSc(DynamicOnlineModel model, int flag) {
        if (flag == 1) {
            iv_sc.setBackgroundResource(R.mipmap.new_ic_like_dark);
        } else {
            iv_sc.setBackgroundResource(R.mipmap.new_ic_music_like);
        }
        this.model = model;
        initDetailsData();
    }

    private void initDetailsData() {
        // The "" + prefix makes a null name show as the text "null" instead of throwing.
        name = "" + model.getSpecName();
        tvName.setText(name);
        // The download click checks only this URL for null; a null URL stops the download there
        // with a toast.
        path = model.getSpecUrl();
        if (model.getSpecTuneName() != null) {
            tvSizeTime.setVisibility(View.VISIBLE);
            tvSizeTime.setText("" + getString(R.string.d_ssd) + "：" + model.getSpecTuneName());
        } else {
            tvSizeTime.setVisibility(View.GONE);
        }
        tvType.setText("" + getString(R.string.d_gs_sp));
        tvCollect.setText(model.getCollectNum() + getString(R.string.d_r_sc));
        tvUpload.setText("" + getString(R.string.d_sc) + "：" + model.getUploaderName());
        // Asks the presenter for page 1 of the score list filtered by this name; the two empty
        // strings are passed as they are.
        getP().musscoreList(1, "", "", name);

        // index becomes 1 only for a non-empty uploader other than the fixed admin name; nothing
        // here resets it to 0, so once set it stays 1.
        if (!TextUtils.isEmpty(model.getUploaderName()) && !model.getUploaderName().equals("管理员")) {
            index = 1;
        }

        // Local path derived from URL and name; the click handler makes the same call, so both
        // agree on where the file lives.
        String localPaths = FileUtils.getDynamicMusicDownloadPath(model.getSpecUrl(), model.getSpecName());

        File file = new File(localPaths);
        if (file.exists()) {
            tvDownload.setText(getString(R.string.d_yxz));
            ivDownload.setVisibility(View.VISIBLE);

        } else {
            tvDownload.setText(getString(R.string.d_down_mf));
            ivDownload.setVisibility(View.GONE);
        }
        // This second pass decides the final label. An existing file keeps the downloaded label. A
        // paid score shows the paid label, four spaces and the price, so price 6 ends in "￥6". A
        // free one shows the free label and hides ivDownload.
        if (file.exists()) {
            tvDownload.setText(getString(R.string.d_yxz));
            ivDownload.setVisibility(View.VISIBLE);
        } else {
            if (model.getIsPayBoolean()) {
                tvDownload.setText(getString(R.string.ff_xz) + "    ￥" + model.getPrice());
            } else {
                tvDownload.setText(getString(R.string.d_down_mf));
                ivDownload.setVisibility(View.GONE);
            }
        }

        // The price badge depends only on the pay flag, whether or not the file is already on
        // disk.
        if (model.getIsPayBoolean()) {
            iv_price.setVisibility(View.VISIBLE);
        } else iv_price.setVisibility(View.GONE);

    }

    /**
     * Only each ad's file URL is kept, in list order; an empty list gives the cycle view an empty
     * image list.
     */
    public void setAdList(List<RsAdListModel.DataBean> mAdList) {
        List<String> adlist = new ArrayList<>();
        for (RsAdListModel.DataBean dataBean : mAdList) {
            adlist.add(dataBean.getAFileUrl());

        }
        main_mAdView.indicatorType = 1;
        main_mAdView.setImageResources(adlist, mAdCycleViewListener, 1);
    }

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        // The score list is laid out vertically.
        recyclerView.verticalLayoutManager(context);

    }

    int index = 0;
    String name = "";

    String path = null;
    String filesDown = null;

    /**
     * Ad taps are received but have no effect.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position, View imageView) {

        }
    };
    /**
     * Stays null until the first download starts; mHandler checks it for null before each use.
     */
    NetworkDownRequestDialog networkDownRequestDialog;

    @OnClick({R.id.lin_back, R.id.lin_download, R.id.lin_sc})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.lin_download:
                // For the two factory values named here, a missing secondary storage path stops
                // the click with a dialog before any other check.
                if (("wchy_hyear".equals(ApplicationVar.factory3) || "wchy_hyear".equals(ApplicationVar.factory32)) &&  FileUtils.getSecondaryStoragePath(context)== null ) {
                    Utils.showWbDialog(context);
                    return;
                }

                // The downloaded state is read back from the label text, which initDetailsData or
                // DOWNLOAD_FINISH set; on a match the local file opens in the local player as a
                // one-item list at position 0, and nothing is downloaded.
                if (tvDownload.getText().toString().equals(getString(R.string.d_yxz))) {
                    String localPaths = FileUtils.getDynamicMusicDownloadPath(model.getSpecUrl(), model.getSpecName());
                    File file = new File(localPaths);
                    ArrayList<File> files = new ArrayList<>();
                    files.add(file);
                    DynamicMusicDetailActivity.launch(this, file, files, 0);
                    return;
                }
                // No stored userId means not logged in, so the login screen opens with index 1 and
                // the click ends.
                if (SharedPref.getInstance(context).getString("userId", null) == null) {
                    ToastUtil.show(context, getString(R.string.login_down), 1);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("index", 1);
                    context.startActivity(intent);
                    return;
                }
                String isExp = SharedPref.getInstance(context).getString("isExp", "");
                String isPayShow = SharedPref.getInstance(context).getString("isPayShow", "");
                // When both flags are "1", only the expiry dialog is shown and nothing is
                // downloaded.
                if (isExp.equals("1") && isPayShow.equals("1")) {
                    Utils.expShowDialog(context);
                } else {
                    // isPay 1收费
                    if (isPayShow.equals("1") && model.getIsPayBoolean()) {
                        // A paid score with payment display on submits an order with the
                        // uploader's id, the score id and name, type "spec" and the price; the
                        // click ends without downloading.
                        String payId = model.getCoopId();
                        String packageId = model.getSpecId();
                        String packageName = model.getSpecName();
                        BasePresent.getInstance().submitOrder(context, payId, packageId, packageName, "spec", model.getPrice(), model.getUploaderName(), 2);
                        return;
                    }
                    if (path == null) {
                        ToastUtil.show(context, "当前没有动态谱下载", 1);
                        return;
                    }
                    String localPaths = FileUtils.getDynamicMusicDownloadPath(model.getSpecUrl(), model.getSpecName());
                    File file = new File(localPaths);
                    // An existing file is not fetched again, even if the label did not say
                    // downloaded.
                    if (file.exists()) {
                        ToastUtil.show(context, getString(R.string.d_bsyp_down), 1);
                        return;
                    }
                    // Tapping outside cannot dismiss the dialog, so it stays until mHandler
                    // dismisses it on finish or error.
                    networkDownRequestDialog = new NetworkDownRequestDialog(context, R.style.dialog);
                    networkDownRequestDialog.setCanceledOnTouchOutside(false);
                    networkDownRequestDialog.setMsg(getString(R.string.xzz_qsh));
                    networkDownRequestDialog.show();

                    // The download is recorded with type "2" and the score id before the transfer
                    // starts, so it is recorded even if the transfer later fails.
                    BasePresent.getInstance().saveDownload(getApplicationContext(), "2", model.getSpecId());
                    // Kept in a field because onBody and DOWNLOAD_FINISH read it later to name the
                    // written file and the cache entry.
                    downloadPath = localPaths;
                    RetrofitRequest.fileDownload(model.getSpecUrl(), new RetrofitRequest.DownloadHandler() {
                        @Override
                        public void onBody(ResponseBody body) {
                            try {
                                currentLocalPaths = downloadPath;
                                // A false return means the writer has already deleted the partial
                                // file; the error message then closes the dialog and shows the
                                // failure toast. Exceptions thrown outside the writer are only
                                // printed, and no message is sent for them.
                                if (!writeResponseBodyToDisk(body, downloadPath)) {
                                    mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {
                            // A network failure sends the same error message as a failed write.
                            mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                        }
                    });
                }
                break;
            // Favouriting needs a login too; the presenter then saves the favourite for this score
            // id.
            case R.id.lin_sc:
                if (SharedPref.getInstance(context).getString("userId", null) == null) {
                    ToastUtil.show(context, getString(R.string.login_down), 1);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("index", 1);
                    context.startActivity(intent);
                    return;
                }
                getP().saveCollect(model.getSpecId());
                break;
        }
    }

    @Override
    public PDynamicMusicOnlieDetailBase newP() {
        return new PDynamicMusicOnlieDetailBase();
    }

    /**
     * Message codes that the writer posts and mHandler handles; the values only need to differ.
     */
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_ING = 1;
    private static final int DOWNLOAD_ERROR = -1;
    /**
     * The writer sets progress and downByte before each DOWNLOAD_ING message and mHandler reads
     * them when it handles the message, so the dialog shows the value current at handling time.
     */
    private int progress; //下载进度
    private int downByte;//已经下载的KB数

    /**
     * 启动页面的静态启动方法
     */
    public static void launch(Activity activity, DynamicOnlineModel model) {
        // Puts the model under the "model" key that initData reads.
        Router.newIntent(activity)
                .to(DynamicMusicOnlineDetailActivity.class)
                .putSerializable("model", model)
                .launch();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the click handler to this activity's views.
        ButterKnife.bind(this);

    }

    /**
     * Set to downloadPath when the response body arrives.
     */
    String currentLocalPaths;

    /**
     * Copies the body to localPaths in 4 KB reads and reports through mHandler. It returns true
     * after the stream ends and false after any exception.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String localPaths) {
        File targetFile = new File(localPaths);
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] fileReader = new byte[4096];

            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(targetFile);
            BigDecimal size = new BigDecimal("1024");
            // Rounding mode 4 is half up, and the result keeps the byte count's scale of 0, so
            // this gives whole kilobytes: 1536 bytes is 1.5, rounded to 2, and an unknown length
            // of -1 gives 0.
            BigDecimal divide = new BigDecimal(fileSize).divide(size, 4);
            final int count = divide.setScale(0).intValue();
            while (true) {
                int read = inputStream.read(fileReader);
                // End of stream posts DOWNLOAD_FINISH before the flush and the closes below run.
                if (read == -1) {
                    mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                    break;
                }
                outputStream.write(fileReader, 0, read);
                fileSizeDownloaded += read;
                // Percent of bytes received, truncated; for example 2048 of 8192 bytes gives 25.
                // Without a known length (-1) it stays at 0.
                float percent = (float) (fileSizeDownloaded * 100.0 / fileSize);
                progress = fileSize > 0 ? (int) percent : 0;
                // Rounded like count above: 5000 bytes received is about 4.88, stored as 5.
                downByte = new BigDecimal(fileSizeDownloaded).divide(size, 4).setScale(0).intValue();
                // One message per read, so the dialog text can update once per 4 KB block.
                mHandler.sendEmptyMessage(DOWNLOAD_ING);
            }
            outputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A part-written file would show as downloaded later: it goes with the failure.
            targetFile.delete();
            return false;
        } finally {
            // Output is closed before input; a failing close is only printed and does not change
            // the returned value.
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
     * Created with the looper of the thread that builds the activity, so handleMessage runs on the
     * UI thread and may touch views even when the download callback posts from elsewhere.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On error the dialog closes and the retry toast shows; the label is unchanged, so
                // the next click tries again.
                case DOWNLOAD_ERROR:
                    try {
                        if (networkDownRequestDialog != null) {
                            networkDownRequestDialog.dismiss();
                        }
                        ToastUtil.show(context, getString(R.string.xzsb_cxxz), 1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DOWNLOAD_ING:
                    if (networkDownRequestDialog != null) {
                        networkDownRequestDialog.setDownMsg(progress + "%");
                    }
                    break;
                case DOWNLOAD_FINISH:
                    try {
                        if (networkDownRequestDialog != null) {
                            networkDownRequestDialog.dismiss();
                        }
                        // Metadata line joining name, tune, uploader and difficulty with "&&"; a
                        // null field appears as the text "null".
                        String value = model.getSpecName() + "&&" + model.getSpecTuneName() + "&&" + model.getUploaderName() + "&&" + model.getDegreePoint();

                        //保存动态库总信息
                        String path = FileUtils.getDynamicCacheMusic(new File(downloadPath).getName());
                        File cacheFile = new File(path);
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }
                        Kits.File.writeFile(path, value);
                        //改成已下载
                        ToastUtil.show(context, getString(R.string.xz_sure), 1);
                        tvDownload.setText(getString(R.string.d_yxz));
                        ivDownload.setVisibility(View.VISIBLE);
                        // Sets the global downloaded flag and sends the broadcast action
                        // "update_local_size" after the label switches to downloaded.
                        ApplicationVar.isDown = true;
                        context.sendBroadcast(new Intent("update_local_size"));
                        File file = new File(downloadPath);

                        // A track record is saved only when the score has at least one track and
                        // ApplicationVar.isDg() returns true.
                        if (model.getTrackList() != null && model.getTrackList().size() > 0) {
                            if (ApplicationVar.isDg()) {
                                MusicInfoVo infoVo = new MusicInfoVo();
                                infoVo.setCoopId(model.getUploader());
                                // Stores the MD5 of the written file with the record.
                                infoVo.setMusicMd5(Utils.getFileMD5(file));
                                // Each string starts with one fixed first entry, then adds one
                                // "&&"-ended entry per track. Two tracks with type names A and B
                                // and row numbers 3 and 5 give trackStr "yzbz&&A&&B&&" and
                                // trackIndex "0&&3&&5&&".
                                String trackStr = "yzbz&&";
                                String trackIndex = "0&&";
                                String trackName = "优质伴奏&&";
                                for (int i = 0; i < model.getTrackList().size(); i++) {
                                    MusicTrackVo musicModel = model.getTrackList().get(i);
                                    trackStr += (musicModel.getTypeName() + "&&");
                                    trackIndex += (musicModel.getRownum() + "&&");
                                    // A track without a name gets one derived from its type name
                                    // by Utils.getNameShou.
                                    if (TextUtils.isEmpty(musicModel.getName())) {
                                        trackName += (Utils.getNameShou(musicModel.getTypeName()) + "&&");

                                    } else {
                                        trackName += (musicModel.getName() + "&&");
                                    }
                                }
                                infoVo.setTrackIndex(trackIndex);
                                infoVo.setTrackStr(trackStr);
                                infoVo.setTrackName(trackName);
                                infoVo.setCustomTrack(model.getCustomTrack());
                                infoVo.setPath(file.getPath());
                                infoVo.setTitle(file.getName());
                                infoVo.setSpecId(model.getSpecId());
                                DatabaseModel.getInstance().save(infoVo);

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Path of the current download: the click handler sets it before the transfer, and onBody and
     * DOWNLOAD_FINISH read it.
     */
    String downloadPath = null;


    /**
     * Empty paging callback; this page loads its data through the presenter calls in initData,
     * onResume and initDetailsData.
     */
    @Override
    public void getData(int page, int index) {

    }


}
