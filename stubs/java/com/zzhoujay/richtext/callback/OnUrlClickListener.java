// Stands in for RichText (com.zzhoujay.richtext.callback.OnUrlClickListener).
package com.zzhoujay.richtext.callback;

/**
 * Told about a tapped link; returning true consumes the tap, false lets the link open as usual.
 */
public interface OnUrlClickListener {
    boolean urlClicked(String url);
}
