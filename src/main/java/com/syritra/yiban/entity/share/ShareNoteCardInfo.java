/*
 * Holds the data for a shared note card. It carries the sharer's nickname and avatar, the note
 * author's nickname and avatar, the note title and content blocks, the book cover, name and
 * author, extra image URLs, a day count, a share URL, and a list of card styles. Unlike
 * BookNoteBean, the getters return fields as stored, so strings and the imgUrlOther and
 * noteContent lists may be null. Only getShareCardStyles substitutes an empty list.
 * getNoteContentStr flattens the text blocks of noteContent into one newline-separated string.
 */
package com.syritra.yiban.entity.share;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareNoteCardInfo implements Serializable {

    private String nickname;
    private String avatar;
    private String info;
    private String imgUrl;
    /**
     * An int, so it reads 0 when unset.
     */
    private int days;
    private String shareUrl;
    private String noteAuthorNickname;
    private String noteAuthorAvatar;
    private List<ShareCardStyle> shareCardStyles;

    /**
     * Returns a fresh empty list when the field is null without storing it, so additions to that
     * result do not reach this object. Use setShareCardStyles instead.
     */
    public List<ShareCardStyle> getShareCardStyles() {
        if (shareCardStyles == null) {
            return new ArrayList<>();
        }
        return shareCardStyles;
    }

    public void setShareCardStyles(List<ShareCardStyle> shareCardStyles) {
        this.shareCardStyles = shareCardStyles;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * One visual variant of the card. Colors and image addresses are plain strings that are
     * neither parsed nor checked here, and each getter may return null.
     */
    public static class ShareCardStyle implements Serializable {
        private String styleName;
        private String bgImgUrl;
        private String dateTextColor;
        private String sloganTextColor;
        private String qrcodeDescTextColor;
        private String thumbnailTextColor;
        private String thumbImg;
        private String thumbColor;

        public String getStyleName() {
            return styleName;
        }

        public void setStyleName(String styleName) {
            this.styleName = styleName;
        }

        public String getBgImgUrl() {
            return bgImgUrl;
        }

        public void setBgImgUrl(String bgImgUrl) {
            this.bgImgUrl = bgImgUrl;
        }

        public String getDateTextColor() {
            return dateTextColor;
        }

        public void setDateTextColor(String dateTextColor) {
            this.dateTextColor = dateTextColor;
        }

        public String getSloganTextColor() {
            return sloganTextColor;
        }

        public void setSloganTextColor(String sloganTextColor) {
            this.sloganTextColor = sloganTextColor;
        }

        public String getQrcodeDescTextColor() {
            return qrcodeDescTextColor;
        }

        public void setQrcodeDescTextColor(String qrcodeDescTextColor) {
            this.qrcodeDescTextColor = qrcodeDescTextColor;
        }

        public String getThumbnailTextColor() {
            return thumbnailTextColor;
        }

        public void setThumbnailTextColor(String thumbnailTextColor) {
            this.thumbnailTextColor = thumbnailTextColor;
        }

        public String getThumbImg() {
            return thumbImg;
        }

        public void setThumbImg(String thumbImg) {
            this.thumbImg = thumbImg;
        }

        public String getThumbColor() {
            return thumbColor;
        }

        public void setThumbColor(String thumbColor) {
            this.thumbColor = thumbColor;
        }
    }

    /**
     * These fields sit after the nested class but are still instance fields of ShareNoteCardInfo.
     * Their position in the source has no effect.
     */
    private String noteTitle;
    private String noteContentBak;
    private String gmtCreated;

    private String coverUrl;
    private String bookName;
    private String author;

    /**
     * Both lists may be null, since their getters return the fields unchanged.
     */
    private List<String> imgUrlOther;
    private List<NoteContentBean> noteContent;


    public String getNoteAuthorNickname() {
        return noteAuthorNickname;
    }

    public void setNoteAuthorNickname(String noteAuthorNickname) {
        this.noteAuthorNickname = noteAuthorNickname;
    }

    public String getNoteAuthorAvatar() {
        return noteAuthorAvatar;
    }

    public void setNoteAuthorAvatar(String noteAuthorAvatar) {
        this.noteAuthorAvatar = noteAuthorAvatar;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }


    public String getNoteContentBak() {
        return noteContentBak;
    }

    public void setNoteContentBak(String noteContentBak) {
        this.noteContentBak = noteContentBak;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public void setGmtCreated(String gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public List<String> getImgUrlOther() {
        return imgUrlOther;
    }

    public void setImgUrlOther(List<String> imgUrlOther) {
        this.imgUrlOther = imgUrlOther;
    }

    public List<NoteContentBean> getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(List<NoteContentBean> noteContent) {
        this.noteContent = noteContent;
    }


    /**
     * Builds one string from the text entries of noteContent in list order. It differs from
     * BookNoteBean.getNoteContentStr in where separators go. A null or empty list gives "".
     */
    public String getNoteContentStr() {
        if (noteContent != null && noteContent.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (NoteContentBean contentBean : noteContent) {
                // The newline is added before the entry is checked. Once output exists, every
                // later entry adds a newline, even a null or non-text one. Text "a", image, text
                // "b" gives "a\n\nb", and text "a" followed by an image gives "a\n".
                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append("\n");
                }
                if (contentBean != null) {
                    String type = contentBean.getType();
                    // getType here does not replace null, so this check skips entries whose type
                    // is null or empty before equals is called.
                    if (!TextUtils.isEmpty(type) && type.equals("text")) {
                        stringBuilder.append(contentBean.getContent());
                    }
                }
            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Content block for the card. Unlike BookNoteBean.BookNoteContentBean, wordsNum is an int, and
     * the getters return fields without null substitution.
     */
    public static class NoteContentBean implements Serializable {
        private String type;
        private String content;

        private int wordsNum;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getWordsNum() {
            return wordsNum;
        }

        public void setWordsNum(int wordsNum) {
            this.wordsNum = wordsNum;
        }
    }
}
