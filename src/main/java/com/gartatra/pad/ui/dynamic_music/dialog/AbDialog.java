/*
 * Lets the user pick a start and end point in a media file, in milliseconds, and hands the range
 * to DynamicMusicDetailActivity through setAbProgress. Unless ApplicationVar.factory28 matches one
 * value, the file plays muted in videoView and the real length is read once the player is
 * prepared. Otherwise the video is hidden and the length given to the constructor is used. Both
 * paths turn the start and end times into percents for the two-thumb SeekBarPressure and into text
 * labels. Bar drags and the start and end time pickers all update progressLowD and progressHighD,
 * which the confirm button turns back into milliseconds.
 */
package com.gartatra.pad.ui.dynamic_music.dialog;

import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.ui.dialog.BaseDialog;
import com.gartatra.pad.ui.dialog.CommonTimeHintDialog;
import com.gartatra.pad.ui.dynamic_music.DynamicMusicDetailActivity;
import com.gartatra.pad.utils.yd.MyUtil;
import com.gartatra.pad.widget.MyVideoView;
import com.gartatra.pad.widget.SeekBarPressure;
import com.valredex.library.util.ToastUtil;

import java.io.File;

public class AbDialog extends BaseDialog {
    SeekBarPressure barPressure;
    File file=null;
    /**
     * progressLowD and progressHighD hold the low and high thumb positions as percents of
     * duration, from 0 to 100. progress holds whichever of them moved last.
     */
    double progressLowD,progressHighD,progress;
    TextView tv_total_time,tv_start_time,tv_end_time;
    public MyVideoView videoView;
    private double startTime;
    private double endTime;
    DynamicMusicDetailActivity activity;
    /**
     * Incoming range in milliseconds. If both are 0, no range has been set and initData picks a
     * default.
     */
    int progressLowC, progressHighC;
    private boolean isVideoPrepared = false;
    /**
     * Set in onPrepared. On the hidden-video path it stays null, so seeks and pauses are skipped
     * there.
     */
    MediaPlayer mediaPlayer;
    //播放的总时长  毫秒
    private double duration;

