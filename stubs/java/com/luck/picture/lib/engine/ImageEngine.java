/*
 * Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector:picture_library 2.4.x), which
 * no registry serves. It hands back the images the user picks through the system's picker.
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public interface ImageEngine {
    void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);

    void loadFolderAsBitmapImage(@NonNull Context context, @NonNull String url,
                                 @NonNull ImageView imageView, int placeholderId);

    void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);

    void loadAsBitmapGridImage(@NonNull Context context, @NonNull String url,
                               @NonNull ImageView imageView, int placeholderId);
}
