/*
 * prepare builds a fresh ExoPlayer on the main looper with its own track selector and starts it,
 * and the Player.Listener callbacks then report back to the view: onPrepared once, playing and
 * paused, completion and errors. The prepared flag ties these together: it is set on the first
 * ready state after prepare, gates getDuration and is cleared by release. The picture reaches the
 * player through the base class's static SAVED_SURFACE, filled when the TextureView's surface
 * becomes available. Each control method does nothing, or returns 0, while there is no player, so
 * calls before prepare or after release are harmless.
 */
package com.gartatra.pad.utils.jzvd;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import cn.jzvd.Jzvd;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.File;

/**
 * ExoPlayer engine of the dynamic score player. The player lives on the main thread and plays
 * as soon as it is ready. A dynamic score holds several audio tracks; getTrackInfos counts all
 * tracks of the container in order (the first is the video) and selectTrack(i) makes the audio
 * renderer play track i. Pitch and speed go to ExoPlayer's PlaybackParameters.
 */
public class JZMediaExo_Cm extends JZMediaInterface_Cm implements Player.Listener {
    private SimpleExoPlayer simpleExoPlayer;
    private DefaultTrackSelector trackSelector;
    private Surface surface;
    /**
     * Set on the first STATE_READY after prepare, so onPrepared runs once per prepare; cleared by
     * release.
     */
    private boolean prepared;

    public JZMediaExo_Cm(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Drops any earlier player and surface and clears the saved texture, so each prepare
        // starts from a fresh player.
        release();
        Context context = jzvd.getContext();
        handler = new Handler(Looper.getMainLooper());
        mMediaHandler = handler;
        prepared = false;
        // Kept in a field because selectTrack sets its overrides on it.
        trackSelector = new DefaultTrackSelector(context);
        simpleExoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        simpleExoPlayer.addListener(this);
        String url = jzvd.jzDataSource.getCurrentUrl().toString();
        // A path starting with "/" is turned into a file URI, e.g. "/sdcard/a.mp4"; anything else
        // is parsed as a URI as given.
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        simpleExoPlayer.setMediaItem(MediaItem.fromUri(uri));
        // With REPEAT_MODE_ONE ExoPlayer starts over by itself and never reaches STATE_ENDED, so
        // no completion is reported.
        simpleExoPlayer.setRepeatMode(jzvd.jzDataSource.looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        if (SAVED_SURFACE != null) {
            setSurface(new Surface(SAVED_SURFACE));
        }
        simpleExoPlayer.prepare();
        // Set before the player is ready, so playback starts on the first STATE_READY and
        // onPlaybackStateChanged reports it as playing.
        simpleExoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void start() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * True while playback is wanted, also while it buffers; the screen's timer ticks only then.
     */
    @Override
    public boolean isPlaying() {
        return simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady();
    }

    @Override
    public void seekTo(long time) {
        if (simpleExoPlayer != null) {
            // Negative times are clamped to the start.
            simpleExoPlayer.seekTo(Math.max(0, time));
        }
    }

    @Override
    public void release() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.removeListener(this);
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Cleared so the next surface texture given by onSurfaceTextureAvailable is taken as new.
        SAVED_SURFACE = null;
        prepared = false;
    }

    @Override
    public long getCurrentPosition() {
        return simpleExoPlayer == null ? 0 : simpleExoPlayer.getCurrentPosition();
    }

    /**
     * The duration in ms; 0 until the tracks of the media are known. The screen applies its
     * per-song settings and builds the track buttons on the first tick with a duration, so by
     * then getTrackInfos has its answer.
     */
    @Override
    public long getDuration() {
        // Either the first ready state or known track groups are enough for a duration.
        if (simpleExoPlayer == null || (!prepared && simpleExoPlayer.getCurrentTrackGroups().isEmpty())) {
            return 0;
        }
        long duration = simpleExoPlayer.getDuration();
        // ExoPlayer's TIME_UNSET, for a length not yet known, is reported as 0.
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (simpleExoPlayer != null) {
            // ExoPlayer has a single volume, so the two channels are averaged: 1.0 and 0.5 give
            // 0.75.
            simpleExoPlayer.setVolume((leftVolume + rightVolume) / 2);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (simpleExoPlayer != null) {
            // Keeps the current pitch, so a change of speed does not undo a pitch shift.
            float pitch = simpleExoPlayer.getPlaybackParameters().pitch;
            simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(speed, pitch));
        }
    }

    @Override
    public void setPitch(float pitch, float speed) {
        if (simpleExoPlayer != null) {
            // PlaybackParameters takes speed first, then pitch.
            simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(speed, pitch));
        }
    }

