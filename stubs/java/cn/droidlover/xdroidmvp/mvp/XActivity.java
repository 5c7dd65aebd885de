// Stand-in for the XDroidMvp library (not served by any registry): only the members this app calls.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.XDroidConf;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.net.NetUtils;

/**
 * Base screen of the MVP pattern. onCreate applies the chosen language, sets the layout from
 * getLayoutId(), binds its views with ButterKnife and then calls initData. The presenter from
 * newP() is made on the first getP() and attached to this screen; it is detached in onDestroy.
 * (The library's original extends RxAppCompatActivity; nothing here uses Rx.)
 */
public abstract class XActivity<P extends IPresent> extends AppCompatActivity implements IView<P> {
    private P p;
    protected Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // the language the user chose (SharedPref "myLocale"), applied before the layout is made
        XDroidConf.changeAppLanguage(this);
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            bindUI();
        }
        initData(savedInstanceState);
    }

    protected void bindUI() {
        KnifeKit.bind(this);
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

    /**
     * Whether a network is up; shows a toast when it is not.
     */
    public boolean isConnected() {
        if (!NetUtils.isConnected(this)) {
            Toast.makeText(this, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (p != null) {
            p.detachV();
        }
        p = null;
    }
}
