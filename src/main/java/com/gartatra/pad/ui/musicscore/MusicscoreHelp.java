/*
 * Frees storage in the background when free space falls below a threshold. init picks the
 * threshold and then starts a thread that calls MainService.deleteMusic with 0, 1 and 2 in turn,
 * checking free space again after each call.
 */
package com.gartatra.pad.ui.musicscore;

import android.util.Log;

import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.service.MainService;
import com.gartatra.pad.utils.FileUtils;

public class MusicscoreHelp {
    public static MusicscoreHelp instance;

    /**
     * Each call builds and stores a new instance rather than returning the earlier one.
     */
    public static MusicscoreHelp getInstance() {
        synchronized (MusicscoreHelp.class) {
            instance = new MusicscoreHelp();
            return instance;
        }
    }

    private MusicscoreHelp() {

    }

    public void init() {
        // The default threshold is 5 * 1024 = 5120, which the log reports in M. When isAllbaifen20
        // is true, 20% of the total is used instead, so a total of 32000 gives 6400.
        int size = 5 * 1024;
        if (ApplicationVar.isAllbaifen20()) {
            double totalRom = MainService.getAllRom();
            size = (int) (totalRom * 0.2);
        }
        // A final copy is needed so the anonymous thread can read the threshold.
        int finalSize = size;
        new Thread() {
            @Override
            public void run() {
                super.run();
                float availableRom = MainService.getAvailableRom();
                Log.d("1111", "外部空间存储" + FileUtils.getBasePath() + "--剩余空间" + availableRom + "M--总空间=" + finalSize + "M");
                // Each stronger deletion level runs only while free space is still below the
                // threshold.
                if (availableRom < finalSize) {
                    MainService.deleteMusic(0);
                    availableRom = MainService.getAvailableRom();
                    if (availableRom < finalSize) {
                        MainService.deleteMusic(1);
                    }
                    availableRom = MainService.getAvailableRom();
                    if (availableRom < finalSize) {
                        MainService.deleteMusic(2);
                    }
                }
            }
        }.start();
    }
}
