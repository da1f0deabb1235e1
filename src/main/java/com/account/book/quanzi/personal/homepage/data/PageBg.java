/*
 * A profile background's URL plus a selection state; only the state can change, so reselecting
 * updates objects in place.
 */
package com.account.book.quanzi.personal.homepage.data;

/**
 * A profile background; state 1 marks the chosen one.
 */
public class PageBg {
    private final String url;
    private int state;

    public PageBg(String url, int state) {
        this.url = url;
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    /**
     * Setting state to 1 marks this background as chosen in ChooseImageAdapter.
     */
    public void setState(int state) {
        this.state = state;
    }
}
