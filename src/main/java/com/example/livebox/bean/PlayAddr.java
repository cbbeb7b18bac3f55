package com.example.livebox.bean;

/**
 * One play address of a source; pressed marks the one last tapped.
 */
public class PlayAddr {
    private String title;
    private String addr;
    private boolean pressed;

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

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
