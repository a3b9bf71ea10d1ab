// Stands in for Flexbox (com.google.android.flexbox.FlexDirection).
package com.google.android.flexbox;

/**
 * The direction items are placed in: ROW places them left to right, wrapping into new rows.
 */
public interface FlexDirection {
    int ROW = 0;
}
