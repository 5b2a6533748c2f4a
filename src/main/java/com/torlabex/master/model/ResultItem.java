/*
 * Holds the three texts of one row of the tracking result, each null until its setter runs;
 * ResultAdapter shows them as title, subtitle and detail.
 */
package com.torlabex.master.model;

/**
 * One row of the tracking result.
 */
public class ResultItem {

    private String title;
    private String subtitle;
    private String detail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
