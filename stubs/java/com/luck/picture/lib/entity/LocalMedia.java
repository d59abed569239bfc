/* Stand-in for LocalMedia (com.luck.picture.lib), which no registry serves: a picked picture's local files. */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The compressed picture (the copy itself when it was small enough); null unless compress(true). */
    public String getCompressPath() {
        return compressPath;
    }
}
