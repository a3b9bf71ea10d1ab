// Stands in for RichText (com.zzhoujay.richtext.callback.SimpleImageFixCallback).
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

/**
 * An ImageFixCallback that leaves every image as it is; override what you need.
 */
public class SimpleImageFixCallback implements ImageFixCallback {
    @Override
    public void onInit(ImageHolder holder) {
    }
}
