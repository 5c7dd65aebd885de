/*
 * Lists every launcher activity on the device except this app's own, and lets the user start each
 * one or reach its system details screen after a confirmation dialog. loadApps fills mApps, which
 * the inner AppAdapter reads directly, so the list and the adapter share that one field. It runs
 * in onResume, so an app removed from the details screen drops out when the user comes back.
 * loadApps notifies the adapter, so initData must have created it before the first onResume.
 */
package com.gartatra.pad.ui.set;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.R;
import com.gartatra.pad.ui.dialog.CommonSetHintDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用管理 (home toolbox): the launchable apps with their version, each with open and uninstall
 * (uninstall goes through the system app details screen, as in MyAppsActivity); the title bar
 * opens the app store. The list is read again on every resume.
 */
public class AppManagementActivity extends XActivity {
    /**
     * Shared between loadApps, which refills it, and AppAdapter, which reads it by position; it is
     * only cleared and refilled, never replaced.
     */
    private final List<ResolveInfo> mApps = new ArrayList<>();
    private AppAdapter adapter;

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(AppManagementActivity.class).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_management_layout;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStoreActivity.launch(AppManagementActivity.this);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadApps();
    }

    private void loadApps() {
        // Clearing first keeps entries from the previous resume from being listed twice.
        mApps.clear();
        Intent filter = new Intent(Intent.ACTION_MAIN, null);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // One entry per launcher activity, so a package with two launcher activities appears as
        // two rows.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(filter, 0);
        for (ResolveInfo info : list) {
            // Skips activities of this app's own package, so it cannot open or remove itself from
            // this list.
            if (!getPackageName().equals(info.activityInfo.packageName)) {
                mApps.add(info);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void openApp(ResolveInfo info) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The target is started in a task of its own; the explicit component picks exactly the
        // activity shown in the row.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        startActivity(intent);
    }

    private void uninstallApp(final String packageName) {
        // The dialog only confirms; the uninstall itself is left to the system details screen for
        // the package.
        CommonSetHintDialog dialog = new CommonSetHintDialog(context, R.style.dialog, 13);
        dialog.setOnCheckedChanged(new CommonSetHintDialog.onCheckedChanged() {
            @Override
            public void getChoiceData(int what) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_app_management, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ResolveInfo info = mApps.get(position);
            // Icon, label and version are read from the PackageManager on every bind rather than
            // cached.
            PackageManager pm = getPackageManager();
            holder.iv_logo.setImageDrawable(info.activityInfo.loadIcon(pm));
            holder.tv_name.setText(info.activityInfo.loadLabel(pm).toString());
            String version = "";
            try {
                PackageInfo pi = pm.getPackageInfo(info.activityInfo.packageName, 0);
                // Shows V plus the version name, or nothing when the name is null or the package
                // can no longer be found, for example if it was removed after loadApps ran.
                version = pi.versionName == null ? "" : "V" + pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            holder.tv_info.setText(version);
            holder.tv_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openApp(info);
                }
            });
            holder.tv_uninstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the package name, not the activity, since the details screen is per
                    // package.
                    uninstallApp(info.activityInfo.packageName);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mApps.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_logo;
            TextView tv_name, tv_info, tv_open, tv_uninstall;

            ViewHolder(View itemView) {
                super(itemView);
                iv_logo = itemView.findViewById(R.id.iv_logo);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_info = itemView.findViewById(R.id.tv_info);
                tv_open = itemView.findViewById(R.id.tv_open);
                tv_uninstall = itemView.findViewById(R.id.tv_uninstall);
            }
        }
    }
}
