package com.zxy.tiny;

import com.zxy.tiny.core.CompressEngine;

/**
 * Replacement for Tiny (image compression, not served): source(path).asFile() compresses the
 * image file to a JPEG file of the app's cache, scaled down to fit the options' size.
 */
public class Tiny {
    private static final Tiny instance = new Tiny();

    public static Tiny getInstance() {
        return instance;
    }

    public CompressEngine source(String path) {
        return new CompressEngine(path);
    }

    public static class FileCompressOptions {
        public int quality = 76;
        public int width = 1080;
        public int height = 1920;
    }
}
