// Stands in for ViewAnimator (com.github.florent37.viewanimator.AnimationBuilder).
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * The animations of one view, started together: property animations (translationY, alpha) and
 * custom ones that hand each value to an update callback.
 */
public class AnimationBuilder {

    private final ViewAnimator viewAnimator;
    private final View view;
    private final List<Animator> animatorList = new ArrayList<>();

    /**
     * In this stub a builder holds a single view. In the library an AnimationBuilder can hold
     * several views, and each animation it describes applies to every one of them.
     */
    AnimationBuilder(ViewAnimator viewAnimator, View view) {
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    public AnimationBuilder translationY(float... y) {
        animatorList.add(ObjectAnimator.ofFloat(view, "translationY", y));
        return this;
    }

    public AnimationBuilder alpha(float... alpha) {
        animatorList.add(ObjectAnimator.ofFloat(view, "alpha", alpha));
        return this;
    }

    /**
     * Runs through the values, giving each one to the update callback with the view.
     */
    public AnimationBuilder custom(final AnimationListener.Update update, float... values) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);
        if (update != null) {
            valueAnimator.addUpdateListener(animation -> update.update(view, (Float) animation.getAnimatedValue()));
        }
        animatorList.add(valueAnimator);
        return this;
    }

    public AnimationBuilder duration(long duration) {
        viewAnimator.duration(duration);
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        viewAnimator.interpolator(interpolator);
        return this;
    }

    public ViewAnimator onStart(AnimationListener.Start startListener) {
        return viewAnimator.onStart(startListener);
    }

    public ViewAnimator onStop(AnimationListener.Stop stopListener) {
        return viewAnimator.onStop(stopListener);
    }

    public ViewAnimator start() {
        return viewAnimator.start();
    }

    List<Animator> createAnimators() {
        return animatorList;
    }
}
