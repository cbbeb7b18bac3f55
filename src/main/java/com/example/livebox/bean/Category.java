/*
 * Plain holder for one category entry, pairing a display name with an address string; the loaders
 * fill both fields from scraped link text or attributes and collect the objects into lists.
 */
package com.example.livebox.bean;

public class Category {
    private String categoryName;
    private String categoryAddr;

    public Category() {
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryAddr() {
        return categoryAddr;
    }

    public void setCategoryAddr(String categoryAddr) {
        this.categoryAddr = categoryAddr;
    }

    @Override
    public String toString() {
        return "Category{" +
                "categoryName='" + categoryName + '\'' +
                ", categoryAddr='" + categoryAddr + '\'' +
                '}';
    }
}
