/*
 * Groups a list of PartnerInfoListBean children under a header title and a footer title for
 * grouped display. Unlike the other welfare beans here, it does not implement Serializable.
 */
package com.syritra.yiban.entity.welfare;

import java.util.List;

public class TeamWishesGroupBean {

    /**
     * 组内容数据
     */
    private List<PartnerInfoListBean> children;
    /**
     * 父标题文字数据
     */
    private String headerTitle;
    /**
     * 子标题文字数据
     */
    private String footerTitle;


    /**
     * parent becomes the header title and child the footer title; the list is kept by reference,
     * not copied.
     */
    public TeamWishesGroupBean(String parent, String child, List<PartnerInfoListBean> children) {
        this.headerTitle = parent;
        this.footerTitle = child;
        this.children = children;
    }


    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getFooterTitle() {
        return footerTitle;
    }

    public void setFooterTitle(String footerTitle) {
        this.footerTitle = footerTitle;
    }

    public List<PartnerInfoListBean> getChildren() {
        return children;
    }

    public void setChildren(List<PartnerInfoListBean> children) {
        this.children = children;
    }
}
