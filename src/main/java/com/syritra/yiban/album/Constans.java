/*
 * Shared intent extra keys and codes, so the album's selector and preview pages agree on what they
 * pass each other.
 */
package com.syritra.yiban.album;

/**
 * Intent extras and codes of the album pages (image selector and preview).
 */
public final class Constans {
    /** int: how many images may be selected; 0 or less means no limit. */
    public static final String MAX_SELECT_COUNT = "max_select_count";
    /** boolean: only one image may be selected. */
    public static final String IS_SINGLE = "is_single";
    /** int: the image the preview starts at. */
    public static final String POSITION = "position";
    /** boolean, in the preview's result: whether the user confirmed the selection there. */
    public static final String IS_CONFIRM = "is_confirm";
    /** Request code of the preview, and the result code it answers with. */
    public static final int RESULT_CODE = 0x00000012;

    /**
     * Holds constants only and cannot be instantiated.
     */
    private Constans() {
    }
}
