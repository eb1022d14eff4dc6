package com.zxy.tiny.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Replacement for Tiny's file compressor (see com.zxy.tiny.Tiny): decodes the source scaled down
 * to the options' size, writes it as a JPEG of the options' quality to the cache folder, and
 * answers on the main thread.
 */
public class FileCompressEngine {
    private final String path;
    private Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    FileCompressEngine(String path) {
        this.path = path;
    }

    public FileCompressEngine withOptions(Tiny.FileCompressOptions options) {
        this.options = options;
        return this;
    }

    public void compress(FileWithBitmapCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bounds);
                BitmapFactory.Options decode = new BitmapFactory.Options();
                decode.inSampleSize = 1;
                while (bounds.outWidth / (decode.inSampleSize * 2) >= options.width
                        || bounds.outHeight / (decode.inSampleSize * 2) >= options.height) {
                    decode.inSampleSize *= 2;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
                if (bitmap == null) {
                    throw new IllegalArgumentException("not an image: " + path);
                }
                File out = new File(Utils.getApp().getCacheDir(), "tiny_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream stream = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, stream);
                }
                main.post(() -> callback.callback(true, bitmap, out.getAbsolutePath(), null));
            } catch (Exception e) {
                main.post(() -> callback.callback(false, null, null, e));
            }
        }).start();
    }
}
