/*
 * Plain mutable holder for one ebook list entry with its title, time text and address. Each field
 * is null until it is set, and no value is checked or converted.
 */
package com.example.livebox.bean;

public class EbookItem {
    private String title;
    private String time;
    private String addr;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