    /**
     * duration is used as given only on the hidden-video path. On the playing path, onPrepared
     * replaces it with the player's own length.
     */
    public AbDialog(DynamicMusicDetailActivity context, int themeResId, File file, int progressLowC, int progressHighC, long duration) {
        super(context, themeResId);
        activity = context;
        this.file = file;
        this.progressLowC = progressLowC;
        this.progressHighC = progressHighC;
        this.duration = duration;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(false);
        // Only this branch plays the file. The else branch shows the same range controls without
        // any video.
        if(!ApplicationVar.factory28.equals("wchy_hyear")) {
            videoView.setVideoPath(file.getPath());
            videoView.start();
            MediaController mediaController = new MediaController(getContext());
            // The controller is attached but hidden, so no stock playback controls appear on the
            // video.
            mediaController.setVisibility(View.GONE);
            videoView.setMediaController(mediaController);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        mediaPlayer = mp;
                        // Playback is muted, so the video gives only a picture at the sought
                        // position.
                        mp.setVolume(0f, 0f);
                        duration = videoView.getDuration();
                        tv_total_time.setText(MyUtil.getTimeVideoStr((int) (duration)));
                        barPressure.setProgressHigh(duration);
                        // The default range is the second quarter of the file. With a duration of
                        // 120000 ms, startTime is 30000 and endTime is 60000.
                        if (progressLowC == 0 && progressHighC == 0) {
                            startTime = (duration / 2) / 2;
                            endTime = (duration / 2);
                        } else {
                            startTime = progressLowC;
                            endTime = progressHighC;
                        }
                        // Converts to percents for the bar. For example, 30000 / 120000 * 100 = 25
                        // and 60000 / 120000 * 100 = 50.
                        double progressLow = startTime / duration * 100;
                        double progressHigh = endTime / duration * 100;
                        barPressure.setProgressLow(progressLow);
                        barPressure.setProgressHigh(progressHigh);
                        // The range shown is the one confirmed if the bar is not touched.
                        progressLowD = progressLow;
                        progressHighD = progressHigh;
                        tv_start_time.setText(MyUtil.getTimeVideoStr((int) (startTime)));
                        tv_end_time.setText(MyUtil.getTimeVideoStr((int) (endTime)));
                    } catch (Exception e) {
                        // Any failure here is only printed, and the labels and bar keep whatever
                        // values they had.
                        e.printStackTrace();
                    }
                }
            });
        }else{
            // Same range setup as onPrepared, but it uses the constructor duration because no
            // player exists on this path.
            videoView.setVisibility(View.GONE);
            tv_total_time.setText(MyUtil.getTimeVideoStr((int) (duration)));
            barPressure.setProgressHigh(duration);
            if (progressLowC == 0 && progressHighC == 0) {
                startTime = (duration / 2) / 2;
                endTime = (duration / 2);
            } else {
                startTime = progressLowC;
                endTime = progressHighC;
            }
            double progressLow = startTime / duration * 100;
            double progressHigh = endTime / duration * 100;
            barPressure.setProgressLow(progressLow);
            barPressure.setProgressHigh(progressHigh);
            progressLowD = progressLow;
            progressHighD = progressHigh;
            tv_start_time.setText(MyUtil.getTimeVideoStr((int) (startTime)));
            tv_end_time.setText(MyUtil.getTimeVideoStr((int) (endTime)));
        }
        barPressure.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double progressLow,
                                          double progressHigh, int minProgress, int maxProgress,
                                          double min, double max) {
                // Comparing with the last stored percents shows which thumb moved. If both
                // changed, the high thumb wins because its check runs second.
                if(progressLow!=progressLowD){
                    progress = progressLow;
                }
                if(progressHigh!=progressHighD){
                    progress = progressHigh;
                }
                // Stored so the next callback can compare against them and the confirm button
                // reads the latest range.
                progressLowD = progressLow;
                progressHighD = progressHigh;
                startTime = (progressLow / 100) * duration;
                endTime = (progressHigh / 100) * duration;
                if(mediaPlayer!=null){
                    // Seeks the preview to the moved thumb. For example, a duration of 200000 and
                    // a progress of 30 give position 60000 ms. A position of 0 is not sought.
                    int position = (int)(duration*(progress/100));
                    if(position!=0){
                        // The SEEK_CLOSEST overload exists only from API 26. On older versions the
                        // player is only paused where it is.
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                            mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
                        }
                        mediaPlayer.pause();
                    }
                }
                System.out.println("最小值："+progressLow+"--最大值"+progressHigh+"--progress = "+progress);
                tv_start_time.setText(MyUtil.getTimeVideoStr((int) (startTime)));
                tv_end_time.setText(MyUtil.getTimeVideoStr((int) (endTime)));
            }

        });
        // setFlags replaces all of the paint's flags with the underline flag alone, rather than
        // adding it to them.
        tv_start_time.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_end_time.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ab_dialog_layout;
    }

    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // Uses the last percents from the bar or a time picker (at first the range shown),
                // truncated to whole milliseconds.
                int start = (int)((progressLowD / 100) * (duration));
                int end = (int)(duration * (progressHighD / 100));
                // An empty range is refused with a toast and the dialog stays open. For example,
                // both thumbs at 40 percent give equal start and end.
                if(start==end) {
                    ToastUtil.showMessage(context, context.getResources().getString(R.string.start_not_end));
                    return;
                }
                // The label texts go along with the numbers, so the caller gets the range already
                // formatted.
                activity.setAbProgress(start,end,tv_start_time.getText().toString(),tv_end_time.getText().toString());
                dismiss();
                break;
            case R.id.tv_reduction:
                // Reset sends a zero range. A dialog later built with 0 and 0 falls back to the
                // default quarter-to-half range.
                activity.setAbProgress(0,0,"0","0");
                dismiss();
                break;
            case R.id.lin_start:
                // Type 1 opens the start picker. It receives the total length and the current
                // start text as formatted strings.
                CommonTimeHintDialog startTimeDialog = new CommonTimeHintDialog(context, R.style.dialog, 1,MyUtil.getTimeVideoStr((int) (duration)),tv_start_time.getText().toString());
                startTimeDialog.setOwnerActivity(context);
                startTimeDialog.setOnCheckedChanged(new CommonTimeHintDialog.ondDialogCheckedChanged() {
                    @Override
                    public void getChoiceData(int position, String name, long millis) {
                        tv_start_time.setText(name);
                        if(mediaPlayer!=null){
                            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                                mediaPlayer.seekTo(millis,MediaPlayer.SEEK_CLOSEST);
                            }
                            mediaPlayer.pause();
                        }
                        // duration is a double, so the division keeps fractions: 45000 ms of
                        // 180000 gives 25.0 percent. startTime is not changed here, but confirm
                        // reads progressLowD.
                        progressLowD = (millis / duration)*100;
                        // With ALWAYS_HIDDEN, the soft keyboard stays down when this window
                        // regains focus after the picker.
                        AbDialog.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        barPressure.setProgressLow(progressLowD);
                    }
                });
                startTimeDialog.show();
                break;
            case R.id.lin_end:
                // Type 2 opens the end picker, which otherwise works like the start picker.
                CommonTimeHintDialog endTimeDialog = new CommonTimeHintDialog(context, R.style.dialog, 2,MyUtil.getTimeVideoStr((int) (duration)),tv_end_time.getText().toString());
                endTimeDialog.setOwnerActivity(context);
                endTimeDialog.setOnCheckedChanged(new CommonTimeHintDialog.ondDialogCheckedChanged() {
                    @Override
                    public void getChoiceData(int position, String name, long millis) {
                        tv_end_time.setText(name);
                        if(mediaPlayer!=null){
                            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                                mediaPlayer.seekTo(millis, MediaPlayer.SEEK_CLOSEST);
                            }
                            mediaPlayer.pause();
                        }
                        // Same percent conversion as the start picker, applied to the high thumb.
                        progressHighD=(millis/duration)*100;
                        barPressure.setProgressHigh(progressHighD);
                        AbDialog.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                });
                endTimeDialog.show();
                break;
        }
    }


}
