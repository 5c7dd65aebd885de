package com.gartatra.pad.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for the player's bars: the control bar leaves downwards and comes back up,
 * the top bar leaves upwards and comes back down. Each call gives a new animation, moved by the
 * view's own height.
 */
public class AnimationUtil {

    private static final long DURATION = 300;

    /**
     * From its place down out of sight (used when hiding the bottom bar).
     */
    public static Animation moveToViewBottom() {
        return translate(0f, 1f);
    }

    /**
     * From below back to its place (used when showing the bottom bar).
     */
    public static Animation moveToViewLocation() {
        return translate(1f, 0f);
    }

    /**
     * From its place up out of sight (used when hiding the top bar).
     */
    public static Animation topEnd() {
        return translate(0f, -1f);
    }

    /**
     * From above back to its place (used when showing the top bar).
     */
    public static Animation topStart() {
        return translate(-1f, 0f);
    }

    private static Animation translate(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
