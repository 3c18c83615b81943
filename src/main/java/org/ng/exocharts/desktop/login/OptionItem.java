/*
 * Mutable holder for one selectable option: its display strings plus a numeric limit. The
 * constructor sets every field and each setter replaces one of them. Nothing is validated, so null
 * strings and any double, including zero or a negative value, are stored as given.
 */
package org.ng.exocharts.desktop.login;

public class OptionItem {
    private String title;
    private String subtitle;
    private String tag;
    private String link;
    private String description;
    private double   limit;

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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLimit() {
        return limit;
    }

    public void setLimit(double limit) {
        this.limit = limit;
    }

    /**
     * Argument order is title, subtitle, tag, link, description, limit. Tag and link are adjacent
     * Strings, so swapping them still compiles.
     */
    public OptionItem(String title, String subtitle, String tag, String link, String description, double limit) {
        this.title = title;
        this.subtitle = subtitle;
        this.link = link;
        this.tag = tag;
        this.description = description;
        this.limit = limit;
    }

}
