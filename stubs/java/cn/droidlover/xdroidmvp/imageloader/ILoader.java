// Stand-in for the XDroidMvp library (not served by any registry): only the members this app calls.
package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

import cn.droidlover.xdroidmvp.XDroidConf;

/**
 * Loads an image (a URL or a local file path) into an ImageView.
 */
public interface ILoader {

    void loadNet(ImageView target, String url, Options options);

    /**
     * As loadNet, with the corners rounded by radius pixels.
     */
    void loadCorner(String url, ImageView target, int radius, Options options);

    class Options {
        public static final int RES_NONE = -1;

        public int loadingResId = RES_NONE;
        public int loadErrorResId = RES_NONE;
        public ImageView.ScaleType scaleType = null;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        public static Options defaultOptions() {
            return new Options(XDroidConf.IL_LOADING_RES, XDroidConf.IL_ERROR_RES);
        }

        public Options scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }
}
