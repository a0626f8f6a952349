package com.labo.kaji.fragmentanimations;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Stand-in for the fragment-animations library's PushPullAnimation (not served by any registry
 * reachable here): the entering fragment is pushed in from the direction's side, the leaving one
 * pulled out towards it, over the given duration. Directions: 1 up, 2 down, 3 left, 4 right.
 */
public class PushPullAnimation {
    public static Animation create(int direction, boolean enter, long duration) {
        float x = direction == 3 ? -1 : direction == 4 ? 1 : 0;
        float y = direction == 1 ? -1 : direction == 2 ? 1 : 0;
        Animation animation = enter
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, x, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, y, Animation.RELATIVE_TO_SELF, 0)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, x,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, y);
        animation.setDuration(duration);
        return animation;
    }
}
