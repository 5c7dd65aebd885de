package com.gartatra.pad.utils.jzvd;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * The player engine behind Jzvd_Cm: the JiaoZi media interface plus what the dynamic score
 * player needs on top of it, the audio session (for the equalizer), pitch shift and the choice
 * among the audio tracks of a multi-track video.
 */
public abstract class JZMediaInterface_Cm extends JZMediaInterface {

    public JZMediaInterface_Cm(Jzvd jzvd) {
        super(jzvd);
    }

    /**
     * The audio session of the playback, for android.media.audiofx effects.
     */
    public abstract int getAudioSessionId();

    /**
     * Pitch as a ratio (1 = unchanged, 2 = one octave up) together with the playback speed.
     */
    public abstract void setPitch(float pitch, float speed);

    /**
     * The number of tracks in the media, video and audio, in container order; 0 while unknown.
     */
    public abstract int getTrackInfos();

    /**
     * Plays the audio track at this index of the container's track list (as counted by
     * getTrackInfos).
     */
    public abstract void selectTrack(int index);
}
