/*
 * Holds a category's title, cover and link strings. Apart from the constructors there are only
 * getters, so once an instance is built this class offers no way to change its values.
 */
package com.selnetra.bloggingtips_n_tricks.data_model;

public class Category_model {

    private String cat_title, cat_cover, cat_link;

    public Category_model() {
    }

    public Category_model(String cat_title, String cat_cover, String cat_link, int proPrice) {
        this.cat_title = cat_title;
        this.cat_cover = cat_cover;
        this.cat_link = cat_link;
    }

    public String getCat_cover() {
        return cat_cover;
    }

    public String getCat_link() {
        return cat_link;
    }



    public String getCat_title() {
        return cat_title;
    }

}
