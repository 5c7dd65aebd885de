/*
 * Lets the user browse, search and manage a folder tree of media files: a column of classify
 * folders on the left, a grid with the contents of the current folder, and a breadcrumb row of the
 * folders entered below that classify. The shared state drives both views. classifysList and
 * classIndex pick the classify, currentContentFile is the folder on show, contentsList holds its
 * listing, the breadcrumb lists hold the path entered, copyFile and pasteMode hold a pending
 * paste, and searchName holds an active keyword. Clicks, the refresh gesture, the sort spinner and
 * the "local_search" broadcast set that state and then call notifyDataContents or
 * searchChildClassifys. Those start searchFile or search, which fill contentsList on a worker
 * thread and post refreshContentData to the main looper. initData must run before any of this,
 * because it loads classifysList, builds the adapters and registers the receiver that onDestroy
 * unregisters.
 */
package com.gartatra.pad.ui.musicscore;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.NetUtils;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BaseJiPagerFragment;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.listener.AdapterListener;
import com.gartatra.pad.model.RsDynamicHomeAudlistDetailsModel;
import com.gartatra.pad.ui.dialog.CommonInputHintDialog;
import com.gartatra.pad.ui.dialog.CommonSetHintDialog;
import com.gartatra.pad.ui.dynamic_music.DynamicMusicDetailActivity;
import com.gartatra.pad.ui.musicscore.adapter.ClassifyAdapter;
import com.gartatra.pad.ui.musicscore.adapter.ContentAdapter;
import com.gartatra.pad.ui.musicscore.adapter.MusicBackPathAdapter;
import com.gartatra.pad.utils.FileOperaUtil;
import com.gartatra.pad.utils.FileUtils;
import com.gartatra.pad.utils.Utils;
import com.gartatra.pad.utils.yd.dialog.SelectDialog;
import com.gartatra.pad.widget.HorizontalListView;
import com.valredex.library.util.ToastUtil;
import com.valredex.library.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen class that holds every list, adapter and view reference; any method may read or replace
 * the list fields, so adapters get the new list through setDataList or setBackNameList after a
 * reload.
 */
public class DynamicMusicscoreActivity extends BaseJiPagerFragment {

    RecyclerView rvClassify;
    RecyclerView rvContent;

    /**
     * Shows classifysList, which searchClassifys fills with the top-level folders; it is handed
     * the new list after each reload because the field is replaced, not refilled.
     */
    private ClassifyAdapter adapter;
    List<File> classifysList = new ArrayList<>();

    /**
     * Shows contentsList, the listing of currentContentFile or the keyword search results.
     */
    private ContentAdapter contentAdapter;
    ArrayList<File> contentsList = new ArrayList<>();

    /**
     * Breadcrumb adapter; index i of backPathList and backNameList describes the same folder, so
     * pushes and pops always touch both lists together.
     */
    private MusicBackPathAdapter backPathAdapter;
    private List<String> backPathList = new ArrayList<>();
    private List<String> backNameList = new ArrayList<>();

    HorizontalListView path_back_listView;
    LinearLayout lin_no_wp;
    RelativeLayout rel_bottom;
    TextView tv_no_content;
    /**
     * Folder whose children are listed; null until a classify exists, in which case searchFile
     * resolves it from classIndex.
     */
    File currentContentFile;
    RelativeLayout rel_add_content;
    LinearLayout lin_bottom;
    Spinner spinner1;
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Index into classifysList of the selected classify, used to restore currentContentFile after
     * a search ends or a classify is deleted.
     */
    private int classIndex = 0;

    /**
     * 0 means no paste is pending; menu choices 2 and 3 on a content item set it to 1 (copy) or 2
     * (cut), and the tv_sure paste reads it.
     */
    private int pasteMode = 0;//根据此值查看是复制还是剪贴
    /**
     * Source of the pending paste; it stays set after a paste or cancel, so the next paste uses it
     * again.
     */
    File copyFile;

