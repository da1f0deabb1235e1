package com.account.book.quanzi.entity;

/**
 * The answer to an image upload: where the image now is.
 */
public class UploadResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
