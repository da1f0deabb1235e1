/*
 * Holds the parsed Discovery reply. The JSON data object maps to Data, and its banners, menus,
 * per-key messages and score are filled by name through the JsonProperty annotations.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.michael.corelib.internet.core.json.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * The Discovery tab's content: banners, menu rows, each row's message by its key, the user's score.
 */
public class DiscoveryResponse extends QuanZiResponseBase {

    @JsonProperty("data")
    public Data data;

    public static class Data {
        @JsonProperty("banners")
        public List<Banner> banners;

        @JsonProperty("menus")
        public List<Menu> menus;

        /**
         * Looked up by string key; a key with no entry gives null from the map.
         */
        @JsonProperty("messages")
        public Map<String, Message> messages;

        @JsonProperty("score")
        public int score;
    }

    public static class Banner {
        @JsonProperty("imgUrl")
        public String imgUrl;

        @JsonProperty("landUrl")
        public String landUrl;
    }

    public static class Menu {
        @JsonProperty("key")
        public String key;

        @JsonProperty("name")
        public String name;

        @JsonProperty("landUrl")
        public String landUrl;

        @JsonProperty("icon")
        public String icon;
    }

    public static class Message {
        @JsonProperty("content")
        public String content;

        /** 1 shows the message highlighted. */
        @JsonProperty("highlight")
        public int highlight;
    }
}
