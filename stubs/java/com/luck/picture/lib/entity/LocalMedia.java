/* Stand-in for LocalMedia (com.luck.picture.lib), which no registry serves: a picked picture's local files. */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    /** The picture copied into the app's cache. */
    public String getPath() {
        return path;
    }

    /** The compressed picture (the copy itself when it was small enough); null unless compress(true). */
    public String getCompressPath() {
        return compressPath;
    }
}
