package com.gartatra.pad.utils.sx;

import android.content.pm.ApplicationInfo;

/**
 * The application info that FakeActivity hands out instead of the real one: an empty
 * ApplicationInfo, so no real package data (name, paths, flags) is exposed through it.
 */
public class FakeApplicationInfo extends ApplicationInfo {

    public FakeApplicationInfo() {
        super();
    }
}
