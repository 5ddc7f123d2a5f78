/*
 * Models reading preferences as groups of tags, each tag holding only a label. Since matching is
 * by label text, two tags with the same label are treated as the same choice.
 */
package com.syritra.yiban.entity.mine;

import java.io.Serializable;
import java.util.List;

/**
 * A reading-preference group and its tags. Tags are matched against the user's choices by label.
 */
public class ReadHobby implements Serializable {

    private String label;
    private List<ChildrenBean> children;

    public String getLabel() {
        return label;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean implements Serializable {

        private String label;

        public String getLabel() {
            return label;
        }

    }
}
