/*
 * Read-only holder filled from the parsed answer; both fields stay null when absent, so check
 * image before showing anything.
 */
package com.syritra.yiban.entity;

import java.io.Serializable;

/**
 * Start-up popup. An empty image means there is no popup to show; jumpUrl is opened on a tap.
 */
public class PopupConfigBean implements Serializable {

    private String image;
    private String jumpUrl;

    public String getImage() {
        return image;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

}
