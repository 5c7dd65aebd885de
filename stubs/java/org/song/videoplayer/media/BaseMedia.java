// Stand-in for QSVideoPlayer (org.song.videoplayer), not served by any registry: a plain FrameLayout video view over android.media.MediaPlayer.
package org.song.videoplayer.media;

/**
 * Names a decoder for QSVideoViewHelp.setDecodeMedia. In this stand-in every decoder plays
 * through android.media.MediaPlayer; the class only records the caller's choice.
 */
public abstract class BaseMedia {
}
