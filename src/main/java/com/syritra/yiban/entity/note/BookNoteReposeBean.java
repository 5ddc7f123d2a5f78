/*
 * Holds a noteId and a tip string as received. Both getters return null until their setter runs.
 */
package com.syritra.yiban.entity.note;

import java.io.Serializable;

public class BookNoteReposeBean implements Serializable {
    private String noteId;
    private String tip;

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
