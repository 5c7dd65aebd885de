// Stand-in for QSVideoPlayer (org.song.videoplayer), not served by any registry: a plain FrameLayout video view over android.media.MediaPlayer.
package org.song.videoplayer;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/** Hides or shows the system bars of an activity around fullscreen playback. */
public class Util {

    public static void SET_FULL(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void CLEAR_FULL(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