    boolean isConnected = false;
    /**
     * When non-null, classify folders are read from and created under this path instead of the
     * default dynamic music folder.
     */
    String wp_path = null;


    public static DynamicMusicscoreActivity newInstance() {
        return new DynamicMusicscoreActivity();
    }

    /**
     * On the two matching factory values, a missing secondary storage only shows the storage
     * dialog and skips the reload below.
     */
    @Override
    public
    void onResume() {
        super.onResume();
        if (("wchy_hyear".equals(ApplicationVar.factory3) || "wchy_hyear".equals(ApplicationVar.factory32))) {
            if (FileUtils.getSecondaryStoragePath(context) == null) {//未挂载
                Utils.showWbDialog(context);
                return;
            }
        }
        // The flag is cleared before reloading so the classify and content lists are rebuilt only
        // once per time it is raised.
        if (ApplicationVar.isDown) {
            ApplicationVar.isDown = false;
            notifyClassifyData();
            searchChildClassifys();
        }
        // When isSet_Logo_Gone() returns 4, both add buttons get the alternate add drawable.
        if (ApplicationVar.isSet_Logo_Gone() == 0x00000004) {
            getRootView().findViewById(R.id.iv_add).setBackground(getResources().getDrawable(R.mipmap.add_hy_syear));
            getRootView().findViewById(R.id.iv_add1).setBackground(getResources().getDrawable(R.mipmap.add_hy_syear));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.music_new_score_layout;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public
    void initData(Bundle savedInstanceState) {
        isConnected = NetUtils.isConnected(context);

        lin_no_wp.setVisibility(View.VISIBLE);
        rel_bottom.setVisibility(View.VISIBLE);

        // Must run before the ClassifyAdapter is built a few lines below, because it replaces
        // classifysList and the adapter takes the list reference it is given.
        searchClassifys();


        // Pull-to-refresh reloads the classify column and then the content grid; the posted UI
        // step in searchFile or search stops the spinner.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyClassifyData();
                searchChildClassifys();
            }
        });

        adapter = new ClassifyAdapter(getActivity(), classifysList);
        rvClassify.setAdapter(adapter);
        // A one-column vertical grid, so classifies stack as a single list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvClassify.setLayoutManager(gridLayoutManager);
        // groupPosition 1 selects the classify; 2 opens the edit menu whose choice 0 deletes and
        // choice 1 renames the folder.
        adapter.setAdapterListener(new AdapterListener() {
            @Override
            public
            void onItemClick(int position, Object data, int groupPosition) {
                if (("wchy_hyear".equals(ApplicationVar.factory3) || "wchy_hyear".equals(ApplicationVar.factory32))) {
                    if (FileUtils.getSecondaryStoragePath(context) == null) {//未挂载
                        Utils.showWbDialog(context);
                        return;
                    }
                }
                switch (groupPosition) {
                    case 1:
                        // Clearing the keyword makes the reload list the folder instead of
                        // rerunning the last search.
                        searchName = null;
                        File file = classifysList.get(position);
                        adapter.setCurrentPath(file.getPath());
                        classIndex = position;
                        notifyDataContents(file);
                        // The breadcrumb restarts empty because the new classify is the root of
                        // the path.
                        clearReturnData();
                        break;
                    case 2:
                        File bean = classifysList.get(position);
                        SelectDialog selectDialog = new SelectDialog(context, R.style.my_dialog, 0);
                        selectDialog.setOnItemEditClickListener(new SelectDialog.OnItemEditClickListener() {
                            @Override
                            public void OnItem(int value) {
                                switch (value) {
                                    case 0:
                                        CommonSetHintDialog commonSetHintDialog = new CommonSetHintDialog(context, R.style.dialog, 6);
                                        commonSetHintDialog.setOnCheckedChanged(new CommonSetHintDialog.onCheckedChanged() {
                                            @Override
                                            public void getChoiceData(int position) {
                                                // Taken before the delete so the selection can be
                                                // found again in the reloaded list. Example: with
                                                // [A, B, C] and C selected at index 2, deleting A
                                                // reloads [B, C] and C is found at index 1.
                                                File selected = classifysList.get(Math.min(classIndex, classifysList.size() - 1));
                                                FileUtils.deleteDirWihtFile(bean);
                                                notifyClassifyData();
                                                // Reselects the selected classify, at its place in the
                                                // reloaded list, as the current content folder. When it
                                                // was the one deleted, the classify at the stored
                                                // classIndex, or the last one, is selected instead.
                                                if (!classifysList.isEmpty()) {
                                                    int kept = classifysList.indexOf(selected);
                                                    classIndex = kept >= 0 ? kept : Math.min(classIndex, classifysList.size() - 1);
                                                    currentContentFile = classifysList.get(classIndex);
                                                }
                                            }
                                        });
                                        commonSetHintDialog.show();
                                        break;
                                    case 1:
                                        // The dialog is prefilled with the current name; an
                                        // unchanged name is rejected with a toast.
                                        String name = bean.getName();
                                        CommonInputHintDialog commonInputHintDialog = new CommonInputHintDialog(context, R.style.dialog, 7);
                                        commonInputHintDialog.setText("", name);
                                        commonInputHintDialog.setOnCheckedChanged(new CommonInputHintDialog.ondDialogCheckedChanged() {
                                            @Override
                                            public void getChoiceData(int position, String data) {
                                                if (!name.equals(data)) {
                                                    // Keeps everything up to and including the last "/"
                                                    // and appends the new name, so "/m/Songs" renamed to
                                                    // "Pop" becomes "/m/Pop".
                                                    String newPath = bean.getPath().substring(0, bean.getPath().lastIndexOf("/") + 1) + data;
                                                    FileUtils.renameFile(bean.getPath(), newPath);
                                                    notifyClassifyData();
                                                } else {
                                                    ToastUtil.showMessage(context, getString(R.string.no_update_cf_name));
                                                }
                                            }
                                        });
                                        commonInputHintDialog.show();
                                        break;
                                }
                            }
                        });
                        selectDialog.show();
                        break;
                }
            }
        });

