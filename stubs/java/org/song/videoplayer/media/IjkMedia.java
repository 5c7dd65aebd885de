// Stand-in for QSVideoPlayer (org.song.videoplayer), not served by any registry: a plain FrameLayout video view over android.media.MediaPlayer.
package org.song.videoplayer.media;

/** The ijkplayer decoder in the original; here it falls back to android.media.MediaPlayer too. */
public class IjkMedia extends BaseMedia {
}
