// Stand-in for the DropDownMenu filter library's OnFilterDoneListener: told when a filter is chosen.
package com.baiiu.filter.interfaces;

public interface OnFilterDoneListener {
    void onFilterDone(int position, String positionTitle, String urlValue);
}
