/*
 * Holds the list of live platforms read from the live site. Each entry has a title, a number, an
 * image (xinimg) and an address.
 */
package com.example.livebox.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The live platforms as the live site serves them.
 */
public class LivePlatform {
    private List<PingtaiBean> pingtai;

    public List<PingtaiBean> getPingtai() {
        return pingtai;
    }

    /**
     * Being Serializable lets an entry be put whole into an Intent or Bundle extra.
     */
    public static class PingtaiBean implements Serializable {
        private String title;
        /**
         * Kept as a String, just as it is served; nothing here parses it as a number.
         */
        private String number;
        private String xinimg;
        private String address;

        public String getTitle() {
            return title;
        }

        public String getNumber() {
            return number;
        }

        public String getXinimg() {
            return xinimg;
        }

        public String getAddress() {
            return address;
        }
    }
}