        // Picks the first content folder from the initial classIndex only if some classify exists;
        // otherwise searchFile resolves it on its worker thread.
        if (classifysList.size() > 0) {
            currentContentFile = classifysList.get(classIndex);
        }
        searchChildClassifys();

        contentAdapter = new ContentAdapter(getActivity(), contentsList);
        rvContent.setAdapter(contentAdapter);
        // Landscape gives 2 columns and portrait 1; any other orientation value keeps the default
        // of 2.
        int spanCount = 2;
        Configuration configuration = getResources().getConfiguration(); //获取设置的配置信息
        int orientation = configuration.orientation; //获取屏幕方向
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            spanCount = 2;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            spanCount = 1;
        }
        GridLayoutManager contentLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        contentLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvContent.setLayoutManager(contentLayoutManager);
        contentAdapter.setAdapterListener(new AdapterListener() {
            @Override
            public
            void onItemClick(int position, Object data, int groupPosition) {
                // Exceptions thrown while handling the click, such as an index outside
                // contentsList, are only printed.
                try {
                    if (("wchy_hyear".equals(ApplicationVar.factory3) || "wchy_hyear".equals(ApplicationVar.factory32))) {
                        if (FileUtils.getSecondaryStoragePath(context) == null) {//未挂载
                            Utils.showWbDialog(context);
                            return;
                        }
                    }

                    switch (groupPosition) {
                        case 1:
                            // A position past the end is clamped to the last item; an empty list
                            // gives -1 and the get below throws into the catch.
                            if (position >= contentsList.size()) {
                                position = contentsList.size() - 1;
                            }
                            File file = contentsList.get(position);
                            if (file.isFile()) {
                                String name = file.getName();
                                // Takes the text after the last "."; a name with no dot yields the
                                // whole name. Example: "song.MP4" gives "MP4", which opens, while
                                // "Mp4" falls to the unsupported-file toast.
                                String extension = name.substring(name.lastIndexOf(".") + 1, name.length());
                                if (extension.equals("mp4") || extension.equals("MP4")) {
                                    // Hands the detail screen the parent folder, the whole listing
                                    // and the clicked index.
                                    DynamicMusicDetailActivity.launch(getActivity(), file.getParentFile(), contentsList, position);
                                } else {//不支持的文件
                                    ToastUtil.showMessage(context, getString(R.string.file_error_open));
                                }
                            } else {
                                // Entering a folder pushes its path and name onto the breadcrumb
                                // at the same index.
                                backPathList.add(file.getPath());
                                backNameList.add(file.getName());
                                backPathAdapter.setBackNameList(backNameList);
                                backPathAdapter.notifyDataSetChanged();
                                if (file != null) {
                                    currentContentFile = file;
                                }
                                // Calls searchFile directly, so the folder is listed even while
                                // searchName still holds a keyword.
                                searchFile();
                            }
                            break;
                        case 2:
                            File bean = contentsList.get(position);
                            // Menu choices are 0 delete, 1 rename, 2 copy and 3 cut.
                            SelectDialog selectDialog = new SelectDialog(context, R.style.my_dialog, 3);
                            selectDialog.setOnItemEditClickListener(new SelectDialog.OnItemEditClickListener() {
                                @Override
                                public void OnItem(int value) {
                                    switch (value) {
                                        case 0:
                                            // Dialog type 11 confirms deleting a file and 12
                                            // deleting a folder.
                                            int deleteDialogType = (bean.isFile() ? 11 : 12);
                                            CommonSetHintDialog commonSetHintDialog = new CommonSetHintDialog(context, R.style.dialog, deleteDialogType);
                                            commonSetHintDialog.setOnCheckedChanged(new CommonSetHintDialog.onCheckedChanged() {
                                                @Override
                                                public void getChoiceData(int position) {
                                                    // A file goes through FileUtils.deleteFile and a
                                                    // folder through FileOperaUtil.deleteAll; the
                                                    // listing is then reloaded in either case.
                                                    if (bean.isFile()) {
                                                        FileUtils.deleteFile(bean);
                                                    } else {
                                                        FileOperaUtil.deleteAll(bean);
                                                    }
                                                    notifyDataContents(currentContentFile);
                                                }
                                            });
                                            commonSetHintDialog.show();
                                            break;
                                        case 1:
                                            // The extension is cut off for editing. Example:
                                            // "a.b.mp4" is shown as "a.b".
                                            String name = bean.getName();
                                            if (name.contains(".")) {
                                                name = bean.getName().substring(0, bean.getName().lastIndexOf("."));
                                            }
                                            CommonInputHintDialog commonInputHintDialog = new CommonInputHintDialog(context, R.style.dialog, 7);
                                            commonInputHintDialog.setText("", name);
                                            String finalName = name;
                                            commonInputHintDialog.setOnCheckedChanged(new CommonInputHintDialog.ondDialogCheckedChanged() {
                                                @Override
                                                public void getChoiceData(int position, String data) {
                                                    // Compares against the stripped name, so saving the
                                                    // text unchanged only shows the no-change toast.
                                                    if (!finalName.equals(data)) {
                                                        String oldName = bean.getName();
                                                        String newPath = bean.getPath().substring(0, bean.getPath().lastIndexOf("/") + 1) + data;
                                                        if (oldName.contains(".")) {
                                                            // Adds back the original suffix from the last ".".
                                                            // Example: "/m/Pop/song.mp4" renamed to "tune"
                                                            // becomes "/m/Pop/tune.mp4"; a folder named "v1.2"
                                                            // renamed to "x" becomes "x.2".
                                                            newPath = bean.getPath().substring(0, bean.getPath().lastIndexOf("/") + 1) + data + bean.getName().substring(bean.getName().lastIndexOf("."), bean.getName().length());
                                                        }
                                                        FileUtils.renameFile(bean.getPath(), newPath);
                                                        notifyDataContents(currentContentFile);
                                                    } else {
                                                        ToastUtil.showMessage(DynamicMusicscoreActivity.this.context, getString(R.string.no_update_cf_name));
                                                    }
                                                }
                                            });
                                            commonInputHintDialog.show();
                                            break;
                                        case 2://复制
                                            // Only records the source and shows the paste bar; the
                                            // copy itself runs when tv_sure is clicked in
                                            // clickEvent.
                                            copyFile = bean;
                                            pasteMode = 1;
                                            lin_bottom.setVisibility(View.VISIBLE);
                                            rel_add_content.setVisibility(View.GONE);
                                            break;
                                        case 3:
                                            // Same as copy but sets mode 2, so the paste moves the
                                            // source instead of copying it.
                                            copyFile = bean;
                                            pasteMode = 2;
                                            lin_bottom.setVisibility(View.VISIBLE);
                                            rel_add_content.setVisibility(View.GONE);
                                            break;
                                    }
                                }
                            });
                            selectDialog.show();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Built after the content listener is set; that listener only uses it when a folder is
        // clicked, after initData has returned.
        backPathAdapter = new MusicBackPathAdapter(backPathList, backNameList, context);
        path_back_listView.setAdapter(backPathAdapter);
        // Truncates the breadcrumb to the clicked entry and opens that folder. Example: names [A,
        // B, C] and a click on index 1 keep [A, B] and list B's path.
        backPathAdapter.setAdapterListener(new AdapterListener() {
            @Override
            public
            void onItemClick(int position, Object data, int groupPosition) {
                String toPath;
                List<String> keptNames = new ArrayList<>();
                List<String> keptPaths = new ArrayList<>();
                if (backNameList.size() > 1) {
                    for (int i = 0; i < backNameList.size(); i++) {
                        if (i <= position) {
                            keptNames.add(backNameList.get(i));
                            keptPaths.add(backPathList.get(i));
                        }
                    }
                    toPath = backPathList.get(position);
                    // The fields now point at the new, shorter lists; later pushes and pops act on
                    // these.
                    backPathList = keptPaths;
                    backNameList = keptNames;
                    backPathAdapter.setBackNameList(backNameList);
                    backPathAdapter.notifyDataSetChanged();

                    notifyDataContents(new File(toPath));
                } else {
                    toPath = backPathList.get(position);
                    notifyDataContents(new File(toPath));
                }
            }
        });

        // The chosen sort index is kept in SharedPref under "yuepu_paixu_1" and defaults to 0.
        int index = SharedPref.getInstance(getActivity()).getInt("yuepu_paixu_1", 0);
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.sp_item1, R.id.text, getResources().getStringArray(R.array.paixu));
        spinner1.setAdapter(arrayAdapter);
        spinner1.setSelection(index);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public
            void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the new index before reloading, so the reload follows the stored choice.
                SharedPref.getInstance(context).putInt("yuepu_paixu_1", position);
                notifyDataContents(currentContentFile);
            }

            @Override
            public
            void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The "local_search" broadcast carries the keyword in the "searchName" extra; onDestroy
        // unregisters the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("local_search");
        getContext().registerReceiver(broadcastReceiver, filter);

    }

    /**
     * Replaces both breadcrumb lists with new empty ones and hands the empty name list to the
     * adapter.
     */
    private
    void clearReturnData() {
        backPathList = new ArrayList<>();
        backNameList = new ArrayList<>();
        backPathAdapter.setBackNameList(backNameList);
        backPathAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the list reference without touching the adapter; notifyClassifyData is the caller
     * that also passes the new list on.
     */
    private
    void searchClassifys() {//查找本地文件分类文件夹
        if (wp_path != null) {
            classifysList = FileUtils.getWpFileList(wp_path);
        } else {
            classifysList = FileUtils.getDynamicMusicList();
        }
    }

    /**
     * An active keyword reruns the keyword search; otherwise the current folder is listed.
     */
    private void searchChildClassifys() {
        if (!TextUtils.isEmpty(searchName)){
            search(searchName);
        }else {
            searchFile();
        }
    }

    /**
     * Lists the children of currentContentFile on a worker thread and replaces contentsList there.
     * The UI is updated only through the main looper, which still runs it when the screen has been
     * left meanwhile. If anything throws (for example, no classify folder exists when
     * currentContentFile is null), the exception is only printed. contentsList then keeps its
     * previous contents, and the spinner and loading dialog are still dismissed.
     */
    private void searchFile() {//查找子文件夹
        // The loading dialog is dismissed in the posted main-thread step, whether or not the
        // listing succeeded.
        Util.showLoadDialog(context, getString(R.string.d_jzz_qsh));
        new Thread() {
            @Override
            public
            void run() {
                super.run();
                try {
                    // Falls back to the classify at classIndex, loading the classify list first;
                    // an empty list throws here and is only printed.
                    if (currentContentFile == null) {//数据没有加载出来
                        searchClassifys();
                        currentContentFile = classifysList.get(classIndex);
                    }

                    File[] files = currentContentFile.listFiles();
                    contentsList = FileUtils.getListDynamicMusicByFiles(files);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public
                    void run() {
                        mRefreshLayout.setRefreshing(false);
                        Util.dismissLoadDialog();
                        // Guards the first call from initData, which starts before contentAdapter
                        // is created.
                        if (contentAdapter != null) {
                            refreshContentData();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * An empty list shows the no-content text and hides the refresh layout, so pull-to-refresh is
     * hidden too until a reload finds items.
     */
    private
    void refreshContentData() {
        if (contentsList.isEmpty()) {
            tv_no_content.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            tv_no_content.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        contentAdapter.setDataList(contentsList);
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * Builds titleList in the same order as getDynList, so title i names entry i for the adapter.
     */
    public
    void setHomeAudList(RsDynamicHomeAudlistDetailsModel.DataBean details) {
        List<String> titleList = new ArrayList<>();
        for (RsDynamicHomeAudlistDetailsModel.DataBean.DynListBean dynListBean : details.getDynList()) {
            titleList.add(dynListBean.getSpecName());
        }
        contentAdapter.setDynList(details.getDynList(), titleList);
        contentAdapter.notifyDataSetChanged();
    }


    /**
     * Every click first passes the same storage check as onResume, then is routed by view id.
     */
    public
    void clickEvent(View view) {
        if (("wchy_hyear".equals(ApplicationVar.factory3) || "wchy_hyear".equals(ApplicationVar.factory32))) {
            if (FileUtils.getSecondaryStoragePath(context) == null) {//未挂载
                Utils.showWbDialog(context);
                return;
            }
        }
        switch (view.getId()) {
            case R.id.back://回退
                if (backPathList == null || backPathList.size() <= 0) {
                    return;
                }
                String toPath;
                // Example: [/r/A, /r/A/B] goes back to /r/A and drops the last entry; with only
                // [/r/A] it goes to "/r", the text before the last "/", and empties the
                // breadcrumb.
                if (backPathList.size() - 2 >= 0) {
                    toPath = backPathList.get(backPathList.size() - 2);
                    deleteBack();
                } else {
                    toPath = backPathList.get(0);
                    toPath = toPath.substring(0, toPath.lastIndexOf("/"));
                    deleteBack();
                }
                notifyDataContents(new File(toPath));
                break;
            // Creates a top-level classify folder under wp_path or FileUtils.dynamicMusicPath; on
            // success only the classify column is reloaded.
            case R.id.lin_add://添加自定义文件夹
                CommonInputHintDialog newFolderDialog = new CommonInputHintDialog(getActivity(), R.style.dialog, 5);
                newFolderDialog.setOnCheckedChanged(new CommonInputHintDialog.ondDialogCheckedChanged() {
                    @Override
                    public void getChoiceData(int position, String data) {
                        boolean value;
                        if (wp_path != null) {
                            value = FileUtils.mkdirWpFolder(wp_path, data);
                        } else {
                            value = FileUtils.mkdirFolder(FileUtils.dynamicMusicPath, data);
                        }
                        if (value) {
                            ToastUtil.showMessage(context, getString(R.string.add_success));
                            notifyClassifyData();
                        } else {
                            ToastUtil.showMessage(context, getString(R.string.flcf_other_error));
                        }
                    }
                });
                newFolderDialog.show();
                break;
            // Only choice 0, a new subfolder inside currentContentFile, is handled; other choices
            // do nothing.
            case R.id.rel_add_content://分类名右侧"+"
                SelectDialog selectDialog = new SelectDialog(DynamicMusicscoreActivity.this.context, R.style.my_dialog, 4);
                selectDialog.setOnItemEditClickListener(new SelectDialog.OnItemEditClickListener() {
                    @Override
                    public void OnItem(int value) {
                        switch (value) {
                            case 0:
                                CommonInputHintDialog commonInputHintDialog = new CommonInputHintDialog(getActivity(), R.style.dialog, 5);
                                commonInputHintDialog.setOnCheckedChanged(new CommonInputHintDialog.ondDialogCheckedChanged() {
                                    @Override
                                    public void getChoiceData(int position, String data) {
                                        if (FileUtils.mkdirFolders(currentContentFile.getPath(), data)) {
                                            ToastUtil.showMessage(context, getString(R.string.add_success));
                                            // Lists the current folder again so the new subfolder
                                            // appears.
                                            notifyDataContents(currentContentFile);
                                        } else {
                                            ToastUtil.showMessage(context, getString(R.string.flcf_other_error));
                                        }
                                    }
                                });
                                commonInputHintDialog.show();
                                break;
                        }
                    }
                });
                selectDialog.show();
                break;
            case R.id.tv_sure://粘贴
                // The paste bar closes first, so it is gone even when the paste is refused below.
                lin_bottom.setVisibility(View.GONE);
                rel_add_content.setVisibility(View.VISIBLE);
                if (currentContentFile == null || copyFile == null) {//currentFile=null表示当前分类没有文件
                    ToastUtil.showMessage(context, getString(R.string.caozuo_yc));
                    return;
                }
                // Pasting into the folder the source already sits in, or a folder into itself or
                // one of its subfolders, is refused.
                if (currentContentFile.getPath().equals(copyFile.getParentFile().getPath())
                        || (currentContentFile.getPath() + "/").startsWith(copyFile.getPath() + "/")) {//取消操作
                    ToastUtil.showMessage(context, getString(R.string.m_caozuo_current_yz));
                    return;
                }
                // The "/" added on both sides keeps siblings with a shared prefix apart. Example:
                // source "/m/A" refuses target "/m/A/B" because "/m/A/B/" starts with "/m/A/", but
                // allows "/m/AB".
                Util.showLoadDialog(context, getString(R.string.caozuo_sh));
                new Thread() {
                    @Override
                    public
                    void run() {
                        super.run();
                        File target;
                        // A folder source gets a same-named folder created under the current
                        // folder first; a file source only gets its target path.
                        if (!copyFile.isFile()) {//如果是文件夹则先新建文件夹
                            File file = new File(currentContentFile.getPath());
                            target = new File(file + "/" + copyFile.getName());
                            target.mkdirs();
                        } else {
                            target = new File(currentContentFile.getPath() + "/" + copyFile.getName());
                        }
                        boolean done = false;
                        // Any mode other than 1 or 2 leaves done false, which reports the failure
                        // message.
                        switch (pasteMode) {
                            case 1://复制
                                done = FileOperaUtil.copyFile(copyFile, target);
                                break;
                            case 2://剪切
                                done = FileOperaUtil.moveFile(copyFile, target);
                                break;
                        }
                        final int result = done ? R.string.caozuo_sure : R.string.caozuo_yc;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Exceptions while updating the UI after the paste are only
                                // printed.
                                try {
                                    Util.dismissLoadDialog();
                                    ToastUtil.showMessage(context, getString(result));
                                    notifyDataContents(currentContentFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }.start();
                break;
            // Hides the paste bar; copyFile and pasteMode keep their values.
            case R.id.tv_cancel:
                lin_bottom.setVisibility(View.GONE);
                rel_add_content.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Non-empty while a keyword search is active; set by the receiver and cleared by a classify
     * click or an empty keyword.
     */
    String searchName=null;
    /**
     * Searches from FileUtils.getDynamicMusic() with the keyword and replaces contentsList; on an
     * exception the previous results stay.
     */
    private void search(String keyword) {
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    File rootPath = FileUtils.getDynamicMusic();
                    contentsList = FileUtils.search(rootPath,keyword,0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismisses the loading dialog that the receiver showed before calling
                        // search.
                        mRefreshLayout.setRefreshing(false);
                        Util.dismissLoadDialog();
                        refreshContentData();
                    }
                });
            }
        }.start();
    }

    /**
     * Pops the last entry of both breadcrumb lists; callers check the lists are not empty first.
     */
    private
    void deleteBack() {
        backPathList.remove(backPathList.size() - 1);
        backNameList.remove(backNameList.size() - 1);
        backPathAdapter.setBackNameList(backNameList);
        backPathAdapter.notifyDataSetChanged();
    }


    /**
     * Reloads the classify list and passes the new reference to the adapter; classIndex and the
     * content grid are left as they were.
     */
    private
    void notifyClassifyData() {
        searchClassifys();
        adapter.setDataList(classifysList);
    }

    /**
     * A null folder keeps the current one; either way the grid is reloaded by keyword or by
     * folder.
     */
    private
    void notifyDataContents(File file) {
        if (file != null) {
            currentContentFile = file;
        }
        searchChildClassifys();
    }

    /**
     * Starts the screen through Router with the tag in the "type" extra.
     */
    public static
    void launch(Activity activity, int tag) {
        Router.newIntent(activity)
                .to(DynamicMusicscoreActivity.class)
                .putInt("type", tag)
                .launch();
    }

    /**
     * Registered with no handler, so onReceive runs on the main thread; each broadcast first
     * clears the breadcrumb.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public
        void onReceive(Context context, Intent intent) {
            String keyword = intent.getStringExtra("searchName");
            clearReturnData();
            // The main screen resets the list with an empty keyword, which every file name holds:
            // it ends the search instead and lists the current category again.
            if (TextUtils.isEmpty(keyword)) {
                searchName = null;
                // Returns to the classify at classIndex, dropping any subfolder that was entered.
                currentContentFile = classifysList.get(classIndex);
                searchFile();
                return;
            }
            searchName = keyword;
            // context here is the receiver's parameter, which shadows the field of the same name.
            Util.showLoadDialog(context, getString(R.string.m_search_hou));
            search(keyword);
        }
    };

    /**
     * unregisterReceiver throws when the receiver is not registered, so any exception there is
     * ignored.
     */
    @Override
    public
    void onDestroy() {
        super.onDestroy();
        try {
            getContext().unregisterReceiver(broadcastReceiver);
        } catch (Exception ignored) {

        }
    }

    /**
     * Copies each listed path into importPath under its own file name. Example: "/a/b/c.mp4" goes
     * to importPath + "/c.mp4". The success toast is shown once the loop ends.
     */
    private void copyFile(List<String> resChildList, String importPath) {
        Util.showLoadDialog(context, getString(R.string.caozuo_sh));
        new Thread() {
            @Override
            public
            void run() {
                super.run();
                for (String resChild : resChildList) {//分别复制选中的文件
                    String fileName = resChild.substring(resChild.lastIndexOf("/", resChild.length()) + 1);
                    FileUtils.copyFile(resChild, importPath + "/" + fileName);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public
                    void run() {
                        Util.dismissLoadDialog();
                        ToastUtil.showMessage(context, getString(R.string.caozuo_sure));
                        notifyDataContents(currentContentFile);
                    }
                });
            }
        }.start();
    }

    class MyPathBackClickListener implements AdapterView.OnItemClickListener {

        @Override
        public
        void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    }

}
