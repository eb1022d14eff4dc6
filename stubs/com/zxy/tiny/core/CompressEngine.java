package com.zxy.tiny.core;

/**
 * Replacement for Tiny's source step (see com.zxy.tiny.Tiny).
 */
public class CompressEngine {
    private final String path;

    public CompressEngine(String path) {
        this.path = path;
    }

    public FileCompressEngine asFile() {
        return new FileCompressEngine(path);
    }
}
