package com.account.book.quanzi.personal.homepage.data;

/**
 * A user's homepage: name, avatar and background.
 */
public class HomepageData {
    public String id;
    public String name;
    public String avatar;
    public String backgroundUrl;
}
