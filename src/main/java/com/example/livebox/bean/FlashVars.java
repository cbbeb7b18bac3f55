/*
 * Data object for the player settings embedded in a video page script; CloudLoader cuts that
 * object literal out of the page and Gson fills these fields by matching JSON keys to field names
 * exactly, so the underscored names must stay as they are. Only the video URL, the rnd value and
 * the preview URL are read by CloudLoader; the remaining fields just absorb the other keys.
 */
package com.example.livebox.bean;

public class FlashVars {
    /**
     * Every field is a String, so numeric or boolean values in the script object are kept as text.
     */
    private String video_id;
    private String license_code;
    private String lrc;
    private String rnd;
    private String video_url;
    private String postfix;
    /**
     * Copied into the video bean as its preview image.
     */
    private String preview_url;
    private String skin;
    private String bt;
    private String volume;
    private String hide_controlbar;
    private String hide_style;
    private String elated_src;
    private String related_on_pause;
    private String embed;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getLicense_code() {
        return license_code;
    }

    public void setLicense_code(String license_code) {
        this.license_code = license_code;
    }

    public String getLrc() {
        return lrc;
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;
    }

    public String getRnd() {
        return rnd;
    }

    public void setRnd(String rnd) {
        this.rnd = rnd;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getPostfix() {
        return postfix;
    }

    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getHide_controlbar() {
        return hide_controlbar;
    }

    public void setHide_controlbar(String hide_controlbar) {
        this.hide_controlbar = hide_controlbar;
    }

    public String getHide_style() {
        return hide_style;
    }

    public void setHide_style(String hide_style) {
        this.hide_style = hide_style;
    }

    public String getElated_src() {
        return elated_src;
    }

    public void setElated_src(String elated_src) {
        this.elated_src = elated_src;
    }

    public String getRelated_on_pause() {
        return related_on_pause;
    }

    public void setRelated_on_pause(String related_on_pause) {
        this.related_on_pause = related_on_pause;
    }

    public String getEmbed() {
        return embed;
    }

    public void setEmbed(String embed) {
        this.embed = embed;
    }


}
