package com.account.book.quanzi.personal.homepage.data;

import java.util.List;

/**
 * The profile backgrounds on offer.
 */
public class ImageListData {
    public List<String> images;
}
