/*
 * Shows a swiping banner of images loaded from URLs, with a row of indicators and timed
 * auto-advance. setImageResources builds one indicator per URL and installs an adapter whose page
 * count is Integer.MAX_VALUE. The adapter maps each page to a URL by taking the position modulo
 * the list size. The pager starts far from page 0 so that swiping works in both directions. A
 * Handler runnable moves one page forward after a delay, the scroll listener reschedules it each
 * time scrolling settles, and onPageSelected refocuses the matching indicator.
 */
package com.gartatra.pad.utils.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.gartatra.pad.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  图片轮播视图
 */
public class ImageCycleView extends LinearLayout {
    /**
     * 1 selects the banner_dian indicator images, any other value the cicle_ ones;
     * setImageResources sets it from its argument, and onPageSelected reads it.
     */
    public int indicatorType = 0;//0圆点，1下标
    /**
     * When false, indicators are still created and tracked but never added to mGroup, so none
     * appear.
     */
    public boolean showIndicator = true;//是否显示点
    // 是否使用圆角加载图片
    public boolean roundCorners;
    private ViewPager mAdvPager = null;
    private ImageCycleAdapter mAdvAdapter;
    private ImageView mImageView = null;
    /**
     * Holds one indicator per image; onPageSelected indexes it with the page modulo its length, so
     * its size must match the URL list.
     */
    private ImageView[] mImageViews = null;
    //包裹滑动图片LinearLayout
    private ViewGroup mGroup;
    private int position;
    private Context mContext;
    private boolean isStop = true;

