/*
 * Carries the category names offered when a book list is generated, plus the whole number of
 * member days given as the reward. The nested bean holds just a name.
 */
package com.syritra.yiban.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * Categories offered when generating a book list, and the member days rewarded for it.
 */
public class BookCategoryBean implements Serializable {

    private List<BookCategoriesBean> bookCategories;
    /**
     * It is 0 when the answer omits it.
     */
    private int rewardMemberDays;

    public List<BookCategoriesBean> getBookCategories() {
        return bookCategories;
    }

    public int getRewardMemberDays() {
        return rewardMemberDays;
    }

    public static class BookCategoriesBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

    }
}
