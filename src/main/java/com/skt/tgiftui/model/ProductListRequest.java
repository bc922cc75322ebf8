/*
 * Value with three int codes and an optional sports type, serializable so it can travel in a
 * Bundle. The three-argument constructor leaves sportsType null, and the four-argument one
 * delegates to it and adds the sport. There are no setters, so all four fields are set only at
 * construction.
 */
package com.skt.tgiftui.model;

import java.io.Serializable;

/**
 * What a category list page asks for: the list protocol id, the category type of its products, the
 * number of rows per request and, for sports, the sport. Passed under BUNDLE_KEY_START_PRODUCT_LIST.
 */
public class ProductListRequest implements Serializable {
    private int categoryCode = 0;
    private int categoryType = 0;
    private int subCategoryCode = 0;
    /**
     * Null for requests built with the three-argument constructor.
     */
    private String sportsType = null;

    public ProductListRequest(int categoryCode, int categoryType, int subCategoryCode) {
        this.categoryCode = categoryCode;
        this.categoryType = categoryType;
        this.subCategoryCode = subCategoryCode;
    }

    public ProductListRequest(int categoryCode, int categoryType, int subCategoryCode, String sportsType) {
        this(categoryCode, categoryType, subCategoryCode);
        this.sportsType = sportsType;
    }

    public int getCategoryCode() {
        return categoryCode;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public int getSubCategoryCode() {
        return subCategoryCode;
    }

    public String getSportsType() {
        return sportsType;
    }
}
