package com.example.livebox.widget.betterDoubleGrid;

import com.example.livebox.bean.MovieFilterData;

/**
 * One option of a filter param: the param's key, the option, and whether it is chosen.
 */
public class FilterBean {
    private String paramKey;
    private MovieFilterData.ParamsBean.MapBean map;
    private boolean selected;

    public FilterBean(String paramKey, MovieFilterData.ParamsBean.MapBean map, boolean selected) {
        this.paramKey = paramKey;
        this.map = map;
        this.selected = selected;
    }

    public String getParamKey() {
        return paramKey;
    }

    public MovieFilterData.ParamsBean.MapBean getMap() {
        return map;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
