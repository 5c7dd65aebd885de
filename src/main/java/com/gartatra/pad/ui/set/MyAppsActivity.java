/*
 * Shows a grid of the device's launcher activities, starts one on tap, and on long press opens a
 * dialog that leads to that app's system details screen. Each onResume starts a background thread
 * that queries the package manager and drops three fixed labels and one fixed package. On the UI
 * thread it then swaps the result into mApps and installs a fresh adapter and both click
 * listeners. The adapter and both listeners read mApps by position, so positions stay aligned with
 * the list set in that same step.
 */
package com.gartatra.pad.ui.set;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.R;
import com.gartatra.pad.ui.dialog.CommonSetHintDialog;
import com.valredex.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAppsActivity extends XActivity{
    /**
     * Replaced whole by each load and never changed afterwards; it starts empty, so getCount
     * reports 0 until the first load posts its result.
     */
    private List<ResolveInfo> mApps = new ArrayList<>();
    @BindView(R.id.gridview)
    GridView gridview;


    @Override
    protected void onResume() {
        // Reloads on every resume, including the return from the details screen opened by
        // uninstallApp, so the grid is rebuilt from a fresh query each time the screen comes back.
        super.onResume();
        loadApps();
    }


    private void loadApps() {

        // The query and label loading run off the UI thread. The thread is not kept, so loads from
        // quick successive resumes can overlap, and whichever posts its runnable last decides the
        // grid.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Built apart and handed over on the UI thread: the grid never reads a half-built list.
                final List<ResolveInfo> apps = new ArrayList<>();
                // ACTION_MAIN with CATEGORY_LAUNCHER matches launcher entries, so an app with two
                // launcher activities appears twice.
                Intent filter = new Intent(Intent.ACTION_MAIN, null);
                filter.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> list = getPackageManager().queryIntentActivities(filter, 0);
                for (ResolveInfo resolveInfo : list) {
                    String app_name;
                    String packagename;
                    app_name = resolveInfo.activityInfo.loadLabel(getPackageManager()).toString();
                    packagename = resolveInfo.activityInfo.packageName;
                    // The label compared here is the one loaded for the current locale, so the
                    // label exclusions only match when the device shows those exact labels.
                    if(!app_name.equals("音乐平板")&&!app_name.equals("专业调音器")&&
                            !app_name.equals("伴奏王")&&!packagename.equals("cn.jmake.karaoke.box.ott")) {
                        apps.add(resolveInfo);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mApps = apps;
                        // An exception while building the adapter or listeners is printed, and the
                        // grid keeps whatever adapter it had before.
                        try {
                            BaseAdapter adapter = new BaseAdapter() {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    // A fresh holder is made on each call but is replaced by the
                                    // tagged one when convertView is recycled, so each inflated
                                    // cell keeps the holder it was given when inflated.
                                    ViewHolder viewHolder = new ViewHolder();
                                    if (convertView == null) {
                                        // With a null root the item layout's own root layout
                                        // params are dropped and the GridView supplies its own.
                                        convertView = getLayoutInflater().inflate(R.layout.my_apps_item_layout, null);
                                        viewHolder.viewImg = (ImageView) convertView.findViewById(R.id.image1);
                                        viewHolder.viewName = (TextView) convertView.findViewById(R.id.text1);
                                        convertView.setTag(viewHolder);
                                    } else {
                                        viewHolder = (ViewHolder) convertView.getTag();
                                    }
                                    // A position inside mApps binds icon and label. Any other
                                    // position shows a toast, finishes the activity and returns
                                    // the view unbound.
                                    if (position < mApps.size() && mApps.size() != 0) {
                                        ResolveInfo resolveInfo = mApps.get(position);
                                        // Icon and label are loaded on the UI thread for every
                                        // bind, not cached from the background query.
                                        viewHolder.viewImg.setImageDrawable(resolveInfo.activityInfo.loadIcon(getPackageManager()));
                                        viewHolder.viewName.setText(resolveInfo.activityInfo.loadLabel(getPackageManager()).toString());
                                        return convertView;
                                    }
                                    try {
                                        ToastUtil.showMessage(context, "加载应用失败，退出后，请再次进入...");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    finish();
                                    return convertView;
                                }

                                @Override
                                public Object getItem(int position) {
                                    return mApps.get(position);
                                }

                                @Override
                                public int getCount() {
                                    return mApps.size();
                                }

                                @Override
                                public long getItemId(int position) {
                                    return position;
                                }

                            };
                            // A new adapter on each load rebinds every visible cell from the list
                            // just assigned.
                            gridview.setAdapter(adapter);
                            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The position indexes mApps directly because getCount and
                                    // getItem read the same list. The explicit component starts
                                    // only that activity, and FLAG_ACTIVITY_NEW_TASK gives it its
                                    // own task.
                                    ResolveInfo resolveInfo = mApps.get(position);
                                    if (resolveInfo != null) {
                                        String packagename = resolveInfo.activityInfo.packageName;
                                        String className = resolveInfo.activityInfo.name;
                                        Intent intent = new Intent(Intent.ACTION_MAIN);  //设置动作
                                        intent.addCategory(Intent.CATEGORY_LAUNCHER);    //设置执行的种类
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //如果设置了,就开始一个新的任务.
                                        intent.setComponent(new ComponentName(packagename, className));   //设置你想要启动的应用的报名: 类名
                                        context.startActivity(intent);
                                    }
                                }
                            });

                            gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                    ResolveInfo resolveInfo = mApps.get(position);
                                    // The dialog's callback ignores mId, so any choice it reports
                                    // calls uninstallApp for the package at the pressed position.
                                    // Returning true consumes the long press, so no item click
                                    // follows it.
                                    CommonSetHintDialog commonSetHintDialog = new CommonSetHintDialog(context, R.style.dialog, 13);
                                    commonSetHintDialog.setOnCheckedChanged(new CommonSetHintDialog.onCheckedChanged() {
                                        @Override
                                        public void getChoiceData(int mId) {
                                            uninstallApp(context, resolveInfo.activityInfo.packageName);
                                        }
                                    });
                                    commonSetHintDialog.show();
                                    return true;
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.

                start();

    }

    /**
     * Opens the system details screen for the given package instead of removing it here; the
     * package: scheme URI names the app for that settings action.
     */
    public void uninstallApp(Context context, String packageName) {
        //指定下要卸载的应用的包名
        Uri packageUri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        // Request code 1 comes back through onActivityResult, which only forwards it to the
        // superclass.
        startActivityForResult(intent, 1);

    }

    /**
     * Caches the two child views of a cell so recycled cells skip findViewById.
     */
    class ViewHolder {
        ImageView viewImg;
        TextView viewName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only lin_back is bound, and it closes the screen; the default branch does nothing.
     */
    @OnClick(value = {R.id.lin_back})
    public void clickEvent(View v){
        switch (v.getId()){
            case R.id.lin_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static entry point that routes from the given activity to this screen.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity).to(MyAppsActivity.class).launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * This screen creates no presenter.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_apps_layout;
    }

    /**
     * Empty because all loading happens in onResume.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

}