    @Override
    public int getAudioSessionId() {
        return simpleExoPlayer == null ? 0 : simpleExoPlayer.getAudioSessionId();
    }

    @Override
    public int getTrackInfos() {
        if (simpleExoPlayer == null) {
            return 0;
        }
        TrackGroupArray groups = simpleExoPlayer.getCurrentTrackGroups();
        int count = 0;
        // Tracks of every group are added up: a video group of 1 track and three audio groups of 1
        // track each give 4.
        for (int i = 0; i < groups.length; i++) {
            count += groups.get(i).length;
        }
        return count;
    }

    @Override
    public void selectTrack(int index) {
        if (simpleExoPlayer == null) {
            return;
        }
        // Find the group and the track within it at this place of the container's track list.
        TrackGroupArray groups = simpleExoPlayer.getCurrentTrackGroups();
        TrackGroup target = null;
        int trackInGroup = -1;
        int n = index;
        // Walks the groups subtracting their sizes: with four groups of 1 track, index 2 becomes
        // 1, then 0, and lands on track 0 of the third group.
        for (int i = 0; i < groups.length && target == null; i++) {
            TrackGroup group = groups.get(i);
            if (n < group.length) {
                target = group;
                trackInGroup = n;
            } else {
                n -= group.length;
            }
        }
        // An index past the last track, or a track that is not audio, is ignored.
        if (target == null || !MimeTypes.isAudio(target.getFormat(trackInGroup).sampleMimeType)) {
            return;
        }
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        // Null until the selector has mapped the tracks of the current media.
        if (info == null) {
            return;
        }
        for (int renderer = 0; renderer < info.getRendererCount(); renderer++) {
            if (info.getRendererType(renderer) != C.TRACK_TYPE_AUDIO) {
                continue;
            }
            TrackGroupArray rendererGroups = info.getTrackGroups(renderer);
            // Looks for the group among those mapped to this audio renderer; groups held by other
            // renderers are skipped.
            int groupIndex = rendererGroups.indexOf(target);
            if (groupIndex != C.INDEX_UNSET) {
                // The override makes this renderer play exactly the chosen track of that group.
                trackSelector.setParameters(trackSelector.buildUponParameters()
                        .setSelectionOverride(renderer, rendererGroups,
                                new DefaultTrackSelector.SelectionOverride(groupIndex, trackInGroup)));
                return;
            }
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // An earlier surface is released unless the same one is passed again.
        if (this.surface != null && this.surface != surface) {
            this.surface.release();
        }
        this.surface = surface;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_READY:
                if (!prepared) {
                    prepared = true;
                    jzvd.onPrepared();
                }
                // Playing is reported only if playback is wanted, so a ready state while paused
                // stays paused.
                if (simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady()) {
                    jzvd.onStatePlaying();
                }
                break;
            case Player.STATE_ENDED:
                // Jzvd_Cm turns this into MSG_COMPLETION for the screen.
                jzvd.onAutoCompletion();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // Before the ready state the change is not reported; the STATE_READY branch reports
        // playing then.
        if (simpleExoPlayer != null && simpleExoPlayer.getPlaybackState() == Player.STATE_READY) {
            if (playWhenReady) {
                jzvd.onStatePlaying();
            } else {
                jzvd.onStatePause();
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        error.printStackTrace();
        // Every player error reaches the view with the same pair of codes; the cause only goes to
        // the log.
        jzvd.onError(1000, 1000);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        jzvd.onVideoSizeChanged(videoSize.width, videoSize.height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The engine is already prepared by Jzvd_Cm.startVideo; the picture joins here.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surfaceTexture;
            setSurface(new Surface(surfaceTexture));
        } else if (jzvd.textureView != null) {
            // A later texture is replaced by the saved one, so the player keeps drawing into the
            // texture it already has.
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells the TextureView not to release the texture, as it is still kept in
        // SAVED_SURFACE.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
