/*
 * Serializable holder of one long total, whose clone gives an independent copy.
 */
package com.syritra.yiban.entity;

import java.io.Serializable;

public class WelfareStudyRecordBean implements Serializable,Cloneable {
    public long totalLove;


    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies the primitive totalLove, so the copy shares nothing; the catch
            // cannot fire, because the class implements Cloneable.
            o = (WelfareStudyRecordBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