    public ImageCycleView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and finds the pager and indicator group, so the
     * view must be built through it, as when inflated from XML, before setImageResources is
     * called.
     */
    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
        mAdvPager = (ViewPager) findViewById(R.id.adv_pager);
        mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());
        mAdvPager.setOnTouchListener(onTouchListener);
        mGroup = (ViewGroup) findViewById(R.id.viewGroup);
    }

    /**
     * 装载图片数据
     *
     * @param imageUrlList 图片链接集合
     */
    public void setImageResources(List<String> imageUrlList, ImageCycleViewListener imageCycleViewListener, int indicatorType) {
        this.indicatorType = indicatorType;
        // An empty list leaves the previous images, indicators and timer untouched.
        if (imageUrlList.size() > 0) {
            mGroup.removeAllViews();
            // 将图片装载到数组中
            mImageViews = new ImageView[imageUrlList.size()];
            // One indicator per image, the first focused; indicators join mGroup only when
            // showIndicator is set.
            for (int i = 0, len = mImageViews.length; i < len; i++) {
                mImageView = new ImageView(mContext);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = 30;
                mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mImageView.setLayoutParams(params);
                mImageViews[i] = mImageView;
                if (showIndicator) {
                    if (i == 0) {
                        if (this.indicatorType == 1) {
                            mImageViews[i].setBackgroundResource(R.mipmap.banner_dian_focus);
                        } else {
                            mImageViews[i].setBackgroundResource(R.mipmap.cicle_banner_dian_focus);
                        }
                    } else {
                        if (this.indicatorType == 1) {
                            mImageViews[i].setBackgroundResource(R.mipmap.banner_dian_blur);
                        } else {
                            mImageViews[i].setBackgroundResource(R.mipmap.cicle_banner_dian_blur);
                        }
                    }
                    mGroup.addView(mImageViews[i]);
                }

            }
            mAdvAdapter = new ImageCycleAdapter(mContext, imageUrlList, imageCycleViewListener);
            mAdvPager.setAdapter(mAdvAdapter);
            // Starting at size times 100 lets the user swipe left as well as right; with 3 images
            // this is page 300, and 300 % 3 = 0 selects the first image to match the focused first
            // indicator.
            mAdvPager.setCurrentItem(imageUrlList.size() * 100);
            // Schedules the first automatic advance, replacing any advance still pending.
            startImageTimerTask();
        }

    }

    public void startImageCycle() {
        startImageTimerTask();
    }

    /**
     * 暂停轮播
     */
    public void pushImageCycle() {
        stopImageTimerTask();
    }

    /**
     * Returns false so that the pager still receives every touch and handles the swipe itself.
     */
    View.OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                isStop = false;
            }
            isStop = true;
            return false;
        }
    };
    private Handler mHandler = new Handler();
    private Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            // Does nothing until setImageResources has run; otherwise it advances one page, and
            // when that scroll reaches idle, onPageScrollStateChanged schedules the next run.
            if (mImageViews != null) {
                mAdvPager.setCurrentItem(mAdvPager.getCurrentItem() + 1);
                if (!isStop) {
                    mHandler.postDelayed(mImageTimerTask, 3000);
                }
            }
        }
    };

    /**
     * 开始轮播图切换
     */
    private void startImageTimerTask() {
        // Removing the pending run first keeps at most one advance queued, so repeated calls never
        // stack timers.
        stopImageTimerTask();
        // 图片每6秒更换一次
        mHandler.postDelayed(mImageTimerTask, 6000L);
    }

    /**
     * 停止轮播图切换
     */
    public void stopImageTimerTask() {
        // Also reached through pushImageCycle; it removes only an advance that has not yet run,
        // and a later idle scroll state or startImageCycle schedules it again.
        mHandler.removeCallbacks(mImageTimerTask);
    }

    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Fires after both user swipes and automatic advances, so the wait restarts from the
            // moment the page settles.
            if (state == ViewPager.SCROLL_STATE_IDLE)
                startImageTimerTask();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            // Maps the virtual page to an image; for example, page 301 with 3 images gives
            // indicator 1.
            index = index % mImageViews.length;
            if (indicatorType == 1) {
                mImageViews[index].setBackgroundResource(R.mipmap.banner_dian_focus);
            } else {
                mImageViews[index].setBackgroundResource(R.mipmap.cicle_banner_dian_focus);
            }
            for (int i = 0; i < mImageViews.length; i++) {
                if (index != i && showIndicator) {
                    if (indicatorType == 1) {
                        mImageViews[i].setBackgroundResource(R.mipmap.banner_dian_blur);
                    } else {
                        mImageViews[i].setBackgroundResource(R.mipmap.cicle_banner_dian_blur);
                    }
                }
            }
        }

    }

    /**
     * 填充ViewPager的页面适配器
     */
    private class ImageCycleAdapter extends PagerAdapter {

        /**
         * 图片视图缓存列表
         */
        private ArrayList<ImageView> mImageViewCacheList;

        /**
         * 图片资源列表
         */
        private List<String> mAdList = new ArrayList<String>();

        private Context mContext;

        private ImageCycleViewListener mImageCycleViewListener;

        public ImageCycleAdapter(Context context, List<String> adList, ImageCycleViewListener imageCycleViewListener) {
            mContext = context;
            mAdList = adList;
            mImageCycleViewListener = imageCycleViewListener;
            mImageViewCacheList = new ArrayList<ImageView>();
        }

        @Override
        public int getCount() {
            // This near-unlimited count, together with the modulo indexing in instantiateItem,
            // makes the list appear to wrap around without end.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view removed here goes into the cache that instantiateItem draws from first.
            ImageView view = (ImageView) object;
            mAdvPager.removeView(view);
            mImageViewCacheList.add(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The position modulo the list size picks the URL; with 4 URLs, pages 300 to 303 show
            // URLs 0 to 3.
            String imageUrl = mAdList.get(position % mAdList.size());
            ImageView imageView = null;
            if (mImageViewCacheList.isEmpty()) {
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                // Reused views keep the layout params set at creation and receive a new image and
                // click listener below.
                imageView = mImageViewCacheList.remove(0);
            }
            // roundCorners loads with rounded corners of radius R.dimen.px20; both branches end in FIT_XY.
            if (roundCorners) {
                ILFactory.getLoader().loadCorner(imageUrl, imageView, (int) mContext.getResources().getDimension(R.dimen.px20), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                ILFactory.getLoader().loadNet(imageView, imageUrl, ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            container.addView(imageView);
            // 设置图片点击监听
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the real image index rather than the virtual page number.
                    mImageCycleViewListener.onImageClick(position % mAdList.size(), v);
                }
            });
            return imageView;
        }

    }

    /**
     * 轮播控件的监听事件
     */
    public static interface ImageCycleViewListener {

        /**
         * 单击图片事件
         *
         * @param position
         * @param imageView
         */
        public void onImageClick(int position, View imageView);
    }

}
