/*
 * Holds answer choices for a test: bookId, paperId and courseId identify the context. Each
 * question entry carries its title, its title id, and a list of options with an isChoose flag. Its
 * nesting matches the question and option data in HomeTestingPaperEntity, sharing questionTitle,
 * questionTitleId, optionContent, questionOptionId and isChoose, so values can be copied across
 * field by field. Getters return fields directly with no empty-list fallback, unlike
 * HomeTestingPaperEntity, so questionDtoList and each option list can be null.
 */
package com.syritra.yiban.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomeTestingChoicePostEntity implements Serializable {

    private long bookId;
    private long paperId;
    private long courseId;
    private List<QuestionDtoListBean> questionDtoList;

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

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

    public List<QuestionDtoListBean> getQuestionDtoList() {
        return questionDtoList;
    }

    public void setQuestionDtoList(List<QuestionDtoListBean> questionDtoList) {
        this.questionDtoList = questionDtoList;
    }

    public static class QuestionDtoListBean implements Serializable {

        private String questionTitle;
        private long questionTitleId;
        /**
         * Holds a whole list of option beans, each with its own questionOptionId, rather than a
         * single id.
         */
        private List<QuestionOptionIdBean> questionOptionId;

        public String getQuestionTitle() {
            return questionTitle;
        }

        public void setQuestionTitle(String questionTitle) {
            this.questionTitle = questionTitle;
        }

        public long getQuestionTitleId() {
            return questionTitleId;
        }

        public void setQuestionTitleId(long questionTitleId) {
            this.questionTitleId = questionTitleId;
        }

        public List<QuestionOptionIdBean> getQuestionOptionId() {
            return questionOptionId;
        }

        public void setQuestionOptionId(List<QuestionOptionIdBean> questionOptionId) {
            this.questionOptionId = questionOptionId;
        }

        public static class QuestionOptionIdBean implements Serializable {

            /**
             * Starts at the int default 0. Nothing here limits the values setIsChoose accepts.
             */
            private int isChoose;
            private String optionContent;
            private long questionOptionId;

            public int getIsChoose() {
                return isChoose;
            }

            public void setIsChoose(int isChoose) {
                this.isChoose = isChoose;
            }

            public String getOptionContent() {
                return optionContent;
            }

            public void setOptionContent(String optionContent) {
                this.optionContent = optionContent;
            }

            public long getQuestionOptionId() {
                return questionOptionId;
            }

            public void setQuestionOptionId(long questionOptionId) {
                this.questionOptionId = questionOptionId;
            }
        }
    }
}
