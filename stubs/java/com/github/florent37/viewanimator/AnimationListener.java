// Stands in for ViewAnimator (com.github.florent37.viewanimator.AnimationListener).
package com.github.florent37.viewanimator;

import android.view.View;

/**
 * Callbacks of a {@link ViewAnimator}.
 */
public interface AnimationListener {

    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }

    /**
     * Gets each animated value of a custom animation, with the view it belongs to.
     */
    interface Update {
        void update(View view, float value);
    }
}
