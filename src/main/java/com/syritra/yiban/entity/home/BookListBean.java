/*
 * Models one book list with its validity window, three member-day counts, an optional task, and
 * the books it holds. Every type here is Serializable, so the whole graph can go through Java
 * serialization. Getters return fields directly with no defaults, so the list and nested-bean
 * getters can return null. The outer bean's time fields stay strings, while the task's leftTime is
 * a long; nothing here parses or compares them. customerServiceUrl has a getter but no setter.
 */
package com.syritra.yiban.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：书单
 */
public class BookListBean implements Serializable {

    /**
     * id is an int while userId is a long, so copying userId into an int-typed id elsewhere would
     * narrow it.
     */
    private int id;
    private long userId;
    private int categoryId;
    private int listType;
    private int booklistConfigId;
    /**
     * validStartTime and validEndTime are raw strings. Any comparison with the current time must
     * parse them first, and nothing here checks that start comes before end.
     */
    private String validStartTime;
    private String validEndTime;
    /**
     * isAlive and listType are plain ints with no range checks; their meaning is assigned outside
     * this class.
     */
    private int isAlive;
    private String booklistName;
    private String coverUrl;
    private String listDesc;
    private String recommendCondition;
    private String gmtCreated;
    private String gmtUpdate;
    /**
     * Three separate member-day counts. Nothing here sums them or rejects negative values, so any
     * total must be computed by the caller.
     */
    private int rewardMemberDays;
    private int taskMemberDays;
    private int invitationMemberDays;
    /**
     * No setter writes this field, so it stays null unless filled by a field-level write such as
     * Java deserialization.
     */
    private String customerServiceUrl;
    /**
     * Kept alongside coverUrl; this class does not choose between the two, so the caller decides
     * which cover to show.
     */
    private String customizeCoverUrl;
    /**
     * Null when no task is attached; getBooklistTask returns it as is, with no default object.
     */
    private BooklistTaskBean booklistTask;
    /**
     * setBookVoList keeps the caller's list reference rather than a copy, so later changes to that
     * list show through. getBookVoList returns null when the list was never set.
     */
    private List<BookVoListBean> bookVoList;

    public int getId() {
        return id;
    }

    public String getCustomerServiceUrl() {
        return customerServiceUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getBooklistConfigId() {
        return booklistConfigId;
    }

    public void setBooklistConfigId(int booklistConfigId) {
        this.booklistConfigId = booklistConfigId;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public int getIsAlive() {
        return isAlive;
    }

    public void setIsAlive(int isAlive) {
        this.isAlive = isAlive;
    }

    public String getBooklistName() {
        return booklistName;
    }

    public void setBooklistName(String booklistName) {
        this.booklistName = booklistName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getListDesc() {
        return listDesc;
    }

    public void setListDesc(String listDesc) {
        this.listDesc = listDesc;
    }

    public String getRecommendCondition() {
        return recommendCondition;
    }

    public void setRecommendCondition(String recommendCondition) {
        this.recommendCondition = recommendCondition;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public void setGmtCreated(String gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public String getGmtUpdate() {
        return gmtUpdate;
    }

    public void setGmtUpdate(String gmtUpdate) {
        this.gmtUpdate = gmtUpdate;
    }

    public int getRewardMemberDays() {
        return rewardMemberDays;
    }

    public void setRewardMemberDays(int rewardMemberDays) {
        this.rewardMemberDays = rewardMemberDays;
    }

    public int getTaskMemberDays() {
        return taskMemberDays;
    }

    public void setTaskMemberDays(int taskMemberDays) {
        this.taskMemberDays = taskMemberDays;
    }

    public int getInvitationMemberDays() {
        return invitationMemberDays;
    }

    public void setInvitationMemberDays(int invitationMemberDays) {
        this.invitationMemberDays = invitationMemberDays;
    }

    public String getCustomizeCoverUrl() {
        return customizeCoverUrl;
    }

    public void setCustomizeCoverUrl(String customizeCoverUrl) {
        this.customizeCoverUrl = customizeCoverUrl;
    }

    public BooklistTaskBean getBooklistTask() {
        return booklistTask;
    }

    public void setBooklistTask(BooklistTaskBean booklistTask) {
        this.booklistTask = booklistTask;
    }

    public List<BookVoListBean> getBookVoList() {
        return bookVoList;
    }

    public void setBookVoList(List<BookVoListBean> bookVoList) {
        this.bookVoList = bookVoList;
    }

    /**
     * Implements Serializable, so a BookListBean whose booklistTask is non-null can be serialized
     * with Java serialization.
     */
    public static class BooklistTaskBean implements Serializable {

        /**
         * leftTime and systemTime have getters but no setters, so they hold 0 and null unless
         * written at field level, for example by deserialization.
         */
        private long leftTime;
        private String taskEndTime;
        /**
         * Typed as Object, so it can hold any assigned value; callers must check its runtime type
         * before casting.
         */
        private Object finishTime;
        /**
         * A plain int with no range check; its values are interpreted outside this class.
         */
        private int status;
        private String systemTime;

        public long getLeftTime() {
            return leftTime;
        }


        public String getSystemTime() {
            return systemTime;
        }


        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTaskEndTime() {
            return taskEndTime;
        }

        public void setTaskEndTime(String taskEndTime) {
            this.taskEndTime = taskEndTime;
        }

        public Object getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(Object finishTime) {
            this.finishTime = finishTime;
        }
    }

    /**
     * Also Serializable, so a non-empty bookVoList is serialized along with the outer bean by Java
     * serialization.
     */
    public static class BookVoListBean implements Serializable {

        private int id;
        private String bookName;
        private String author;
        private String coverUrl;
        private String briefIntroduction;
        /**
         * A plain int with no clamping, so nothing here bounds it to any range.
         */
        private int finishingRate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getBriefIntroduction() {
            return briefIntroduction;
        }

        public void setBriefIntroduction(String briefIntroduction) {
            this.briefIntroduction = briefIntroduction;
        }

        public int getFinishingRate() {
            return finishingRate;
        }

        public void setFinishingRate(int finishingRate) {
            this.finishingRate = finishingRate;
        }
    }
}
