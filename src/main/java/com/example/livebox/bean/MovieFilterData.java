package com.example.livebox.bean;

import java.util.List;

/**
 * A movie category's filters as assets/<type>.json holds them. The last param is the order list.
 */
public class MovieFilterData {
    private int id;
    private List<ParamsBean> params;

    public int getId() {
        return id;
    }

    public List<ParamsBean> getParams() {
        return params;
    }

    public static class ParamsBean {
        private String name;
        private String key;
        private List<MapBean> map;

        public String getName() {
            return name;
        }

        public String getKey() {
            return key;
        }

        public List<MapBean> getMap() {
            return map;
        }

        /**
         * key is the text shown, value the one sent in the type URL.
         */
        public static class MapBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
