/*
 * List row for a sectioned play-address list: the header constructor makes a titled header with an
 * isMore flag, while the item constructor wraps one PlayAddr and leaves isMore false.
 */
package com.example.livebox.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class PlayAddrSection extends SectionEntity<PlayAddr> {

    private boolean isMore;

    public PlayAddrSection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public PlayAddrSection(PlayAddr playAddr) {
        super(playAddr);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
