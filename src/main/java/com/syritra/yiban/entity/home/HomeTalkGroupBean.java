/*
 * Groups famous columns under a header for a sectioned list. The header, footer and children are
 * taken once in the constructor, with no setters afterwards.
 */
package com.syritra.yiban.entity.home;

import java.util.List;

/**
 * A local group of the famous-column screen (not sent by the server). Like StudyRecordGroupBean it
 * is not Serializable, and the list is kept exactly as passed in. footerTitle is stored but no
 * caller reads it.
 */
public class HomeTalkGroupBean {

    private String headerTitle;
    private String footerTitle;
    private List<HomeTalkEntity.TalkAuthorInfo> children;

    /**
     * Nothing is checked, so a null children list is stored as null.
     */
    public HomeTalkGroupBean(String headerTitle, String footerTitle, List<HomeTalkEntity.TalkAuthorInfo> children) {
        this.headerTitle = headerTitle;
        this.footerTitle = footerTitle;
        this.children = children;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public List<HomeTalkEntity.TalkAuthorInfo> getChildren() {
        return children;
    }

}
