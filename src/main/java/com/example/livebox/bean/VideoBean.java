/*
 * Mutable description of one thing to play. It is passed whole between screens as the "video"
 * intent extra, and LiveVideoActivity plays videoAdrr under title.
 */
package com.example.livebox.bean;

import java.io.Serializable;

/**
 * A video to play: its title, preview image and stream address, and whether it is live.
 */
public class VideoBean implements Serializable {
    private String title;
    private String preImage;
    private String videoAdrr;
    /**
     * Reads false until setLive is called.
     */
    private boolean live;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreImage() {
        return preImage;
    }

    public void setPreImage(String preImage) {
        this.preImage = preImage;
    }

    public String getVideoAdrr() {
        return videoAdrr;
    }

    public void setVideoAdrr(String videoAdrr) {
        this.videoAdrr = videoAdrr;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
