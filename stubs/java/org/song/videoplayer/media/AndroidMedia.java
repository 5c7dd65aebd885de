// Stand-in for QSVideoPlayer (org.song.videoplayer), not served by any registry: a plain FrameLayout video view over android.media.MediaPlayer.
package org.song.videoplayer.media;

/** The platform decoder (android.media.MediaPlayer). */
public class AndroidMedia extends BaseMedia {
}
