/*
 * Serializable result pairing a study-card permission flag with the card's details, typed as
 * BookListenProcess.StudyCardInfo.
 */
package com.syritra.yiban.entity;

import com.syritra.yiban.entity.book.BookListenProcess;

import java.io.Serializable;

public class StudyCard implements Serializable {


    /**
     *  是否有学习卡权限
     *  1：有
     *  0：没有
     */
    private int isHaveStudyCard;
    /**
     * The accessors are named get/setStudyCardInfo, but Java serialization records this field as
     * studyCardVo, so renaming the field changes the serialized form.
     */
    private BookListenProcess.StudyCardInfo studyCardVo;

    public int getIsHaveStudyCard() {
        return isHaveStudyCard;
    }

    public void setIsHaveStudyCard(int isHaveStudyCard) {
        this.isHaveStudyCard = isHaveStudyCard;
    }

    public BookListenProcess.StudyCardInfo getStudyCardInfo() {
        return studyCardVo;
    }

    public void setStudyCardInfo(BookListenProcess.StudyCardInfo studyCardInfo) {
        this.studyCardVo = studyCardInfo;
    }

}
