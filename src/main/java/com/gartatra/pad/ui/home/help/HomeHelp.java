/*
 * Runs the home screen's search panel and its Bluetooth speaker pairing on behalf of a
 * HomeActivity. initData must run first: it creates BluetoothUtils with bluetoothHandler, turns
 * the adapter on, reads the bonded devices, looks up the views, and wires the listeners and three
 * search adapters. Tapping search starts three background threads. Each one reads the current
 * keyword, scans one folder, and posts its result list back to the UI thread for its own adapter.
 * The item click handlers then read from those same list fields. bluetoothHandler gets scan
 * messages and bonds found devices whose names match one of five configured speaker names, while
 * setYlMl sets the mode icon and label from two stored flags.
 */
package com.gartatra.pad.ui.home.help;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.SystemModel;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.log.XLog;

import com.gartatra.pad.R;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.listener.AdapterListener;
import com.gartatra.pad.ui.dynamic_music.DynamicMusicDetailActivity;
import com.gartatra.pad.ui.home.HomeActivity;
import com.gartatra.pad.ui.home.adapter.HomeSearchAdapter;
import com.gartatra.pad.utils.FileUtils;
import com.gartatra.pad.utils.PadToMp4Utils;
import com.gartatra.pad.utils.Utils;
import com.gartatra.pad.widget.LoadingProgressBar;
import com.gartatra.pad.widget.XLinearLayoutManager;
import com.xp.set.model.BluetoothDeviceVo;
import com.xp.set.util.BluetoothUtils;
import com.valredex.library.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * View fields stay null until initData looks them up, so no other method should touch them before
 * that call; start, stop and startRecog have empty bodies.
 */
