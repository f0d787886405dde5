package com.calbetor.sdk.core.inner.base.core.nativevideo;

import java.util.LinkedHashMap;

/**
 * Named video sources and the name of the one to play.
 */
public class VideoDataSource {
    private final LinkedHashMap sources;
    private final String currentKey;

    public VideoDataSource(LinkedHashMap sources, String currentKey) {
        this.sources = sources;
        this.currentKey = currentKey;
    }

    public String getCurrentPath() {
        Object path = sources.get(currentKey);
        return path == null ? null : path.toString();
    }
}
