/*
 * Holds a platform's list of anchors, read from JSON. Each entry gives a title, an image and a
 * stream address.
 */
package com.example.livebox.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A platform's anchor list as the live site serves it.
 */
public class Anchor {
    private List<ZhuboBean> zhubo;

    public List<ZhuboBean> getZhubo() {
        return zhubo;
    }

    /**
     * Serializable so an entry can travel whole as the "zhubo" intent extra that LiveVideoActivity
     * reads.
     */
    public static class ZhuboBean implements Serializable {
        private String title;
        private String img;
        private String address;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getAddress() {
            return address;
        }
    }
}
