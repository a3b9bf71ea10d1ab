// Stands in for RichText (com.zzhoujay.richtext.ImageHolder).
package com.zzhoujay.richtext;

import android.net.Uri;

/**
 * One image of a rich text: its source and whether it is fitted to the
 * text's width (auto fix, on by default) or shown at its own size.
 */
public class ImageHolder {

    private final String source;
    private boolean autoFix = true;

    ImageHolder(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    /**
     * True when the source is a GIF image (by its path's extension).
     */
    public boolean isGif() {
        if (source == null) {
            return false;
        }
        String path = Uri.parse(source).getPath();
        return (path == null ? source : path).toLowerCase().endsWith(".gif");
    }

    public boolean isAutoFix() {
        return autoFix;
    }

    public void setAutoFix(boolean autoFix) {
        this.autoFix = autoFix;
    }
}
