/*
 * Plain holder of four pixel margins; its fields are public and can be changed after construction.
 */
package com.syritra.yiban.widget.recycler;

/**
 * Margins (pixels) around each item of a list, handed to a SpacesItemDecoration.
 */
public class RecyclerViewItemMargin {

    public int left;
    public int top;
    public int right;
    public int bottom;

    public RecyclerViewItemMargin(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
