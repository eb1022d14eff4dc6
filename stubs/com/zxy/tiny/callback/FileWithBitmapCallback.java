package com.zxy.tiny.callback;

import android.graphics.Bitmap;

/**
 * Replacement for Tiny's callback of a file compression (see com.zxy.tiny.Tiny).
 */
public interface FileWithBitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t);
}
