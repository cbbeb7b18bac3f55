// Stand-in for the DropDownMenu filter library's OnFilterItemClickListener: told which item was tapped.
package com.baiiu.filter.interfaces;

public interface OnFilterItemClickListener<T> {
    void onItemClick(T item);
}
