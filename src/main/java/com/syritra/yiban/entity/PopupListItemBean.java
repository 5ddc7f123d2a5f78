/*
 * Holds one entry of a local pop-up menu: a title, an int code and a selection flag. The flag is
 * the only value that can change after the entry is built.
 */
package com.syritra.yiban.entity;

import java.io.Serializable;

/**
 * A local menu entry (play speed, sleep timer, note menus). type is the entry's code that the
 * caller switches on; selected marks the current choice.
 */
public class PopupListItemBean implements Serializable {

    private String title;
    private int type;
    private boolean selected;

    /**
     * Leaves selected at Java's default false, so an entry built this way starts unselected.
     */
    public PopupListItemBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public PopupListItemBean(String title, int type, boolean selected) {
        this.title = title;
        this.type = type;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only the selection changes; title and type stay as constructed.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
