/*
 * Describes the newest release: its version code and name, a title and description for the update
 * dialog, the APK link, and whether the update is forced.
 */
package com.syritra.yiban.entity.mine;

import java.io.Serializable;

/**
 * Latest app version. Serializable because Navigator passes it in an Intent.
 */
public class NewestVersionInfo implements Serializable {

    /**
     * Decimal version code, compared with Integer.parseInt against the installed one.
     */
    private String versionCode;
    /**
     * Version name.
     */
    private String version;
    private String versionTitle;
    /**
     * Literal "\n" sequences are shown as line breaks.
     */
    private String versionDesc;
    /**
     * APK download URL.
     */
    private String jumpUrl;
    /**
     * 1: the update cannot be dismissed.
     */
    private int forcedUpdate;

    /**
     * Integer.parseInt throws NumberFormatException on null or on non-digit text such as "1.2", so
     * this value must hold digits only. For example, "105" against an installed 104 means an
     * update is available.
     */
    public String getVersionCode() {
        return versionCode;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionTitle() {
        return versionTitle;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getForcedUpdate() {
        return forcedUpdate;
    }

}
