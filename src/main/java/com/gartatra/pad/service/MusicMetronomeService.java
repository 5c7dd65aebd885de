/*
 * Plays a metronome from a foreground service. onCreate loads click samples and counting-voice
 * samples into a SoundPool, reads beats per bar from the stored time signature and registers a
 * receiver; broadcasts to that receiver start, stop, retime or reconfigure playback. A Timer fires
 * once per beat and posts a message to a Handler. The Handler reads the chosen sound set,
 * broadcasts the current beat to the activity, plays a sample and advances the shared beat
 * counter. onStartCommand puts the service in the foreground with a notification, and the stop
 * broadcast cancels the timer, releases the pool and ends the service.
 */
package com.gartatra.pad.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.gartatra.pad.R;
import com.gartatra.pad.ui.home.HomeActivity;
import com.gartatra.pad.ui.metronome.MetronomeActivity;
import com.yaoxiaowen.download.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MusicMetronomeService extends Service {
    private String TAG = "MusicMetronomeService";
    public static final String musicMetronomeService_Action = "musicMetronomeService_Action";
    private AudioManager audioManager;
    private int volume=0;//音量大小
    private SoundPool soundPool;
    private int hitOfHigh1;//响板音效ID
    private int hitOfLow1;//响板音效ID
    private int hitOfHigh2;//响板音效ID
    private int hitOfLow2;//响板音效ID
    private Context mContext;
    private NotificationManager notificationManager;

    private int flag = 1;
    /**
     * Counting-voice sample IDs keyed by beat number 1 to 12, looked up directly with the current
     * beat when the voice sound set is chosen.
     */
    private Map<Integer, Integer> mapRensheng = new HashMap<Integer, Integer>();


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate() executed");

        audioManager = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        // At most two samples play at once; load returns IDs immediately while decoding finishes
        // later, so a beat played right after creation may be silent.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        hitOfHigh1 = soundPool.load(getBaseContext(), R.raw.high, 1);
        hitOfLow1 = soundPool.load(getBaseContext(), R.raw.low, 1);
        hitOfHigh2 = soundPool.load(getBaseContext(), R.raw.high2, 1);
        hitOfLow2 = soundPool.load(getBaseContext(), R.raw.low2, 1);
        mapRensheng.put(1,soundPool.load(getBaseContext(), R.raw.female1, 1));
        mapRensheng.put(2,soundPool.load(getBaseContext(), R.raw.female2, 1));
        mapRensheng.put(3,soundPool.load(getBaseContext(), R.raw.female3, 1));
        mapRensheng.put(4,soundPool.load(getBaseContext(), R.raw.female4, 1));
        mapRensheng.put(5,soundPool.load(getBaseContext(), R.raw.female5, 1));
        mapRensheng.put(6,soundPool.load(getBaseContext(), R.raw.female6, 1));
        mapRensheng.put(7,soundPool.load(getBaseContext(), R.raw.female7, 1));
        mapRensheng.put(8,soundPool.load(getBaseContext(), R.raw.female8, 1));
        mapRensheng.put(9,soundPool.load(getBaseContext(), R.raw.female9, 1));
        mapRensheng.put(10,soundPool.load(getBaseContext(), R.raw.female10, 1));
        mapRensheng.put(11,soundPool.load(getBaseContext(), R.raw.female11, 1));
        mapRensheng.put(12,soundPool.load(getBaseContext(), R.raw.female12, 1));

        // Takes the numerator of the stored signature, so the default "4/4" gives 4 and "3/4"
        // gives 3; an action 3 broadcast can override it later.
        beatsPerBar = Integer.parseInt(SharedPref.getInstance(getApplicationContext()).getString("jiepaiIndex","4/4").split("/")[0]);

        IntentFilter filter = new IntentFilter();
        filter.addAction(musicMetronomeService_Action);
        filter.addAction("metronomeActivity_Action_stop");
        // Registered here and unregistered in onDestroy; the two calls must stay paired or
        // unregisterReceiver throws.
        registerReceiver(receiver, filter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("MusicMetronomeService回收了");
        if (mytimer != null) {
            mytimer.cancel();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        unregisterReceiver(receiver);

    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case musicMetronomeService_Action:
                    // setMusic selects the command: 1 starts or restarts, 2 stops, 3 sets beats
                    // per bar and 4 changes tempo; 0 or any other value does nothing. The tempo is
                    // read again from suduValue on every broadcast, with a default of 120.
                    int action = intent.getIntExtra("setMusic", 0);
                    float bpm = SharedPref.getInstance(getApplicationContext())
                            .getInt("suduValue", 120);

                    if (action == 1)//开始 重新开始
                    {
                        // A cancelled Timer cannot take new tasks, so a fresh one replaces it, and
                        // cancelling first keeps two timers from ticking at once.
                        if (mytimer != null) {
                            mytimer.cancel();
                        }
                        mytimer = new Timer();
                        // Zero delay sounds the first beat at once; the period is 60 / bpm
                        // seconds, so 120 bpm gives 500 ms and 90 bpm truncates 666.67 to 666 ms.
                        mytimer.schedule(new MyTimerTask(), 0, (long) (60f / bpm * 1000));
                    } else if (action == 2)//停止 暂停
                    {
                        // The beat counter is left as is, so a later start continues from the next
                        // beat rather than from beat 1.
                        if (mytimer != null) {
                            mytimer.cancel();
                        }
                        soundPool.pause(hitOfHigh1);
                    } else if (action == 3)//设置节拍
                    {
                        // With the default 0, every tick is beat 1: 1 != 0, so beat becomes 2,
                        // which exceeds 0 and resets to 1.
                        beatsPerBar = intent.getIntExtra("value",0);
                    } else if (action == 4)//改速度
                    {
                        // Same restart as action 1, so the new interval takes effect immediately
                        // and the next beat sounds at once.
                        if (mytimer != null) {
                            mytimer.cancel();
                        }
                        mytimer = new Timer();
                        mytimer.schedule(new MyTimerTask(), 0, (long) (60f / bpm * 1000));
                    }
                    break;
                // Full stop: cancels the timer, releases the sound pool and ends the service. Here
                // the pool is released only when a timer existed, else onDestroy releases it. The
                // null checks in the handler cover ticks already queued.
                case "metronomeActivity_Action_stop":
                    if (mytimer != null) {
                        mytimer.cancel();
                        soundPool.pause(hitOfHigh1);
                        soundPool.release();
                        mytimer = null;
                        soundPool = null;
                    }
                    MetronomeActivity.isMetronomePlay = false;
                    stopSelf();
                    break;
            }
        }
    };

    /**
     * Null until the first start broadcast; only the stop broadcast sets it back to null.
     */
    Timer mytimer;

    int beatsPerBar = 4;

    int yinseIndex = 0;

    /**
     * The 1-based number of the beat to play on the next tick, shared between ticks and reset only
     * by the wrap below.
     */
    public int beat = 1;
    /**
     * Constructed with no Looper, so it binds to the thread that creates the service, the main
     * thread; each tick's sound, broadcast and counter update runs there rather than on the Timer
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Read on each tick, so a change of sound set applies from the next beat.
                int yinseIndex = SharedPref.getInstance(getApplicationContext())
                        .getInt("yinseIndex", 0);
                // The activity is told the beat number before the sample for that beat plays.
                Intent intent = new Intent("metronomeActivity_Action")
                        .putExtra("index",beat);
                sendBroadcast(intent);
                // Sets 0 and 1 use an accented sample on beat 1 and a plain one otherwise; any
                // other value speaks the beat number from mapRensheng. Each play is at full volume
                // on both channels, with priority 1, no loop and normal rate.
                if(yinseIndex==0) {//不是  人声
                        if(beat==1)
                        {
                            if(soundPool!=null)
                            {
                                soundPool.play(hitOfHigh1, 1, 1, 1, 0, 1);
                            }

                        }else{
                            if(soundPool!=null)
                            {
                                soundPool.play(hitOfLow1, 1, 1, 1, 0, 1);
                            }

                        }
                }else if(yinseIndex==1){
                    if(beat==1)
                    {
                        if(soundPool!=null)
                        {
                            soundPool.play(hitOfHigh2, 1, 1, 1, 0, 1);
                        }

                    }else{
                        if(soundPool!=null)
                        {
                            soundPool.play(hitOfLow2, 1, 1, 1, 0, 1);
                        }

                    }
                }else{
                    if(soundPool!=null)
                    {
                        soundPool.play(mapRensheng.get(beat), 1, 1, 1, 0, 1);
                    }

                }

                // 下一拍，超过拍数回到第一拍
                if (beat != (beatsPerBar)) {
                    // With 4 beats the counter runs 1, 2, 3, 4 and then resets on 4. If
                    // beatsPerBar drops to 3 while beat is 4, beat becomes 5, exceeds 3 and wraps
                    // to 1.
                    beat++;
                    if (beat > (beatsPerBar)) {
                        beat = 1;
                    }
                } else {
                    beat = 1;

                }

            }
        }
    };

    /**
     * Runs on the Timer thread and only posts what = 1, leaving all sound and state work to the
     * handler.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }





    Notification notification;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
        // A fixed ID, so repeated start commands keep replacing the same foreground notification.
        int notificationId = 2479;

        Intent nfIntent;
        nfIntent = new Intent(MusicMetronomeService.this, HomeActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setTicker(getResources().getString(R.string.app_name))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("正在后台运行")
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false);
        // This notification, whose tap opens HomeActivity, is stored in the field; the one passed
        // to startForeground comes from buildNotification.
        notification = builder.build();
        startForeground(notificationId, buildNotification());
        return super.onStartCommand(intent, flags, startId);
    }






    /**
     * From Android 8.0 a notification needs a channel, so one named after the package is created
     * on first use and the builder is bound to it; earlier versions use the plain builder. build()
     * exists from API 16, with getNotification() used below that.
     */
    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8.0 使用 builder 创建
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }

            String channelId = getPackageName();

            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        "BackgroundLocation", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(false);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
                notificationChannel.setShowBadge(true);//是否显示角标
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }

        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setColor(getResources().getColor(R.color.white))
                .setContentTitle("音乐平板")
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            return notification = builder.getNotification();
        }
        return notification;
    }

    private boolean isCreateChannel = false;

}
