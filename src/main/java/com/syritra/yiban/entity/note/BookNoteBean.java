/*
 * Holds one book note: its ids, book and author details, counts and flags, all kept as strings,
 * plus an ordered list of content blocks marked by type as text or image. Most string getters turn
 * null into an empty string, so callers can use the result without a null check. The derived
 * getters each walk noteContent in list order. One joins the text blocks with newlines, one counts
 * the characters of the text blocks, and one collects up to three image contents. The nested
 * BookNoteContentBean is both a content block and a holder for the fields its convenience
 * constructors fill.
 */
package com.syritra.yiban.entity.note;

import android.text.TextUtils;

import com.syritra.yiban.baselibrary.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so every field type, including the nested content bean, must stay
 * serializable for Java serialization of this object to succeed.
 */
public class BookNoteBean implements Serializable {
    /**
     * Public fields start null and may be written directly. Reading through the getters gives an
     * empty string instead of null.
     */
    public String bookId;
    public String chapterId;
    public String noteId;
    public String noteTitle;
    public String noteContentBak;
    public String author;
    public String coverUrl;
    public String bookName;
    public String bookVisit;
    public String userId;
    public String nickname;
    public String avatar;
    public String isPublic;
    public String noteType;
    public String reviewState;
    public String likeType;
    /**
     * Counts such as wordCount, imgCount and likeCount are held as strings, and nothing here
     * parses them as numbers.
     */
    public String wordCount;
    public String imgCount;
    public String likeCount;
    public String gmtCreated;
    public String gmtUpdate;
    public String updateTime;
    public String createTime;
    /**
     * The only primitive field, so it reads 0 until set, and its getter does no null mapping.
     */
    public int isActiveNote;

    public String isOwn;

    public String machineReviewState;

    public String noteAuthorId;
    public String realLikeCount;

    /**
     * The order of this list is the order every derived getter below reads the blocks in.
     */
    public List<BookNoteContentBean> noteContent;


    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getNoteAuthorId() {
        return noteAuthorId == null ? "" : noteAuthorId;
    }

