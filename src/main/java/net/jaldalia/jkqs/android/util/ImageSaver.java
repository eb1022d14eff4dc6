/*
 * Writes a bitmap as a JPEG into the shared Pictures folder, asks the media scanner to index it,
 * and reports the outcome to the caller's handler.
 */
package net.jaldalia.jkqs.android.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves a picture to the gallery as name.jpg and tells the handler how it went: message 0 saved,
 * 1 failed.
 */
public class ImageSaver {

    /**
     * The file write runs on the calling thread; the result message is delivered on the handler's
     * own thread.
     */
    public static void saveImage(Context context, Bitmap bitmap, Handler handler, String name) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(folder, name + ".jpg");
        try {
            // A null bitmap, or a folder that neither exists nor can be made, counts as failure
            // and gives message 1.
            if (bitmap == null || (!folder.isDirectory() && !folder.mkdirs())) {
                throw new IllegalStateException("nothing to save to " + file);
            }
            // Quality 90; a file with the same name is overwritten.
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The broadcast lets the gallery list the new file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            handler.obtainMessage(0).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            handler.obtainMessage(1).sendToTarget();
        }
    }
}
