/*
 * Row entry for FilterRvAdapter: either a header holding its title text or an option wrapping a
 * FilterBean.
 */
package com.example.livebox.widget.betterDoubleGrid;

import com.chad.library.adapter.base.entity.SectionEntity;

public class FilterSection extends SectionEntity<FilterBean> {
    public FilterSection(boolean isHeader, String header) {
        super(isHeader, header);

    }

    public FilterSection(FilterBean filterBean) {
        super(filterBean);
    }

}
