/*
 * Mutable holder for one magnet search hit: its title, hit count, size and day as display text,
 * and the magnet URN.
 */
package com.example.livebox.bean;

public class MagnetResult {
    private String title;
    /**
     * This is the only numeric field and reads 0 until it is set. Size and day stay strings, so no
     * unit or date parsing happens here.
     */
    private long hits;
    private String size;
    private String day;
    private String magnetUrn;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getHits() {
        return hits;
    }

    public void setHits(long hits) {
        this.hits = hits;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMagnetUrn() {
        return magnetUrn;
    }

    public void setMagnetUrn(String magnetUrn) {
        this.magnetUrn = magnetUrn;
    }
}
