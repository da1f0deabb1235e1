/*
 * Reply to BadgesRequest. Its "data" object maps into BadgeData, which holds a group id and two
 * integer counts, one for new expenses and one for new groups.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.ResponseBase;
import com.michael.corelib.internet.core.json.JsonProperty;

public class BadgesResponse extends ResponseBase {

    @JsonProperty("data")
    public BadgeData data;

    @Override
    public String toString() {
        return "BadgesResponse{" +
                "data=" + data +
                "} " + super.toString();
    }

    /**
     * Filled by the JsonProperty names; toString prints all three fields.
     */
    public static final class BadgeData
    {

        @JsonProperty("groupid")
        public String groupid;

        @JsonProperty("newExpenseBadge")
        public int newExpenseBadge;

        @JsonProperty("newGroupBadge")
        public int newGroupBadge;

        @Override
        public String toString()
        {
            return "BadgeData{groupid='" + this.groupid + '\'' + ", newExpenseBadge=" + this.newExpenseBadge + ", newGroupBadge=" + this.newGroupBadge + '}';
        }
    }
}
