package com.gartatra.pad.utils.yd;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * Small view and time helpers shared by the list dialogs and the players.
 */
public class MyUtil {

    /**
     * A null view is skipped; a null text shows as empty.
     */
    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    /**
     * Sets the background colour of a view from a colour resource.
     */
    public static void setBgColor(Context context, View view, int colorRes) {
        if (context != null && view != null) {
            view.setBackgroundColor(context.getResources().getColor(colorRes));
        }
    }

    public static void setVisible(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Player time from milliseconds: "mm:ss", or "hh:mm:ss" from one hour on. Anything below one
     * second, negative values included, gives "00:00".
     */
    public static String getTimeStr(int ms) {
        if (ms < 1000) {
            return "00:00";
        }
        int totalSeconds = ms / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Always "minutes:seconds" from milliseconds, with the minutes not wrapped into hours (75
     * minutes give "75:00"), since the time dialogs split it on the one colon.
     */
    public static String getTimeVideoStr(int ms) {
        if (ms < 0) {
            ms = 0;
        }
        int totalSeconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
