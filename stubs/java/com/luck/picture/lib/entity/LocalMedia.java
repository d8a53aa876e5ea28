/*
 * Stand-in for the PictureSelector v2 library (not served by a registry here): one picked
 * picture; without compression its compressed path is its path.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }
}
