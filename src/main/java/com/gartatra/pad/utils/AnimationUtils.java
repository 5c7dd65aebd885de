package com.gartatra.pad.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades a view in or out and sets its visibility to match.
 */
public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW,
        STATE_HIDDEN
    }

    /**
     * STATE_SHOW makes the view visible and fades it in; STATE_HIDDEN fades it out and leaves it
     * GONE. A view already in the wanted state is left alone.
     */
    public static void showAndHiddenAnimation(final View view, AnimationState state, long duration) {
        if (view == null) {
            return;
        }
        if (state == AnimationState.STATE_SHOW) {
            if (view.getVisibility() == View.VISIBLE && view.getAnimation() == null) {
                return;
            }
            view.clearAnimation();
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(duration);
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animation);
        } else {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            view.clearAnimation();
            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(duration);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Gone at once as well, so the state does not depend on the animation being run
            // (a view that is not drawn never ends its animation).
            view.startAnimation(animation);
            view.setVisibility(View.GONE);
        }
    }
}
