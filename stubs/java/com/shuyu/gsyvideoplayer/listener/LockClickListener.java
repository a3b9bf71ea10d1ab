// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.LockClickListener (not served):
// told when the player's lock button locks or unlocks the controls.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    /**
     * @param view the lock button
     * @param lock true when the controls are now locked
     */
    void onClick(View view, boolean lock);
}
