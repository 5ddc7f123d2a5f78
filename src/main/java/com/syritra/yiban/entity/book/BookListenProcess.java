package com.syritra.yiban.entity.book;

import java.io.Serializable;

/**
 * Answer of saveCreditAndTime. No code in this source reads a member of it or of StudyCardInfo
 * (StudyCard.studyCardVo is only handed on to the absent ReadPresent), so both have no fields yet.
 */
public class BookListenProcess implements Serializable {

    public static class StudyCardInfo implements Serializable {

    }
}
