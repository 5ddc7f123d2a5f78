/*
 * Declares no members of its own; the only content is the nested StudyCardInfo, which carries the
 * URL of a study card's page and leaves cardUrl null when it is not filled.
 */
package com.syritra.yiban.entity.book;

import java.io.Serializable;

/**
 * Answer of saveCreditAndTime. No code in this source reads a member of it. StudyCardInfo is the
 * study card (StudyCard.studyCardVo), which ReadPresent.openStudyCard opens by its page's URL.
 */
public class BookListenProcess implements Serializable {

    public static class StudyCardInfo implements Serializable {

        private String cardUrl;

        public String getCardUrl() {
            return cardUrl;
        }
    }
}
