/*
 * Wraps one MediaPlayer that plays a single audio path, with a loading dialog and a status
 * callback. setPath stores the source. startMusic either resumes the existing player or builds a
 * new one and prepares it in the background. The prepared, completion and error listeners report 1
 * for playing or 0 for stopped through onPlayMusicStatus. stopMusic releases and clears the
 * player, so a new path takes effect only after stopMusic has run.
 */
package com.gartatra.pad.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.valredex.library.util.ToastUtil;
import com.valredex.library.util.Util;

public class MusicUtils {
    private Context context;
    public MusicUtils(Context context){
        this.context=context;
    }
    /**
     * Null until startMusic builds a player, and null again after stopMusic; startMusic uses null
     * to choose between building and resuming.
     */
    public MediaPlayer mediaPlayer = null;
    String nowMusic = null;
    public void setPath(String path) {
        nowMusic = path;
    }

    public void startMusic() {
        try {

            // An existing player, even a paused one, is resumed instead of loading nowMusic again.
            if (mediaPlayer != null) {
                rePlayMusic();
                return;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(nowMusic);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation runs in the background; the dialog shown next stays until onPrepared or
            // onError dismisses it.
            mediaPlayer.prepareAsync();
            Util.showLoadDialog(context,"加载中...");
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // Skips starting when stopMusic has already cleared the field.
                    if(mediaPlayer!=null) {
                        Util.dismissLoadDialog();
                        mediaPlayer.start();
                        if(onPlayMusicStatus!=null)
                            onPlayMusicStatus.setPlay(1);
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.i("","");
                    if(onPlayMusicStatus!=null)
                        onPlayMusicStatus.setPlay(0);
                }
            });
            // A source that cannot be prepared drops the player, so the next start builds a new one.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Util.dismissLoadDialog();
                    ToastUtil.showMessage(context,"播放失败");
                    stopMusic();
                    if(onPlayMusicStatus!=null)
                        onPlayMusicStatus.setPlay(0);
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showMessage(context,"播放失败");
            stopMusic();
        }

    }
    private onPlayMusicStatus onPlayMusicStatus;
    public void setOnPlayMusicStatus(onPlayMusicStatus onPlayMusicStatus){
        this.onPlayMusicStatus=onPlayMusicStatus;
    }


    public interface onPlayMusicStatus{
        void setPlay(int play);
    }

    public void rePlayMusic() {
        if (mediaPlayer != null)
            mediaPlayer.start();
        if(onPlayMusicStatus!=null)
            onPlayMusicStatus.setPlay(1);
    }

    /**
     * Stops the player before release only if it is playing, then nulls the field in every case so
     * that startMusic builds afresh.
     */
    public void stopMusic() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }
    /**
     * Pausing keeps the player, so a later startMusic resumes from the same point; no status is
     * reported here.
     */
    public void pauseMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }
}
