/*
 * Plain mutable holder for one cloud video in a list: its name, an image and addr. CloudFragment
 * passes addr to the loader to fetch the playable video.
 */
package com.example.livebox.bean;

public class CloudItem {
    private String name;
    private String addr;
    private String img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
