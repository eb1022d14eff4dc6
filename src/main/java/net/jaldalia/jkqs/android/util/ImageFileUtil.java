package net.jaldalia.jkqs.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture for saving. Runs the download on the calling thread, so callers call it off the
 * main thread; a picture that can't be loaded gives null.
 */
public class ImageFileUtil {

    public static Bitmap loadFromUrl(String url) {
        // Any failure gives null: a bad or null url, a network error, or data that decodeStream
        // can't decode.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
