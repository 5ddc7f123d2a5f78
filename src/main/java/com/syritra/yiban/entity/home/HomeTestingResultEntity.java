/*
 * Holds the outcome of a test for one book and course. It stores whole-paper totals, the self
 * counts, a grade title, a pass flag, a star count, and a per-question explanation list. Each
 * explanation carries a correctness flag, explanation text, the question title and id, and two
 * option lists whose element types have the same two fields. Nothing here computes isPass, star or
 * the counts from the lists; they are stored as given. List getters return fields as stored, with
 * no empty fallback, so any list can be null.
 */
package com.syritra.yiban.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomeTestingResultEntity implements Serializable {

    /**
     * bookId and courseId are longs, matching the id types used in HomeTestingChoicePostEntity and
     * HomeTestingPaperEntity.
     */
    private long bookId;
    /**
     * Two pairs of ints, the count pair and the self pair. Nothing here checks that a self value
     * stays at or below its count value, or derives either pair from questionExplainVoList.
     */
    private int countQuestionGrade;
    private int countQuestionNum;
    private String gradeTitle;
    /**
     * isPass is stored as given, with no range check and no link to the grades in this class.
     */
    private int isPass;
    private int selfQuestionGrade;
    private int selfQuestionNum;
    private List<QuestionExplainVoListBean> questionExplainVoList;
    private long courseId;
    /**
     * star is a plain int stored as given; nothing here derives it from the grades or bounds it.
     */
    private int star;

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getCourseId() {
        return courseId;
    }


    public int getCountQuestionGrade() {
        return countQuestionGrade;
    }

    public void setCountQuestionGrade(int countQuestionGrade) {
        this.countQuestionGrade = countQuestionGrade;
    }

    public int getCountQuestionNum() {
        return countQuestionNum;
    }

    public void setCountQuestionNum(int countQuestionNum) {
        this.countQuestionNum = countQuestionNum;
    }

    public String getGradeTitle() {
        return gradeTitle;
    }

    public void setGradeTitle(String gradeTitle) {
        this.gradeTitle = gradeTitle;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public int getSelfQuestionGrade() {
        return selfQuestionGrade;
    }

    public void setSelfQuestionGrade(int selfQuestionGrade) {
        this.selfQuestionGrade = selfQuestionGrade;
    }

    public int getSelfQuestionNum() {
        return selfQuestionNum;
    }

    public void setSelfQuestionNum(int selfQuestionNum) {
        this.selfQuestionNum = selfQuestionNum;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }


    /**
     * Returns the stored list or null. Unlike HomeTestingPaperEntity's list getters, it applies no
     * empty-list fallback, so callers must check for null before iterating.
     */
    public List<QuestionExplainVoListBean> getQuestionExplainVoList() {
        return questionExplainVoList;
    }

    public void setQuestionExplainVoList(List<QuestionExplainVoListBean> questionExplainVoList) {
        this.questionExplainVoList = questionExplainVoList;
    }

    public static class QuestionExplainVoListBean implements Serializable {

        /**
         * isTrue is an int stored as given; nothing here sets it by comparing the right and self
         * option lists.
         */
        private int isTrue;
        private String questionExplain;
        private String questionTitle;
        private long questionTitleId;
        /**
         * The two option lists are independent: one can be empty or null while the other is not,
         * and their sizes need not match, for example when several right options exist.
         */
        private List<RightOptionInfoVoListBean> rightOptionInfoVoList;
        private List<SelfOptionInfoVoListBean> selfOptionInfoVoList;

        public int getIsTrue() {
            return isTrue;
        }

        public void setIsTrue(int isTrue) {
            this.isTrue = isTrue;
        }

        public String getQuestionExplain() {
            return questionExplain;
        }

        public void setQuestionExplain(String questionExplain) {
            this.questionExplain = questionExplain;
        }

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

        public List<RightOptionInfoVoListBean> getRightOptionInfoVoList() {
            return rightOptionInfoVoList;
        }

        public void setRightOptionInfoVoList(List<RightOptionInfoVoListBean> rightOptionInfoVoList) {
            this.rightOptionInfoVoList = rightOptionInfoVoList;
        }

        public List<SelfOptionInfoVoListBean> getSelfOptionInfoVoList() {
            return selfOptionInfoVoList;
        }

        public void setSelfOptionInfoVoList(List<SelfOptionInfoVoListBean> selfOptionInfoVoList) {
            this.selfOptionInfoVoList = selfOptionInfoVoList;
        }


        /**
         * This type and RightOptionInfoVoListBean have identical fields but are separate types. An
         * element of one list cannot be put into the other without copying its two fields.
         */
        public static class SelfOptionInfoVoListBean implements Serializable {

            private String optionContent;
            private long questionOptionId;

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

        /**
         * Neither option class overrides equals, so List.contains compares by identity. Matching a
         * self option against a right one has to compare questionOptionId values.
         */
        public static class RightOptionInfoVoListBean implements Serializable {

            private String optionContent;
            private long questionOptionId;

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
