/*
 * Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector:picture_library 2.4.x), which
 * no registry serves. It hands back the images the user picks through the system's picker.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
