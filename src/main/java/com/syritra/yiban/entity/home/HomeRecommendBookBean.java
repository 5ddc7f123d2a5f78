/*
 * Groups home-page recommendation sections: four book lists, a list of categories that each hold
 * their own books, and an entrance to a custom book list. Every list getter returns a fresh empty
 * ArrayList when its field is null, but does not store it back. So items added to that returned
 * list are lost, and the next call gives another new list. The entrance and book-list value
 * objects have only getters, and getBookListEntranceVo can return null. All nested types are
 * Serializable, so the whole graph can go through Java serialization.
 */
package com.syritra.yiban.entity.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeRecommendBookBean implements Serializable {
    /**
     * If freeListenList was never set or was set to null, this returns a new empty list. Otherwise
     * it returns the stored list itself, so changes made through it change this bean.
     */
    public List<HomeBookBean> getFreeListenList() {
        if (freeListenList == null) {
            return new ArrayList<>();
        }
        return freeListenList;
    }

    /**
     * Stores the given list without copying it. Passing null makes the getter fall back to an
     * empty list again.
     */
    public void setFreeListenList(List<HomeBookBean> freeListenList) {
        this.freeListenList = freeListenList;
    }

    public List<HomeBookBean> getWeekCommendList() {
        if (weekCommendList == null) {
            return new ArrayList<>();
        }
        return weekCommendList;
    }

    public void setWeekCommendList(List<HomeBookBean> weekCommendList) {
        this.weekCommendList = weekCommendList;
    }

    public List<HomeBookBean> getNewBookCommendList() {
        if (newBookCommendList == null) {
            return new ArrayList<>();
        }
        return newBookCommendList;
    }

    public void setNewBookCommendList(List<HomeBookBean> newBookCommendList) {
        this.newBookCommendList = newBookCommendList;
    }

    public List<HomeBookBean> getFamousColumnList() {
        if (famousColumnList == null) {
            return new ArrayList<>();
        }
        return famousColumnList;
    }

    public void setFamousColumnList(List<HomeBookBean> famousColumnList) {
        this.famousColumnList = famousColumnList;
    }

    /**
     * Uses the same null-to-empty rule as the book lists, so a caller can loop over categories
     * without a null check even when the field is unset.
     */
    public List<HomeCategoryListBean> getAliveCategoryVoList() {
        if (aliveCategoryVoList == null) {
            return new ArrayList<>();
        }
        return aliveCategoryVoList;
    }

    /**
     * Has no null guard: returns null when the entrance object is absent, so callers must check
     * before reading from it.
     */
    public BookListEntranceVo getBookListEntranceVo() {
        return bookListEntranceVo;
    }

    /**
     * Getter-only value object; with no setters or constructor here, its fields change only
     * through field-level writes such as deserialization.
     */
    public static class BookListVo implements Serializable {

        private String id;
        private String coverUrl;
        private String listName;
        private String listDesc;

        public String getId() {
            return id;
        }

        public String getCoverUrl() {
            return coverUrl;
        }


        public String getListName() {
            return listName;
        }


        public String getListDesc() {
            return listDesc;
        }

    }

    /**
     * Each category carries a sortIndex, but nothing here sorts the categories; ordering by it is
     * left to the caller.
     */
    public static class HomeCategoryListBean implements Serializable {

        private int id;
        private String categoryName;
        private String categoryDesc;
        private int sortIndex;
        private List<HomeBookBean> categoryBookVoList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryDesc() {
            return categoryDesc;
        }

        public void setCategoryDesc(String categoryDesc) {
            this.categoryDesc = categoryDesc;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        /**
         * Applies the same empty-list fallback to each category, so a category with no books
         * yields an empty list rather than null.
         */
        public List<HomeBookBean> getCategoryBookVoList() {
            if (categoryBookVoList == null) {
                return new ArrayList<>();
            }
            return categoryBookVoList;
        }

        public void setCategoryBookVoList(List<HomeBookBean> categoryBookVoList) {
            this.categoryBookVoList = categoryBookVoList;
        }
    }

    public void setAliveCategoryVoList(List<HomeCategoryListBean> aliveCategoryVoList) {
        this.aliveCategoryVoList = aliveCategoryVoList;
    }

    private List<HomeBookBean> freeListenList;
    private List<HomeBookBean> weekCommendList;
    private List<HomeBookBean> newBookCommendList;
    private List<HomeBookBean> famousColumnList;
    private List<HomeCategoryListBean> aliveCategoryVoList;//专题推荐
    private BookListEntranceVo bookListEntranceVo;//专属书单入口

    /**
     * isHaveBookList is an int with no meaning assigned here. booklistVo is returned without a
     * null guard, so callers should check booklistVo itself before use.
     */
    public static class BookListEntranceVo implements Serializable {

        private int isHaveBookList;
        private String customizeCoverUrl;
        private BookListVo booklistVo;

        public int getIsHaveBookList() {
            return isHaveBookList;
        }

        public String getCustomizeCoverUrl() {
            return customizeCoverUrl;
        }

        public BookListVo getBooklistVo() {
            return booklistVo;
        }

    }
}