    public String getNoteId() {
        return noteId == null ? "" : noteId;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBookId() {
        return bookId == null ? "" : bookId;
    }

    public String getChapterId() {
        return chapterId == null ? "" : chapterId;
    }

    public String getNoteTitle() {
        return noteTitle == null ? "" : noteTitle;
    }

    public int getIsActiveNote() {
        return isActiveNote;
    }

    public void setIsActiveNote(int isActiveNote) {
        this.isActiveNote = isActiveNote;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public String getNoteContentBak() {
        return noteContentBak == null ? "" : noteContentBak;
    }

    public void setNoteContentBak(String noteContentBak) {
        this.noteContentBak = noteContentBak;
    }

    public String getGmtCreated() {
        return gmtCreated == null ? "" : gmtCreated;
    }

    public void setGmtCreated(String gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public String getCoverUrl() {
        return coverUrl == null ? "" : coverUrl;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getUpdateTime() {
        return updateTime == null ? "" : updateTime;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAuthor() {
        return author == null ? "" : author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookName() {
        return bookName == null ? "" : bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookVisit() {
        return bookVisit == null ? "" : bookVisit;
    }

    public String getLikeCount() {
        return likeCount == null ? "" : likeCount;
    }

    public String getRealLikeCount() {
        return realLikeCount == null ? "" : realLikeCount;
    }

    public String getGmtUpdate() {
        return gmtUpdate == null ? "" : gmtUpdate;
    }

    public void setGmtUpdate(String gmtUpdate) {
        this.gmtUpdate = gmtUpdate;
    }

    public String getNoteType() {
        return noteType == null ? "" : noteType;
    }

    public String getReviewState() {
        return reviewState == null ? "" : reviewState;
    }

    public String getIsPublic() {
        return isPublic == null ? "" : isPublic;
    }

    public String getLikeType() {
        return likeType == null ? "" : likeType;
    }

    public String getIsOwn() {
        return isOwn == null ? "" : isOwn;
    }

    public String getWordCount() {
        return wordCount == null ? "" : wordCount;
    }

    public String getImgCount() {
        return imgCount == null ? "" : imgCount;
    }

    public String getMachineReviewState() {
        return machineReviewState == null ? "" : machineReviewState;
    }

    /**
     * Returns a new empty list when the field is null without storing it, so anything added to
     * that result is lost. Use setNoteContent to attach blocks.
     */
    public List<BookNoteContentBean> getNoteContent() {
        if (noteContent == null){
            return new ArrayList<>();
        }
        return noteContent;
    }

    public void setNoteContent(List<BookNoteContentBean> noteContent) {
        this.noteContent = noteContent;
    }

    /**
     * Parses gmtCreated with the pattern yyyy-MM-dd HH:mm:ss and passes the epoch milliseconds to
     * DateUtils.getRelativeTime. The text it returns comes from that helper. The getter hands the
     * parser "" rather than null when gmtCreated is unset.
     */
    public String getNoteCreateTime() {
        return DateUtils.getRelativeTime(DateUtils.parseDate(getGmtCreated(), "yyyy-MM-dd HH:mm:ss").getTime());
    }

    /**
     * Joins the content of the text blocks in list order, with one newline between them, and skips
     * image blocks. For example, text "a", image "u", text "b" gives "a\nb". A null or empty list
     * gives "".
     */
    public String getNoteContentStr() {
        if (noteContent != null && noteContent.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (BookNoteContentBean noteContentBean : noteContent) {
                // getType never returns null, so this equals call works for blocks that have no
                // type.
                if (noteContentBean.getType().equals("text")){
                    // A newline is added only once the buffer holds something, so the result never
                    // starts with one. A leading text block with empty content adds nothing and no
                    // separator.
                    if (!TextUtils.isEmpty(stringBuffer.toString())) {
                        stringBuffer.append("\n");
                    }
                       stringBuffer.append(noteContentBean.getContent());

                }
            }
            return stringBuffer.toString();
        }
        return "";
    }

    /**
     * Concatenates the text block contents without separators and returns their character count as
     * a decimal string. For example, "ab" and "cde" give "5", while getNoteContentStr for the same
     * blocks would be six characters because of its newline. A null or empty list gives "", not
     * "0". A list of only images gives "0".
     */
    public String getNoteContentLength() {
        if (noteContent != null && noteContent.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (BookNoteContentBean noteContentBean : noteContent) {
                if (noteContentBean.getType().equals("text")){
                    stringBuffer.append(noteContentBean.getContent());
                }
            }
            return "" + stringBuffer.toString().length();
        }
        return "";
    }

    /**
     * Collects the contents of image blocks in list order and keeps only the first three. Returns
     * null when noteContent is null or empty, but an empty list when the list holds only text
     * blocks, so callers must handle both.
     */
    public List<String> getNoteContentImg() {
        List<String> noteImgList = new ArrayList<>();
        if (noteContent != null && noteContent.size() > 0) {
            for (BookNoteContentBean noteContentBean : noteContent) {
                if (noteContentBean.getType().equals("image")) {
                    // The cap is checked inside the loop, so later images are still visited and
                    // dropped. Five images yield the first three.
                    if (noteImgList.size() < 3){
                        noteImgList.add(noteContentBean.getContent());
                    }
                }
            }
            return noteImgList;
        }
        return null;
    }

    /**
     * One block of a note. content is public and set directly, while type is private and can
     * change only through setType.
     */
    public static class BookNoteContentBean implements Serializable {
        public String content;
        /**
         * An int, so it reads 0 unless a constructor or direct write sets it.
         */
        public int detailType;
        public String title;


        public String avatar;
        public String nickname;
        public String isPublic;
        public String gmtCreated;
        public String wordsNum;
        public String likeCount;
        public String likeType;

        public String coverUrl;
        public String bookName;
        public String author;

        private String type;

        public BookNoteContentBean() {
        }

        /**
         * Fills detailType and the user and like fields. Every other field stays null, and its
         * getter returns "".
         */
        public BookNoteContentBean(int detailType, String avatar, String nickname, String isPublic,
                                   String gmtCreated, String wordsNum, String likeCount, String likeType) {
            this.detailType = detailType;
            this.avatar = avatar;
            this.nickname = nickname;
            this.isPublic = isPublic;
            this.gmtCreated = gmtCreated;
            this.wordsNum = wordsNum;
            this.likeCount = likeCount;
            this.likeType = likeType;
        }

        /**
         * Fills detailType and the book fields only. The other strings stay null and read as ""
         * through their getters.
         */
        public BookNoteContentBean(int detailType, String coverUrl, String bookName, String author) {
            this.detailType = detailType;
            this.coverUrl = coverUrl;
            this.bookName = bookName;
            this.author = author;
        }

        /**
         * Fills only detailType and title.
         */
        public BookNoteContentBean(int detailType, String title) {
            this.detailType = detailType;
            this.title = title;
        }
        public String getType() {
            return type == null ? "" : type;
        }

        public String getContent() {
            return content == null?"":content;
        }

        public String getWordsNum() {
            return wordsNum == null?"":wordsNum;
        }
        public int getDetailType() {
            return detailType;
        }

        public String getTitle() {
            return title == null ?"":title;
        }

        public String getAvatar() {
            return avatar == null ?"":avatar;
        }

        public String getNickname() {
            return nickname == null ?"":nickname;
        }

        public String getIsPublic() {
            return isPublic == null ?"":isPublic;
        }

        public String getGmtCreated() {
            return gmtCreated == null ? "":gmtCreated;
        }

        public String getLikeCount() {
            return likeCount == null?"":likeCount;
        }

        public String getCoverUrl() {
            return coverUrl == null?"":coverUrl;
        }

        public String getBookName() {
            return bookName == null?"":bookName;
        }

        public String getAuthor() {
            return author == null?"":author;
        }

        /**
         * Stores "" for null, which matches the empty string getType returns for an unset type.
         */
        public void setType(String type) {
            this.type = type == null?"":type;
        }

        public String getLikeType() {
            return likeType == null  ? "":likeType;
        }
    }


}
