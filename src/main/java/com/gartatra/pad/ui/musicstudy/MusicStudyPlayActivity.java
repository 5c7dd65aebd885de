/*
 * Shows one course: a video player sized to a 16:9 strip, a course-list tab and an introduction
 * tab, and a purchase overlay for paid courses. initData reads the "eduId" extra, configures the
 * player and records a play count. Each onResume then asks the presenter for details, which arrive
 * in setDetails; the first arrival also requests the lesson list, which arrives in
 * setMusicStudyCourseData. That method builds the tabs and loads the first lesson without playing
 * it. When a course is paid ("1"), playback is cut at 15% of the video. In the background, a
 * delayed task saves the position and releases the player, and onResume restores it.
 */
package com.gartatra.pad.ui.musicstudy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.R;
import com.gartatra.pad.adapter.SimpleFragmentPagerAdapter;
import com.gartatra.pad.base.http.BasePresent;
import com.gartatra.pad.base.http.CustomActorCall;
import com.gartatra.pad.model.CourseListModel;
import com.gartatra.pad.model.StudyOnlineModel;
import com.gartatra.pad.ui.LoginActivity;
import com.gartatra.pad.ui.musicstudy.dialog.MusicStudyListDialog;
import com.gartatra.pad.ui.musicstudy.fragment.CourseIntroduceFragment;
import com.gartatra.pad.ui.musicstudy.fragment.CourseListFragment;
import com.gartatra.pad.ui.musicstudy.present.PMusicStudyPlayBase;
import com.gartatra.pad.utils.Utils;
import com.yanbo.lib_screen.MediaPlayActivity;
import com.valredex.library.util.ImageUtil;
import com.valredex.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;
import org.song.videoplayer.QSVideo;
import org.song.videoplayer.QSVideoViewHelp;
import org.song.videoplayer.Util;
import org.song.videoplayer.media.AndroidMedia;
import org.song.videoplayer.media.BaseMedia;
import org.song.videoplayer.media.IjkMedia;

/**
 * The presenter is created by newP and reached through getP(); it receives queryDetails,
 * courseList and saveEduPlayNum, all keyed by eduId.
 */
