/*
 * Mutable holder for a movie's detail page as MovieDetailActivity shows it. Title, performer,
 * region, years and director are plain text, and sections holds the play sources.
 */
package com.example.livebox.bean;

import java.util.List;

public class MovieDetail {
    private String title;
    private String performer;
    private String region;
    private String years;
    private String director;
    /**
     * MovieDetailActivity hands this list straight to PlayListRvAdapter.setNewData, so its order
     * is the order on screen. Entries with isHeader set are section headers; only the other
     * entries carry a PlayAddr in t to play.
     */
    private List<PlayAddrSection> sections;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPerformer() {
        return performer;
    }

    public void setPerformer(String performer) {
        this.performer = performer;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public List<PlayAddrSection> getSections() {
        return sections;
    }

    public void setSections(List<PlayAddrSection> sections) {
        this.sections = sections;
    }
}
