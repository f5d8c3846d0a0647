// Stand-in for the Facebook SDK's FileLruCache (trim deletes the oldest files until the folder fits its limit).
package com.facebook.internal;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public final class FileLruCache {
    private final File directory;
    private final long byteLimit;

    public FileLruCache(File directory, long byteLimit) {
        this.directory = directory;
        this.byteLimit = byteLimit;
    }

    public void trim() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (int i = 0; i < files.length && total > byteLimit; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
