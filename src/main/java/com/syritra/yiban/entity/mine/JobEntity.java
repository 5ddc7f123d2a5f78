/*
 * Holds one job name read from the bundled list, plus a selection flag that starts false and
 * changes only through setSelect.
 */
package com.syritra.yiban.entity.mine;

import java.io.Serializable;

/**
 * A job of the bundled job list (assets/job.json), not an API bean. select is the local selection
 * flag.
 */
public class JobEntity implements Serializable {

    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
