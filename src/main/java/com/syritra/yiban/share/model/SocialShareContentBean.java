/*
 * Serializable holder for one share: title, description, type code, link and thumbnail URLs, and
 * an optional bitmap.
 */
package com.syritra.yiban.share.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class SocialShareContentBean implements Serializable {

    public String title;
    public String description;
    public int type;
    public String linkurl;
    public String thumburl;
    public Bitmap bitmapRes;
}
