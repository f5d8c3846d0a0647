// Stand-in for the Facebook SDK's ImageDownloader (no image server here, and this project fetches no images).
package com.facebook.internal;

public final class ImageDownloader {
    public static final ImageDownloader INSTANCE = new ImageDownloader();

    public static final class RequestKey {
    }

    public void download(RequestKey key) {
        // nothing to fetch from
    }
}
