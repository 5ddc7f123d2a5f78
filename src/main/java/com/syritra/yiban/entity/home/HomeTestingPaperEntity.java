/*
 * Describes one test paper: a paper info object with ids, title and content, plus a list of
 * questions, each with a type, title, title id and options. The question-list and option-list
 * getters return a fresh empty ArrayList when their field is null, so callers can iterate without
 * null checks; items added to that returned list are not kept. getPaperInfoVo has no such fallback
 * and can return null. Each option starts with isChoose set to 0 and can be changed through
 * setIsChoose, so option objects can carry a selection state.
 */
package com.syritra.yiban.entity.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeTestingPaperEntity implements Serializable {
    public PaperInfoVoBean getPaperInfoVo() {
        return paperInfoVo;
    }

    public void setPaperInfoVo(PaperInfoVoBean paperInfoVo) {
        this.paperInfoVo = paperInfoVo;
    }

    /**
     * When the field is null, this builds a new empty list on every call and does not store it.
     * When the field is set, it returns the stored list itself, so edits through it change this
     * entity.
     */
    public List<QuestionInfoVoListBean> getQuestionInfoVoList() {
        if (questionInfoVoList == null) {
            return new ArrayList<>();
        }
        return questionInfoVoList;
    }

    public void setQuestionInfoVoList(List<QuestionInfoVoListBean> questionInfoVoList) {
        this.questionInfoVoList = questionInfoVoList;
    }

    private PaperInfoVoBean paperInfoVo;
    private List<QuestionInfoVoListBean> questionInfoVoList;

    /**
     * paperId and courseId are longs; nothing here ties them to the questions in
     * questionInfoVoList.
     */
    public static class PaperInfoVoBean implements Serializable {

        private long paperId;
        private long courseId;
        private String paperTitle;
        private String paperContent;

        public long getPaperId() {
            return paperId;
        }

        public void setPaperId(long paperId) {
            this.paperId = paperId;
        }

        public long getCourseId() {
            return courseId;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public String getPaperTitle() {
            return paperTitle;
        }

        public void setPaperTitle(String paperTitle) {
            this.paperTitle = paperTitle;
        }

        public String getPaperContent() {
            return paperContent;
        }

        public void setPaperContent(String paperContent) {
            this.paperContent = paperContent;
        }


    }

    public static class QuestionInfoVoListBean implements Serializable {

        /**
         * questionType is a plain int with no check, and this class never branches on it.
         */
        private int questionType;
        private String questionTitle;
        private long questionTitleId;
        private List<OptionInfoVoListBean> optionInfoVoList;

        public long getQuestionTitleId() {
            return questionTitleId;
        }

        public void setQuestionTitleId(long questionTitleId) {
            this.questionTitleId = questionTitleId;
        }

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public void setQuestionTitle(String questionTitle) {
            this.questionTitle = questionTitle;
        }

        /**
         * Applies the same fallback as getQuestionInfoVoList to each question, so a question with
         * no options yields an empty list rather than null.
         */
        public List<OptionInfoVoListBean> getOptionInfoVoList() {
            if (optionInfoVoList == null) {
                return new ArrayList<>();
            }
            return optionInfoVoList;
        }

        public void setOptionInfoVoList(List<OptionInfoVoListBean> optionInfoVoList) {
            this.optionInfoVoList = optionInfoVoList;
        }

        public static class OptionInfoVoListBean implements Serializable {

            private String optionContent;
            private long questionOptionId;
            /**
             * Initialized to 0 and changed only through setIsChoose; nothing here restricts which
             * values it accepts.
             */
            private int isChoose = 0;

            public int getIsChoose() {
                return isChoose;
            }

            public void setIsChoose(int isChoose) {
                this.isChoose = isChoose;
            }

            public long getQuestionOptionId() {
                return questionOptionId;
            }

            public void setQuestionOptionId(long questionOptionId) {
                this.questionOptionId = questionOptionId;
            }

            public String getOptionContent() {
                return optionContent;
            }

            public void setOptionContent(String optionContent) {
                this.optionContent = optionContent;
            }
        }
    }
}
