/*
 * List row for a sectioned movie list: the header constructor makes a titled header carrying an
 * isMore flag, while the item constructor wraps one Movie and leaves isMore false.
 */
package com.example.livebox.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MovieSection extends SectionEntity<Movie> {

    private boolean isMore;

    public MovieSection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public MovieSection(Movie movie) {
        super(movie);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
