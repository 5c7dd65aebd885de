// Stand-in for the XDroidMvp library (not served by any registry): only the members this app calls.
package cn.droidlover.xdroidmvp.mvp;

/**
 * A presenter that is attached to its view (an XActivity or XLazyFragment) and detached when the
 * view is destroyed.
 */
public interface IPresent<V> {
    void attachV(V view);

    void detachV();
}
