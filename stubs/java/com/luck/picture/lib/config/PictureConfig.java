/* Stand-in for PictureConfig (com.luck.picture.lib), which no registry serves: the constants the app passes. */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
