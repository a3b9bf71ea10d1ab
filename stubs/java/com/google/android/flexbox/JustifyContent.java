// Stands in for Flexbox (com.google.android.flexbox.JustifyContent).
package com.google.android.flexbox;

/**
 * How the items of a row share its free space: FLEX_START packs them at the start of the row.
 */
public interface JustifyContent {
    int FLEX_START = 0;
}
