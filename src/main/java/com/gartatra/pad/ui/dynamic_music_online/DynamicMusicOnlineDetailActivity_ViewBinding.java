/*
 * Wires the detail screen's views into fields of the activity and routes taps on the back,
 * download and lin_sc rows to its single clickEvent handler. The constructor looks up each view by
 * resource id, failing with the quoted field name when the layout lacks that view. It keeps the
 * three clickable views so unbind() can detach their listeners. unbind() then clears every bound
 * field and listener, so the activity holds no views after teardown. It must run exactly once,
 * after the constructor, because it uses the stored views before nulling them.
 */
package com.gartatra.pad.ui.dynamic_music_online;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BaseActivity_ViewBinding;
import com.gartatra.pad.utils.banner.ImageCycleView;
import com.gartatra.pad.widget.CircleProgressBarAndImageView;
import com.gartatra.pad.widget.StarBar;

public class DynamicMusicOnlineDetailActivity_ViewBinding<T extends DynamicMusicOnlineDetailActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These clickable views are kept only so unbind() can remove their listeners; they are not
     * fields of the target.
     */
    private View linBackView;
    private View linDownloadView;
    private View linScView;

    public DynamicMusicOnlineDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", CircleProgressBarAndImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSizeTime = Utils.findRequiredViewAsType(source, R.id.tv_size_time, "field 'tvSizeTime'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
        target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tvClassify'", TextView.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
        target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
        target.iv_sc = Utils.findRequiredViewAsType(source, R.id.iv_sc, "field 'iv_sc'", ImageView.class);
        target.iv_price = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'iv_price'", ImageView.class);
        // main_mAdView is bound from id main_imageView03, so the field name and the layout id
        // differ; renaming either one must keep this pairing.
        target.main_mAdView = Utils.findRequiredViewAsType(source, R.id.main_imageView03, "field 'main_mAdView'", ImageCycleView.class);
        target.starBar2 = Utils.findRequiredViewAsType(source, R.id.starBar2, "field 'starBar2'", StarBar.class);
        target.lin_nd_num = Utils.findRequiredViewAsType(source, R.id.lin_nd_num, "field 'lin_nd_num'", LinearLayout.class);
        // All three listeners call the same clickEvent(View), which must branch on the view id to
        // tell back, download and lin_sc apart. The debouncing listener drops a repeat tap that
        // arrives before the previous one has been handled.
        View view = Utils.findRequiredView(source, R.id.lin_back, "method 'clickEvent'");
        linBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_download, "method 'clickEvent'");
        linDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_sc, "method 'clickEvent'");
        linScView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
    }

    public void unbind() {
        // The target is read into a local first, so the field clearing below does not depend on
        // the state super.unbind() leaves behind.
        DynamicMusicOnlineDetailActivity target = (DynamicMusicOnlineDetailActivity) this.target;
        super.unbind();
        target.ivImg = null;
        target.tvName = null;
        target.tvSizeTime = null;
        target.tvType = null;
        target.tvCollect = null;
        target.tvUpload = null;
        target.tvClassify = null;
        target.tvDownload = null;
        target.ivDownload = null;
        target.iv_sc = null;
        target.iv_price = null;
        target.main_mAdView = null;
        target.starBar2 = null;
        target.lin_nd_num = null;
        // Listeners are removed before the references are dropped, so views that outlive this
        // binding stop calling into the activity.
        this.linBackView.setOnClickListener(null);
        this.linBackView = null;
        this.linDownloadView.setOnClickListener(null);
        this.linDownloadView = null;
        this.linScView.setOnClickListener(null);
        this.linScView = null;
    }
}
