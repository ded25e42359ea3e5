/*
 * Carries one tip record: cover, link, title, source, icon, node key, short summary and view
 * count. The empty constructor and the getter/setter pairs let Firebase Realtime Database fill it
 * through getValue(Tips_model.class), which Fg_feed uses for both the tip list and the type strip.
 * The stored property names are taken from the accessor names, so renaming an accessor changes
 * which stored field it maps to.
 */
package com.selnetra.bloggingtips_n_tricks.data_model;

public class Tips_model {

    private String tips_cover, tips_link, tips_title, tips_source,tip_icon;
    private String tips_node,short_summery;
    /**
     * A stored record with no view count leaves this at the int default of 0.
     */
    private int tipsViews;


    public Tips_model() {
    }

    public Tips_model(String tips_link,String tip_icon,String tips_cover, String tips_title, String tips_node, String tips_source, String short_summery, int tipsViews) {
        this.tips_link = tips_link;
        this.tip_icon = tip_icon;
        this.tips_cover = tips_cover;
        this.tips_title = tips_title;
        this.tips_node = tips_node;
        this.tips_source = tips_source;
        this.short_summery = short_summery;
        this.tipsViews = tipsViews;

    }

    public String getShort_summery() {
        return short_summery;
    }

    public String getTip_icon() {
        return tip_icon;
    }

    public int getTipsViews() {
        return tipsViews;
    }

    public String getTips_cover() {
        return tips_cover;
    }

    public String getTips_link() {
        return tips_link;
    }

    /**
     * Fg_feed appends this key to the category path to reach the tip's own record when it bumps a
     * counter.
     */
    public String getTips_node() {
        return tips_node;
    }

    public String getTips_source() {
        return tips_source;
    }

    public String getTips_title() {
        return tips_title;
    }

    public void setShort_summery(String short_summery) {
        this.short_summery = short_summery;
    }

    public void setTip_icon(String tip_icon) {
        this.tip_icon = tip_icon;
    }

    public void setTipsViews(int tipsViews) {
        this.tipsViews = tipsViews;
    }

    public void setTips_cover(String tips_cover) {
        this.tips_cover = tips_cover;
    }

    public void setTips_link(String tips_link) {
        this.tips_link = tips_link;
    }

    public void setTips_node(String tips_node) {
        this.tips_node = tips_node;
    }

    public void setTips_source(String tips_source) {
        this.tips_source = tips_source;
    }

    public void setTips_title(String tips_title) {
        this.tips_title = tips_title;
    }
}
