/*
 * Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector:picture_library 2.4.x), which
 * no registry serves. It hands back the images the user picks through the system's picker.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String compressPath;

    public LocalMedia() {
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
