/*
 * Holds a category's numeric id and display name. The name is the only mutable field, so a screen
 * can relabel a tab without touching its id.
 */
package com.syritra.yiban.entity.home;

import java.io.Serializable;

/**
 * A book category (home tabs, book list tabs, search tags). The tab named "推荐" is renamed locally
 * to "全部" by the book list screen.
 */
public class AliveCategoryBean implements Serializable {

    private int id;
    private String categoryName;

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

}
