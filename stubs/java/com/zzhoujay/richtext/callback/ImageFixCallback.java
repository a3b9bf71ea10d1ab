// Stands in for RichText (com.zzhoujay.richtext.callback.ImageFixCallback).
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

/**
 * Lets the caller adjust how each image of the text is shown before it is loaded.
 */
public interface ImageFixCallback {
    void onInit(ImageHolder holder);
}
