/*
 * Response body with a collection, an optional document and a version. toJsonObject rebuilds these
 * three values as a Gson JsonObject. It leaves out "document" when it is null, while collection
 * and version are always added.
 */
package com.account.book.quanzi.api;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class TagsUserResponse extends QuanZiResponseBase {
    @SerializedName("collection")
    public String collection;
    @SerializedName("document")
    public String document;
    @SerializedName("version")
    public int version;

    public JsonObject toJsonObject() {
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("collection", collection);
        if (document!=null) {
            jsonObj.addProperty("document", document);
        }
        jsonObj.addProperty("version", version);
        return jsonObj;
    }
}
