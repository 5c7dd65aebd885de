// Stand-in for QSVideoPlayer (org.song.videoplayer), not served by any registry: a plain FrameLayout video view over android.media.MediaPlayer.
package org.song.videoplayer;

/**
 * Player callbacks. onStatus gets a QSVideoViewHelp.STATE_* value (5 = playback completed);
 * onMode a MODE_* value (100 = window fullscreen); onEvent an EVENT_* code with its arguments
 * (1001: the control bar's visibility, View.VISIBLE = 0, changed).
 */
public interface PlayListener {
    void onStatus(int status);

    void onMode(int mode);

    void onEvent(int what, Integer... extra);
}
