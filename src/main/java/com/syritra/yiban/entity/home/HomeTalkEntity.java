/*
 * Carries the two column lists the famous-column screen shows, each a list of TalkAuthorInfo with
 * the column's id, cover, name, brief introduction, author and speaker. Neither list has an
 * initial value, so an answer that omits one leaves it null rather than empty.
 */
package com.syritra.yiban.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * Famous-column list: the new columns and the recommended ones.
 */
public class HomeTalkEntity implements Serializable {

    private List<TalkAuthorInfo> newColumnVos;
    private List<TalkAuthorInfo> commendColumnVos;

    public List<TalkAuthorInfo> getNewColumnVos() {
        return newColumnVos;
    }

    public List<TalkAuthorInfo> getCommendColumnVos() {
        return commendColumnVos;
    }

    /**
     * One famous column. id is the column's book id.
     */
    public static class TalkAuthorInfo implements Serializable {

        /**
         * A long, matching the book ids of the other beans, so it can be passed wherever a book id
         * is expected.
         */
        private long id;
        private String coverUrl;
        private String bookName;
        private String briefIntroduction;
        private String author;
        private String speaker;

        public long getId() {
            return id;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBriefIntroduction() {
            return briefIntroduction;
        }

        public String getAuthor() {
            return author;
        }

        public String getSpeaker() {
            return speaker;
        }

    }
}
