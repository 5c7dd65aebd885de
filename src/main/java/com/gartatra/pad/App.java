package com.gartatra.pad;

import android.app.Application;
import android.content.Context;

import com.gartatra.pad.base.db.DaoMaster;
import com.gartatra.pad.base.db.DaoSession;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The application: hands out the application Context to code without one, and the greenDAO
 * database of per-score settings (tune, equalizer, sound), which is opened on first use.
 */
public class App extends Application {

    private static final String DB_NAME = "dynamic-music.db";

    private static App instance;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The app-store download runs on FileDownloader; setup only records the context.
        FileDownloader.setup(this);
    }

    public static Context getContext() {
        return instance;
    }

    public static synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(instance, DB_NAME);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }

    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }
}
