/*
 * A discovery card that Gson fills from JSON with hot topics, articles and a community URL, added
 * to the fields DiscoveryCard declares.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscoveryCommunityCard extends DiscoveryCard {

    @SerializedName("hotTopics")
    public List<DiscoveryCommunityHotTopic> hotTopics;
    @SerializedName("articles")
    public List<DiscoveryCommunityArticle> articles;

    @SerializedName("communityUrl")
    public String communityUrl;
}
