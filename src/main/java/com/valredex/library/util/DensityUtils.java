package com.valredex.library.util;

import android.content.res.Resources;

/**
 * dp to px with the screen's density (no Context needed).
 */
public class DensityUtils {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
