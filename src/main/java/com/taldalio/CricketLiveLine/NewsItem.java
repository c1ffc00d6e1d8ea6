/*
 * Immutable value: the four fields are set once in the constructor and only read back through
 * getters, as NewsDatabase does when storing and loading rows.
 */
package com.taldalio.CricketLiveLine;

/**
 * One news item that a push message brought.
 */
public class NewsItem {

    private final String title;
    private final String msg;
    private final String link;
    private final String image;

    public NewsItem(String title, String msg, String link, String image) {
        this.title = title;
        this.msg = msg;
        this.link = link;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }
}
