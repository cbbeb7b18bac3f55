/*
 * Mutable holder for one movie in a listing: its title, image and the address of the movie.
 */
package com.example.livebox.bean;

public class Movie {
    private String title;
    private String addr;
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * Prints all three fields for logging. A field that was never set prints as the text null
     * instead of failing, because string concatenation does that.
     */
    @Override
    public String toString() {
        return "Movie{" +
                "title='" + title + '\'' +
                ", addr='" + addr + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