public class HomeHelp {
    private static final String TAG = "HomeHelp";
    HomeActivity homeActivity;
    public EditText et_name;
    public LinearLayout lin_search,lin_home_hx,lin_search_layout;
    LinearLayout lin_cha;
    public BluetoothUtils bluetoothUtils;
    RecyclerView rv_yp,rv_dtp,rv_bz;
    ImageView iv_home_ms;
    TextView tv_home_ms;
    LoadingProgressBar pb_yp,pb_dtp,pb_bz;
    HomeSearchAdapter homeSearchYpAdapter,homeSearchDtpAdapter,homeSearchBzAdapter;
    /**
     * The background runnables reassign these lists rather than filling them. The Dtp and Bz click
     * handlers read the field at click time and use the adapter position as an index into it.
     */
    ArrayList<File> dataYpList = new ArrayList<>();
    ArrayList<File> dataDtpList = new ArrayList<>();
    ArrayList<File> dataBzList = new ArrayList<>();
    /**
     * initBonded fills this in initData only when an adapter exists. The MSG_FOUND branch checks
     * it to decide whether bondDevice is called.
     */
    List<BluetoothDeviceVo> devicesList = null; // 蓝牙设备列表

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            lin_search_layout.setVisibility(View.GONE);
        }
    };

    public HomeHelp(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    public void initData() {
        // bluetoothHandler is a field initializer, so it already exists here, because field
        // initializers run before the constructor body.
        bluetoothUtils = new BluetoothUtils(homeActivity,bluetoothHandler);
        bluetoothUtils.setIsHome(true);
        bluetoothUtils.initBluetooth();
        // Turns the radio on if it is off. BluetoothAdapter.enable returns before the adapter is
        // actually on, so initBonded below may run while it is still turning on.
        if (bluetoothUtils != null && bluetoothUtils.bluetoothAdapter != null && !bluetoothUtils.bluetoothAdapter.isEnabled()){
            bluetoothUtils.bluetoothAdapter.enable();
        }


        if (bluetoothUtils != null && bluetoothUtils.bluetoothAdapter != null){
            devicesList = bluetoothUtils.initBonded();
        }

        // These lookups need the activity's layout to be set already, or findViewById returns
        // null. Every listener wired below uses the fields assigned here.
        et_name = homeActivity.findViewById(R.id.et_name);
        lin_home_hx = homeActivity.findViewById(R.id.lin_home_hx);
        lin_cha = homeActivity.findViewById(R.id.lin_cha);
        lin_search_layout = homeActivity.findViewById(R.id.lin_search_layout);
        pb_yp = homeActivity.findViewById(R.id.pb_yp);
        pb_dtp = homeActivity.findViewById(R.id.pb_dtp);
        pb_bz = homeActivity.findViewById(R.id.pb_bz);

        rv_yp = homeActivity.findViewById(R.id.rv_yp);
        rv_dtp = homeActivity.findViewById(R.id.rv_dtp);
        rv_bz = homeActivity.findViewById(R.id.rv_bz);
        lin_search = homeActivity.findViewById(R.id.lin_search);
        iv_home_ms = homeActivity.findViewById(R.id.iv_home_ms);
        tv_home_ms = homeActivity.findViewById(R.id.tv_home_ms);
        // The results of these two lookups are discarded.
        homeActivity.findViewById(R.id.rel_home_bg);
        homeActivity.findViewById(R.id.rel_top);

        lin_cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with an empty editable. That handler
                // hides this clear button, the results panel and the soft keyboard.
                et_name.setText("");
            }
        });

        lin_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty keyword does nothing. Otherwise the panel and all three spinners are
                // shown and one thread is started per category. Each runnable reads et_name itself
                // instead of being given the keyword.
                if (et_name.getText().toString().length()>0) {
                    lin_cha.setVisibility(View.VISIBLE);
                    lin_search_layout.setVisibility(View.VISIBLE);
                    pb_yp.setVisibility(View.VISIBLE);
                    pb_dtp.setVisibility(View.VISIBLE);
                    pb_bz.setVisibility(View.VISIBLE);
                    // Every tap makes new threads, so repeated taps run searches side by side, and
                    // whichever thread posts last decides what its adapter shows.
                    new Thread(mRunnableYp).start();
                    new Thread(mRunnableDtp).start();
                    new Thread(mRunnableBz).start();
                }
            }
        });


        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Empty text closes the clear button, the results panel and the keyboard. If
                    // getCurrentFocus returns null, the resulting exception ends in the catch
                    // below and the views are already hidden.
                    if (editable.length() == 0) {
                        lin_cha.setVisibility(View.GONE);
                        lin_search_layout.setVisibility(View.GONE);
                        //获取InputMethodManager ，隐藏软键盘
                        ((InputMethodManager) homeActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(homeActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } else {
                        lin_cha.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // All three result lists use the same adapter class. Only the Dtp and Bz lists act on item
        // clicks; the Yp listener body is empty.
        homeSearchYpAdapter = new HomeSearchAdapter(homeActivity);
        rv_yp.setAdapter(homeSearchYpAdapter);
        XLinearLayoutManager ypLayoutManager = new XLinearLayoutManager(homeActivity, RecyclerView.VERTICAL, false);
        ypLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_yp.setLayoutManager(ypLayoutManager);
        homeSearchYpAdapter.setAdapterListener(new AdapterListener() {
            @Override
            public void onItemClick(int position, Object model, int tag) {

            }
        });

        homeSearchDtpAdapter = new HomeSearchAdapter(homeActivity);
        rv_dtp.setAdapter(homeSearchDtpAdapter);
        XLinearLayoutManager dtpLayoutManager = new XLinearLayoutManager(homeActivity, RecyclerView.VERTICAL, false);
        dtpLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_dtp.setLayoutManager(dtpLayoutManager);
        homeSearchDtpAdapter.setAdapterListener(new AdapterListener() {
            @Override
            public void onItemClick(int position, Object model, int tag) {
                // A regular file whose name passes Utils.verifymp4 opens
                // DynamicMusicDetailActivity with its parent folder, the whole result list and the
                // clicked position. Other regular files show the open-error toast, and directories
                // are ignored.
                File file = dataDtpList.get(position);
                if (file != null && file.isFile()) {
                    if (Utils.verifymp4(file.getName())) {
                        DynamicMusicDetailActivity.launch(homeActivity, file.getParentFile(), dataDtpList, position);
                    } else {
                        ToastUtil.showMessage(homeActivity, homeActivity.getString(R.string.file_error_open));
                    }
                }
            }
        });

        homeSearchBzAdapter = new HomeSearchAdapter(homeActivity);
        rv_bz.setAdapter(homeSearchBzAdapter);
        XLinearLayoutManager bzLayoutManager = new XLinearLayoutManager(homeActivity, RecyclerView.VERTICAL, false);
        rv_bz.setLayoutManager(bzLayoutManager);
        homeSearchBzAdapter.setAdapterListener(new AdapterListener() {
            @Override
            public void onItemClick(int position, Object model, int tag) {
                // Only regular files that pass Utils.verify go to PadToMp4Utils for playback. A
                // name that fails the check shows the open-error toast.
                File file = dataBzList.get(position);
                if (file != null && file.isFile()) {
                    if (Utils.verify(file.getName())) {
                        PadToMp4Utils.getInstance(homeActivity).startAccompanyPlayActivity(file);
                    } else {
                        ToastUtil.showMessage(homeActivity, homeActivity.getString(R.string.file_error_open));
                    }
                }
            }
        });


    }

    /**
     * Acts only on XP800 devices; on other devices the views are left as they are. Trace of the
     * four flag combinations: neither set shows the bz icon and label. Only hy_model shows hy.
     * Only hs_model, or both set, shows the hb icon with the hs label. The first block and the
     * else branch never both run, so each combination writes the views once.
     */
    public void setYlMl(){

        if (SystemModel.isXP800()) {
            boolean hyModel = SharedPref.getInstance(homeActivity).getBoolean("hy_model", false);
            boolean hsModel = SharedPref.getInstance(homeActivity).getBoolean("hs_model", false);
            if (!hyModel) {
                if (!hsModel) {
                    iv_home_ms.setImageDrawable(homeActivity.getResources().getDrawable(R.mipmap.home_bz_ml));
                    tv_home_ms.setText(homeActivity.getResources().getText(R.string.bz_model));
                }
            }

            if (hyModel && hsModel) {
                iv_home_ms.setImageDrawable(homeActivity.getResources().getDrawable(R.mipmap.home_hb_ml));
                tv_home_ms.setText(homeActivity.getResources().getText(R.string.hs_model));
            } else {
                if (hyModel) {
                    iv_home_ms.setImageDrawable(homeActivity.getResources().getDrawable(R.mipmap.home_hy_ml));
                    tv_home_ms.setText(homeActivity.getResources().getText(R.string.hy_model));
                }
                if (hsModel) {
                    iv_home_ms.setImageDrawable(homeActivity.getResources().getDrawable(R.mipmap.home_hb_ml));
                    tv_home_ms.setText(homeActivity.getResources().getText(R.string.hs_model));
                }
            }
        }

    }

    public void start() {
    }

    public void stop() {
    }
    /**
     * 扫描乐谱
     */
    private Runnable mRunnableYp = new Runnable() {
        @Override
        public void run() {
            String keyword = et_name.getText().toString();
            // Scans from FileUtils.getScore() for the keyword, passing the same 0 and false as the
            // other two runnables. The list is assigned before the UI post, and the posted block
            // hides this category's spinner and hands the list to its adapter.
            dataYpList = FileUtils.searchScore(FileUtils.getScore(), keyword, 0, false);
            homeActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pb_yp.setVisibility(View.GONE);
                    homeSearchYpAdapter.setDataList(dataYpList);
                }
            });

        }
    };
    /**
     * 扫描dtp
     */
    private Runnable mRunnableDtp = new Runnable() {
        @Override
        public void run() {
            String keyword = et_name.getText().toString();
            // Same flow as the score search but rooted at getDynamicMusic. The Dtp click handler
            // later indexes into this list by position.
            dataDtpList = FileUtils.searchScore(FileUtils.getDynamicMusic(), keyword, 0, false);
            homeActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pb_dtp.setVisibility(View.GONE);
                    homeSearchDtpAdapter.setDataList(dataDtpList);
                }
            });

        }
    };
    /**
     * 扫描伴奏
     */
    private Runnable mRunnableBz = new Runnable() {
        @Override
        public void run() {
            String keyword = et_name.getText().toString();
            // Same flow rooted at getAccompany. The Bz click handler indexes into this list, so it
            // matches what the adapter shows only after this post has run.
            dataBzList = FileUtils.searchScore(FileUtils.getAccompany(), keyword, 0, false);
            homeActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pb_bz.setVisibility(View.GONE);
                    homeSearchBzAdapter.setDataList(dataBzList);
                }
            });

        }
    };

    public void startRecog(int plType) {

    }

        /**
         * Built with no Looper argument, so it binds to the looper of the thread that constructs
         * HomeHelp, and BluetoothUtils' messages are handled there. Only MSG_FOUND does work
         * beyond logging and toasts.
         */
        private Handler bluetoothHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case BluetoothUtils.MSG_CONNECTED:
                        Log.d(TAG, "连接成功");
                        break;
                    case BluetoothUtils.MSG_SCAN_START:
                        Log.d(TAG, "开始搜索设备...");
                        break;
                    case BluetoothUtils.MSG_SCAN_STOP:
                        Log.d(TAG, "停止搜索设备...");
                        break;
                    case BluetoothUtils.MSG_FOUND:
                        try {
                            BluetoothDevice device = (BluetoothDevice) msg.obj;
                            // Devices that report no name are skipped. For a named device the
                            // switch below maps the five configured speaker names to flags 0 to 4,
                            // and any other name leaves -1.
                            if (device.getName() != null) {
                                BluetoothDeviceVo deviceVo = new BluetoothDeviceVo();
                                deviceVo.setBluetoothDevice(device);
                                deviceVo.setStatus(0);
                                String name = deviceVo.getBluetoothDevice().getName();
                                XLog.d("可用--蓝牙名字：" + name + "---state=" + device.getBondState() + "---type=" + device.getType());
                                /**
                                 * 过滤换进行名称
                                 */
                                int flag = -1;
                                // A String switch needs the ApplicationVar names to be
                                // compile-time constants. It would throw on a null name, which the
                                // check above rules out.
                                switch (name) {
                                    case ApplicationVar.BluetoothSpeakerVar.speaker2:
                                        flag = 1;
                                        break;
                                    case ApplicationVar.BluetoothSpeakerVar.speaker3:
                                        flag = 2;
                                        break;

                                    case ApplicationVar.BluetoothSpeakerVar.speaker4:
                                        flag = 3;
                                        break;

                                    case ApplicationVar.BluetoothSpeakerVar.speaker5:
                                        flag = 4;
                                        break;
                                    case ApplicationVar.BluetoothSpeakerVar.speaker1:
                                        flag = 0;
                                        break;
                                    default:
                                        break;

                                }

                                // Any of the five matches gives a flag from 0 to 4, so this test
                                // is the same as flag != -1. For example, a device named speaker3
                                // gets flag 2 and is bonded unless devicesList already contains
                                // its wrapper. An exception here, such as from a null list, ends
                                // in the catch.
                                if (flag == 0 || flag == 1 || flag == 2 || flag ==3 || flag ==4) {
                                    if (!devicesList.contains(deviceVo)) {
                                        bluetoothUtils.bondDevice(deviceVo.getBluetoothDevice());
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case BluetoothUtils.MSG_BONDING:
                        // Bonding progress and success are shown as short toasts. Any other
                        // message type falls to default and is ignored.
                        Toast.makeText(homeActivity, "正在配对...", Toast.LENGTH_SHORT).show();
                        break;
                    case BluetoothUtils.MSG_BONDED:
                        Toast.makeText(homeActivity, "配对成功", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };


}
