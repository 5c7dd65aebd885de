// Stand-in for the XDroidMvp library (not served by any registry): only the members this app calls.
package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;

/**
 * What every MVP screen (XActivity, XLazyFragment) supplies. P is left unbounded here as in the
 * library, so a raw subclass may declare {@code Object newP()}.
 */
public interface IView<P> {
    int getLayoutId();

    P newP();

    void initData(Bundle savedInstanceState);
}
