package com.account.book.quanzi.entity;

/**
 * A record's picture: its name (the record keeps it) and its file here.
 */
public class ImageEntity {
    private final String name;
    private final String url;

    public ImageEntity(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
