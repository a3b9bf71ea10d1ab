// Stand-in for the CC live SDK's com.bokecc.sdk.mobile.live.widget.DocView (not served): the
// document view of a room; the app uses its scale types (kept by DWLive.setDocScaleType).
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DocView extends View {

    /** how a document page is fitted into the view */
    public enum ScaleType {
        CENTER_INSIDE,
        FIT_XY,
        CROP_CENTER
    }

    public DocView(Context context) {
        super(context);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
