// Stand-in for the XDroidMvp library (not served by any registry): only the members this app calls.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

/**
 * Base fragment of the MVP pattern with lazy loading. While the fragment is not visible to the
 * user (a page of a ViewPager that is not selected) onCreateView returns an empty holder; the
 * layout getLayoutId() is inflated into it, bound with ButterKnife and initData is called the
 * first time the fragment becomes visible. A fragment that is visible when its view is made
 * (the usual case for one added by a FragmentTransaction) is set up at once.
 * (The library's original extends RxFragment; nothing here uses Rx.)
 */
public abstract class XLazyFragment<P extends IPresent> extends Fragment implements IView<P> {
    private static final int VISIBLE_NOT_SET = -1;
    private static final int VISIBLE_NO = 0;
    private static final int VISIBLE_YES = 1;

    protected Activity context;
    protected LayoutInflater layoutInflater;
    private ViewGroup container;
    private View rootView;
    private FrameLayout lazyHolder;
    private Bundle savedState;
    private boolean isInitReady = false;
    private int visibleState = VISIBLE_NOT_SET;
    private P p;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        if (ctx instanceof Activity) {
            context = (Activity) ctx;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        this.container = container;
        this.savedState = savedInstanceState;
        boolean visible = visibleState == VISIBLE_NOT_SET ? getUserVisibleHint() : visibleState == VISIBLE_YES;
        if (visible) {
            createLazy(savedInstanceState);
        } else {
            lazyHolder = new FrameLayout(inflater.getContext());
            lazyHolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rootView = lazyHolder;
        }
        return rootView;
    }

    private void createLazy(Bundle savedInstanceState) {
        isInitReady = true;
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            KnifeKit.bind(this, rootView);
        }
        initData(savedInstanceState);
    }

    protected void setContentView(int layoutResID) {
        if (lazyHolder != null && rootView == lazyHolder) {
            lazyHolder.removeAllViews();
            lazyHolder.addView(layoutInflater.inflate(layoutResID, lazyHolder, false));
        } else {
            rootView = layoutInflater.inflate(layoutResID, container, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleState = isVisibleToUser ? VISIBLE_YES : VISIBLE_NO;
        if (isVisibleToUser && !isInitReady && rootView != null) {
            createLazy(savedState);
            if (isResumed()) {
                onResumeLazy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInitReady) {
            onResumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInitReady) {
            onPauseLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInitReady) {
            onDestroyLazy();
        }
        isInitReady = false;
        rootView = null;
        lazyHolder = null;
        container = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * Called on each resume once the content is set up (and when it is set up while resumed).
     */
    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onDestroyLazy() {
        if (p != null) {
            p.detachV();
        }
        p = null;
    }

    /**
     * The view onCreateView returned: the inflated layout, or the holder it was inflated into.
     */
    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    protected P getP() {
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }
}
