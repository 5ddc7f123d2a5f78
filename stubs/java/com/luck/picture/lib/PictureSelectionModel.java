/*
 * Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector:picture_library 2.4.x), which
 * no registry serves. It hands back the images the user picks through the system's picker.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {
    /** The last selection started; its settings apply to the result that comes back. */
    static PictureSelectionModel current;

    private final PictureSelector selector;
    final int chooseMode;
    Context appContext;
    ImageEngine imageEngine;
    int maxSelectNum = 9;
    boolean enableCrop;
    boolean isCompress;
    boolean isCamera = true;
    boolean circleDimmedLayer;
    boolean showCropFrame = true;
    int aspectRatioX;
    int aspectRatioY;

    public PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        this.isCompress = isCompress;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        this.circleDimmedLayer = circleDimmedLayer;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
        return this;
    }

    /** Opens the system's image picker; the result comes back to the activity under requestCode. */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        appContext = activity.getApplicationContext();
        current = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only whether more than one may be picked is passed on, so the count is not capped. Crop,
        // camera, aspect and engine settings are stored but not applied, whereas the library opens
        // its own gallery that enforces them.
        if (maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
