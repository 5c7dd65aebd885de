/*
 * Binds app-store rows to RecyclerView cards with a logo, three text fields and a button labelled
 * open or install. The label depends on whether the row's package is found on the device. The
 * installed-package list is read once in the constructor and kept, so every bind compares against
 * that snapshot. Tapping open starts the app. Tapping install downloads the APK behind a blocking
 * progress dialog, then hands the file to the installer and relabels the button. setDataList swaps
 * the list and redraws all rows.
 */
package com.gartatra.pad.ui.set.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.gartatra.pad.R;
import com.gartatra.pad.model.RsAppStoreVo;
import com.gartatra.pad.utils.Utils;
import com.gartatra.pad.utils.file.FileDownloadUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.valredex.library.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppStoreAdapter extends RecyclerView.Adapter<AppStoreAdapter.RecyclerViewHolder> {

    /**
     * Held by reference, not copied, from the constructor and setDataList; getItemCount and
     * binding read it directly.
     */
    private List<RsAppStoreVo.RowsBean> dataList = new ArrayList<>();
    private final Activity context;
    private List<PackageInfo> installedPackages = new ArrayList<>();
    public AppStoreAdapter(Activity context, List<RsAppStoreVo.RowsBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        // Snapshot taken once with flags 0; installs or removals after this point are not seen by
        // checkAppInstalled.
        installedPackages = context.getPackageManager().getInstalledPackages(0);
    }


    /**
     * 判断手机是否安装了该应用程序
     * @param packname 包名
     * @return 是否
     */
    private boolean checkAppInstalled(String packname){
        // Linear scan by exact package name. A null or empty name, or an empty snapshot, returns
        // false without scanning.
        if(packname!=null && !"".equals(packname)&&installedPackages!=null&&installedPackages.size()>0){
            for (int i=0;i<installedPackages.size();i++){
                if(packname.equals(installedPackages.get(i).packageName)){
                    return true;
                }
            }
        }
        return false;
    }

    public void setDataList(List<RsAppStoreVo.RowsBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.adapter_app_store, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        try {
            // Captured as final so the click listener below acts on the row bound at this
            // position.
            final RsAppStoreVo.RowsBean item = dataList.get(position);
            ILFactory.getLoader().loadNet(holder.iv_logo, item.getLogo(),
                    ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
            holder.tv_name.setText(item.getTitle());
            holder.tv_sub_title.setText(item.getSubTitle());
            holder.tv_info.setText(item.getMem());
            // The text set here also decides which action the button runs, since the click handler
            // reads the label back instead of checking again.
            if(checkAppInstalled(item.getPackageName())){
                holder.tv_install.setText("打开");
            }else {
                holder.tv_install.setText("安装");
            }

            // Each bind replaces the previous listener, so a recycled holder never acts on an
            // older row's item.
            holder.lin_install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Open starts the app by package name; any other label takes the download
                    // path.
                    if(holder.tv_install.getText().equals("打开")){
                        Utils.startAPP(context,item.getPackageName());
                    }else{
                        // The dialog cannot be cancelled by back or an outside touch; only the
                        // completed and error callbacks dismiss it.
                        final ProgressDialog progressDialog = new ProgressDialog(context);
                        progressDialog.setTitle("正在下载《" + item.getTitle()+"》");
                        progressDialog.setIcon(R.mipmap.ic_app);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setIndeterminate(false);
                        progressDialog.show();
                        // The target file is derived from the row's title, so two rows with the
                        // same title share one path.
                        final File file = Utils.getDownApkFile(context,item.getTitle());
                        FileDownloadUtils.getInstance().startDownLoadFileSingle(item.getDownloadUrl(),
                                file.getPath(), new FileDownloadUtils.FileDownLoaderCallBack() {
                                    @Override
                                    public void downLoadCompleted(BaseDownloadTask task) {
                                        Utils.installApk(file,context);
                                        ToastUtil.show(context,"下载完成",1);
                                        // Only the holder's text changes. installedPackages is not
                                        // updated, so a later bind of this row labels it from the
                                        // constructor's snapshot again.
                                        holder.tv_install.setText("打开");
                                        if(progressDialog!=null){
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void downLoadError(BaseDownloadTask task, Throwable e) {
                                        // On failure the dialog closes and the button keeps its
                                        // install label, so tapping again starts a fresh download.
                                        ToastUtil.show(context,"下载失败，请重新升级",1);
                                        e.printStackTrace();
                                        if(progressDialog!=null){
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                        // The result is a percentage: 512 of 2048 bytes gives
                                        // 25.0, shown as 25. The int cast truncates, so 2047 of
                                        // 2048 shows 99 until completion.
                                        double percent = (double)soFarBytes/totalBytes*100;
                                        if(progressDialog!=null){
                                            progressDialog.setProgress((int) percent);
                                        }
                                    }
                                });
                    }


                }
            });
        }catch (Exception e){
            // An exception while binding is printed, and the row keeps whatever it showed before.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Counts the list passed in last, so setDataList with a shorter list shrinks the grid on
        // the next redraw.
        return dataList.size();
    }

    /**
     * Looks up the six child views once per inflated card so binds reuse them.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_logo;
        public TextView tv_name,tv_sub_title,tv_info,tv_install;
        public LinearLayout lin_install;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_install = itemView.findViewById(R.id.tv_install);
            lin_install = itemView.findViewById(R.id.lin_install);

        }
    }

}
