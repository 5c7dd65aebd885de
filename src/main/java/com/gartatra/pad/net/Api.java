package com.gartatra.pad.net;

import android.os.Environment;

import java.io.File;

/**
 * Fixed places the app uses outside its own classes.
 */
public class Api {

    /**
     * Folder (one level under the storage root, so a single mkdir makes it) for pictures the app
     * saves, e.g. idcard.jpg. Ends with a separator.
     */
    public static final String LOCALASKOPEN = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "askopen" + File.separator;
}
