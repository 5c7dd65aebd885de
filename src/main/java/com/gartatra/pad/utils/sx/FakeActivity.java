/*
 * An Activity whose getApplicationInfo returns a new FakeApplicationInfo on every call instead of
 * the platform's.
 */
package com.gartatra.pad.utils.sx;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

public class FakeActivity extends Activity {
    @Override
    public ApplicationInfo getApplicationInfo() {
        return new FakeApplicationInfo();
    }
}