public class MusicStudyPlayActivity extends XActivity<PMusicStudyPlayBase> {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_title)
    TextView  mTvTitle;
    @BindView(R.id.tv_course_name)
    TextView  mTvCourseName;
    @BindView(R.id.tv_course_author)
    TextView  mTvCourseAutor;
    @BindView(R.id.tv_course_view_number)
    TextView  mTvCourseViewNumber;
    @BindView(R.id.tv_course_count)
    TextView  tv_course_count;

    @BindView(R.id.iv_go_partner)
    TextView iv_go_partner;

    /**
     * Looked up by id in initPlay rather than through a binding annotation, so it is only usable
     * after initData has run initPlay.
     */
    DemoQSVideoView mDemoVideoView;//视频播放区域
    public List<CourseListModel> courseListModelList;
    /**
     * The lesson that is loaded or playing. setMusicStudyCourseData sets it to the first list
     * item, and the list-click path sets it to the clicked item. ready and the private switchPlay
     * read its name for the title.
     */
    public CourseListModel       currentmodel;
    /**
     * Read from the launch intent and passed unchanged to every presenter call.
     */
    String                       eduId;
    /**
     * Course details from the last setDetails call. The pay checks, order submission and the
     * introduction fragment all read it.
     */
    StudyOnlineModel model;

    private List<Fragment> mFragmentList;
    private String[]                   mTitles;
    private FragmentManager            manager;
    private SimpleFragmentPagerAdapter mAdapter;
    @BindView(R.id.tv_play)
    TextView               tv_play;
    @BindView(R.id.tv_go_play)
    TextView               tv_go_play;
    @BindView(R.id.tv_pay_init_hint)
    TextView               tv_pay_init_hint;
    @BindView(R.id.lin_pay)
    LinearLayout lin_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click handlers through
        // MusicStudyPlayActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.music_study_play_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Translucent status bar only on API 19 and above, where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        eduId = getIntent().getStringExtra("eduId");

        manager = getSupportFragmentManager();
        mFragmentList = new ArrayList();
        //init video
        initPlay();
        //统计次数
        getP().saveEduPlayNum(eduId);

    }

    /**
     * Captured in onPause from isPlaying, so onResume restarts playback only if it was running
     * when the user left.
     */
    private boolean playFlag;
    /**
     * Nonzero only after the background runnable has run. onResume seeks to it once and resets it
     * to 0, so a position of 0 is never restored.
     */
    private int position;
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so setDetails and its UI refresh repeat each time the screen comes
        // back.
        getP().queryDetails(eduId);

        if (playFlag) {
            mDemoVideoView.play();
        }
        // Cancels the pending release scheduled in onStop when the user returns within 15 seconds.
        handler.removeCallbacks(runnable);
        if (position > 0) {
            mDemoVideoView.seekTo(position);
            position = 0;
        }
    }


    /**
     * Guards the course-list request. Repeating it on each resume would rebuild the tabs and
     * reload the first lesson through setMusicStudyCourseData.
     */
    private boolean firstDetails = true;
    public void setDetails(StudyOnlineModel model) {
        this.model = model;
        init();
        initDetails();
        if(firstDetails){
            firstDetails = false;
            getP().courseList(eduId);
        }
    }

    private void init() {
        initCourseBaseInfo();
    }

    /**
     * Only an isPay value of "1" shows the buy button with the price, a toast and the trial hint.
     * Any other value hides the button and the hint.
     */
    private void initDetails() {
        // 判断可试看
        if (model.getIsPay().equals("1")) {
            tv_play.setVisibility(View.VISIBLE);
            tv_play.setText(getString(R.string.play_all) + "    " + model.getPrice());
            tv_go_play.setText(getString(R.string.play_all) + "    " + model.getPrice());
            ToastUtil.showMessage(this, getString(R.string.cx_sk_init));
            tv_pay_init_hint.setVisibility(View.VISIBLE);
        } else {
            tv_play.setVisibility(View.GONE);
            tv_pay_init_hint.setVisibility(View.GONE);
        }
    }

    private void initCourseBaseInfo() {
        mTvTitle.setText(model.getEduTitle());
        mTvCourseName.setText(model.getEduTitle());
        // TextUtils.isEmpty covers both null and "", so either falls back to the author field.
        if (!TextUtils.isEmpty(model.getCoopName())) {
            mTvCourseAutor.setText(model.getCoopName());
        } else {
            mTvCourseAutor.setText(model.getEduAuthor());
        }
        // For example, a course number of 12 shows as 共12集.
        tv_course_count.setText("共" + model.getCourseNum()+ "集");
        mTvCourseViewNumber.setText(model.getPlayNum() + "");
    }

    //初始化播放器控制部分
    private void initPlay() {
        //init video
        mDemoVideoView = findViewById(R.id.qs);
        // Height is width × 9 / 16 in integer pixels. For example, a 1080 px wide screen gives
        // 9720 / 16 = 607.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels * 9 / 16);
        mDemoVideoView.setLayoutParams(lp);
        // The pay overlay gets the same size so that it exactly covers the video area when shown.
        lin_pay.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels * 9 / 16));
        //全屏
        mDemoVideoView.enterFullMode = 3;
        //窗口滑动
        mDemoVideoView.isWindowGesture = true;
        // The listener tracks the player mode, leaves window fullscreen on completion and reacts
        // to control and float-close events.
        mDemoVideoView.setPlayListener(new PlayListener() {
            // Last mode reported by onMode. onEvent needs it to act only while in window
            // fullscreen.
            int mode;

            @Override
            public void onStatus(int status) {
                //播放结束,退出窗口全屏
                if (status == QSVideoViewHelp.STATE_AUTO_COMPLETE) {
                    mDemoVideoView.quitWindowFullscreen();
                }
            }

            @Override
            public void onMode(int mode) {
                this.mode = mode;
            }

            @Override
            public void onEvent(int event, Integer... args) {
                // In window fullscreen, a control-view event with a first argument of 0 clears the
                // activity's full-screen flags; any other value sets them.
                if (event == QSVideoViewHelp.EVENT_CONTROL_VIEW && mode == QSVideoViewHelp.MODE_WINDOW_FULLSCREEN) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (args[0] == 0) {
                            Util.CLEAR_FULL(MusicStudyPlayActivity.this);
                        } else {
                            Util.SET_FULL(MusicStudyPlayActivity.this);
                        }
                    }
                }
                /**系统对话框,视频悬浮模式下，点击关闭悬浮。手动退出APP*/
                if (event == 1005 && args[0] == R.id.help_float_close) {
                    // Closing the system float window finishes the activity only while in that
                    // mode.
                    if (mDemoVideoView.isSystemFloatMode()) {
                        finish();
                    }
                }
            }
        });

        // The player's own "more" button opens the lesson list dialog, the same as the help_more
        // case in clickEvent.
        mDemoVideoView.help_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicStudyListDialog dlg = new MusicStudyListDialog(MusicStudyPlayActivity.this, R.style.my_dialog);
                dlg.setOwnerActivity(context);
                dlg.show();
            }
        });
        mDemoVideoView.help_tp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDemoVideoView.pause();
                // currentUrl stays "" until a getUrlAcl callback has stored a resolved address.
                MediaPlayActivity playActivity = new MediaPlayActivity(MusicStudyPlayActivity.this, R.style.dialog, currentUrl);
                playActivity.setIndex(1);
                playActivity.setOwnerActivity(MusicStudyPlayActivity.this);
                playActivity.show();
            }
        });

        mDemoVideoView.setPlayPositionEvent(new QSVideoViewHelp.PlayPositionEvent() {
           @Override
           public void onPlayPosition(int position, int duration) {
               /**这里关闭视频*/
               if(model.getIsPay().equals("1")) {
                   // The cast avoids integer division, which would yield 0 before the end. For
                   // example, position 91 of duration 600 gives 0.1517, which exceeds 0.15, so the
                   // overlay shows and the player is released. With duration 0, a positive
                   // position gives Infinity and triggers this, while 0/0 gives NaN and does not.
                   if ((double) position / duration > 0.15) {
                       lin_pay.setVisibility(View
                               .VISIBLE);
                       mDemoVideoView.release();
                       ToastUtil.showMessage(context, getString(R.string.play_sk));
                   }
               }
           }
       });
    }

    Bitmap    bgBitmap = null;
    private String currentUrl ="";
    public void setMusicStudyCourseData(final List<CourseListModel> courseListModels) {
        this.courseListModelList = courseListModels;
        // Titles are in the same order as the fragments added below: list first, introduction
        // second.
        mTitles = new String[]{"课程列表", "课程简介"};
        // With an empty list, currentmodel keeps its previous value, and if that is null no video
        // is loaded.
        if (courseListModels.size() > 0) {
            currentmodel = courseListModels.get(0);
        }
        mFragmentList.clear();
        CourseListFragment courseListFragment = CourseListFragment.newInstance(courseListModels);
        courseListFragment.setFragmentListener(new CourseListFragment.FragmentListener() {
            @Override
            public void onItemClick(CourseListModel model) {
                switchPlay(model);
            }
        });
        mFragmentList.add(courseListFragment);
        CourseIntroduceFragment courseIntroduceFragment = CourseIntroduceFragment.newInstance(model);
        mFragmentList.add(courseIntroduceFragment);
        mAdapter = new SimpleFragmentPagerAdapter(manager, mFragmentList, mTitles);
        mViewPager.setAdapter(mAdapter);
        // A limit of 1 with two pages keeps both fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(mTitles.length - 1);
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (currentmodel != null) {
            // The stored lesson address is resolved through getUrlAcl before use. Only the
            // resolved url reaches the player and currentUrl.
            BasePresent.getInstance().getUrlAcl(currentmodel.getClVideoUrl(), new CustomActorCall<String>() {
                @Override
                public void resultFromNet(final String url) {
                    super.resultFromNet(url);
                    currentUrl = url;
                    // The thumbnail is decoded off the main thread, and only the ImageView update
                    // is posted back to it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            bgBitmap = ImageUtil.createVideoThumbnail(url, MediaStore.Images.Thumbnails.MINI_KIND);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDemoVideoView.getCoverImageView().setImageBitmap(bgBitmap);
                                }
                            });
                        }
                    }).start();
                    // Prepares the player with IjkMedia but does not start it; the user presses
                    // play. This does not wait for the thumbnail thread.
                    ready(url, IjkMedia.class);
                }
            });
        }
    }

    /**
     * Called from the course-list fragment's item click. It updates the name label, then reloads
     * with the AndroidMedia decoder.
     */
    public void switchPlay(CourseListModel model) {
        currentmodel = model;
        mTvCourseName.setText(model.getClName());
        switchPlay(currentmodel, AndroidMedia.class);
    }

    /**
     * Target of the click listeners set in MusicStudyPlayActivity_ViewBinding. iv_go_partner is
     * wired here but has no case, so its clicks do nothing.
     */
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            // Same cast flow as the player's help_tp button, but only once a lesson exists.
            case R.id.lin_tp:
                    if (currentmodel != null) {
                        try {
                            mDemoVideoView.pause();
                            MediaPlayActivity playActivity = new MediaPlayActivity(MusicStudyPlayActivity.this, R.style.dialog, currentUrl);
                            playActivity.setIndex(1);
                            playActivity.setOwnerActivity(MusicStudyPlayActivity.this);
                            playActivity.show();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                break;
            // Hides the pay overlay and calls play on the player.
            case R.id.lin_sk:
                mDemoVideoView.play();
                lin_pay.setVisibility(View.GONE);
                break;
            case R.id.help_more:
                MusicStudyListDialog dlg = new MusicStudyListDialog(MusicStudyPlayActivity.this, R.style.my_dialog);
                dlg.setOwnerActivity(context);
                dlg.show();
                break;
            // A stored "userId" means logged in and submits an order from the course details.
            // Otherwise a toast shows and LoginActivity opens with index 1.
            case R.id.tv_play:
            case R.id.tv_go_play:
                if (SharedPref.getInstance(context).getString("userId", null) != null) {
                    String bmId = model.getCoopId();
                    String bmType = model.getEduId();
                    String bmName = model.getEduTitle();
                    String kcType = "edu";
                    String money = model.getPrice();
                    String bmCompany = model.getCoopName();
                    BasePresent.getInstance().submitOrder(context, bmId, bmType, bmName, kcType, money, bmCompany, 3);
                } else {
                    ToastUtil.show(context,getString(R.string.login_down), Toast.LENGTH_LONG);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("index", 1);
                    context.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The player consumes back first. In system float mode the task moves to the background
        // instead of letting back finish the activity.
        if (mDemoVideoView.onBackPressed()) {
            //在系统窗口模式下,back事件会finish activity,这里需要把他退到后台
            if (mDemoVideoView.isSystemFloatMode()) {
                this.moveTaskToBack(true);
            }
            return;
        }
        super.onBackPressed();
    }

    /**
     * 切换播放类
     */
    Class<? extends BaseMedia> decodeMedia;

    /**
     * Releases the old player and sets the decoder before the asynchronous URL lookup. Setup,
     * title and play happen only in the callback.
     */
    private void switchPlay(final CourseListModel currentmodel, Class<? extends BaseMedia> cls) {
        mDemoVideoView.release();
        mDemoVideoView.setDecodeMedia(cls);
        String url = currentmodel.getClVideoUrl();
        BasePresent.getInstance().getUrlAcl(url, new CustomActorCall<String>() {
            @Override
            public void resultFromNet(String url) {
                super.resultFromNet(url);
                currentUrl = url;
                mDemoVideoView.setUp(QSVideo.Build(url)
                        .title(currentmodel.getClName())
                        .definition("")
                        .build());
                mTvTitle.setText(currentmodel.getClName());
                mDemoVideoView.openCache();
                mDemoVideoView.play();
                decodeMedia = cls;
            }
        });

    }

    /**
     * Same setup as the private switchPlay but synchronous and without play. It needs currentmodel
     * to be non-null.
     */
    private void ready(String url,Class<? extends BaseMedia> cls) {
        mDemoVideoView.release();

        mDemoVideoView.setDecodeMedia(cls);

        mDemoVideoView.setUp(QSVideo.Build(url)
                .title(currentmodel.getClName())
                .definition("")
                .build());
        mTvTitle.setText(currentmodel.getClName());
        mDemoVideoView.openCache();
        decodeMedia = cls;
    }

    @Override
    public PMusicStudyPlayBase newP() {
        return new PMusicStudyPlayBase();
    }

    /**
     * 跳转课程播放界面
     */
    public static void launch(Activity activity, String eduId) {
        //释放mp3播放器
        Utils.stopOtherMp3(activity);
        // Other MP3 playback is stopped before opening, and eduId travels as the extra that
        // initData reads.
        Router.newIntent(activity)
                .to(MusicStudyPlayActivity.class)
                .putString("eduId", eduId)
                .launch();
    }

    // 后台停留一段时间后记录播放位置并释放播放器
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A completed video keeps the old position, so a resume does not seek to the end.
            if (mDemoVideoView.getCurrentState() != QSVideoViewHelp.STATE_AUTO_COMPLETE) {
                position = mDemoVideoView.getPosition();
            }
            mDemoVideoView.release();
        }
    };

    /**
     * Bound to the looper of the thread that creates the activity, so the runnable runs there.
     */
    private Handler    handler  = new Handler();

    @Override
    public void onPause() {
        super.onPause();
        // In system float mode the video keeps playing over other apps, so it is not paused.
        if (mDemoVideoView.isSystemFloatMode()) {
            return;
        }
        playFlag = mDemoVideoView.isPlaying();
        mDemoVideoView.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDemoVideoView.isSystemFloatMode()) {
            return;
        }
        // The player is released only after 15 seconds in the background; onResume cancels this if
        // the user returns sooner.
        handler.postDelayed(runnable, 15000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves float mode before releasing, then drops the pending runnable and recycles the
        // cover bitmap.
        if (mDemoVideoView.isSystemFloatMode()) {
            mDemoVideoView.quitWindowFloat();
        }
        mDemoVideoView.release();
        handler.removeCallbacks(runnable);
        if (bgBitmap != null) {
            bgBitmap.recycle();
            bgBitmap = null;
        }
    }
}
