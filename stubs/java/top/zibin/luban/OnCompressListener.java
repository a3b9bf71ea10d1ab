// Stands in for Luban (top.zibin.luban.OnCompressListener).
package top.zibin.luban;

import java.io.File;

/**
 * Told on the main thread when a compression starts, and then of its file or its error.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
