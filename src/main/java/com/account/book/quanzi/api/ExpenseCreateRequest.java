/*
 * POST request that records a new expense in a group. The constructor turns the category index
 * into a server category id and keeps the payer and sharer lists. getHttpEntity then sends the
 * JSON from toJsonString as a UTF-8 body, with one object per ExpensePeople in each of the
 * "payers" and "members" arrays.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.Config.Config;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.OptionalParam;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class ExpenseCreateRequest extends TokenQuanZiReuqest<ExpenseCreateResponse> {
    /**
     * These expenseType values match EXPENSE_TYPE_DEFAULT, EXPENSE_TYPE_PERSONAL_BALANCE and
     * EXPENSE_TYPE_ADVANCE in ExpenseDetailResponse; value 2 has no constant here.
     */
    public final static int ACCOUNT = 0;
    public final static int SQUAREUP_PERSONAL = 1;
    public final static int ADVANCE = 3;
    @URLRequireParam("api_method")
    private String api_method = "expense/create";
    @RequiredParam("cost")
    private float cost;
    @RequiredParam("groupId")
    private String groupId;
    @OptionalParam("remark")
    private String remark;
    @RequiredParam("categoryId")
    private int categoryId;
    @RequiredParam("expenseType")
    private int expenseType;

    /**
     * Built new for each request, and only the constructor reads it.
     */
    private Map<Integer, Integer> categoryMaps = new HashMap<>();

    @RequiredParam("payers")
    private List<ExpensePeople> players;

    @RequiredParam("members")
    private List<ExpensePeople> members;

    public ExpenseCreateRequest(float cost, String groupId, String remark, List<ExpensePeople> players, List<ExpensePeople> members, int categoryId, int expenseType) {
        // maps the selected category index to the server's category id
        categoryMaps.put(0, 100);
        categoryMaps.put(1, 400);
        categoryMaps.put(2, 200);
        categoryMaps.put(3, 300);
        categoryMaps.put(4, 0);
        this.cost = cost;
        this.groupId = groupId;
        this.remark = remark;
        this.players = players;
        this.members = members;
        // An index outside 0 to 4 leaves categoryId at 0, the same id that index 4 gives. For
        // example, index 2 becomes 200 and index 9 becomes 0.
        if (categoryMaps.containsKey(categoryId)) {
            this.categoryId = categoryMaps.get(categoryId);
        }
        this.expenseType = expenseType;
    }

    @Override
    public HttpEntity getHttpEntity() {
        StringEntity requestEntity = null;
        try {
            Config.log("[[ExpenseCreateRequest]] HttpEntity : " + toJsonString());
            // If the UTF-8 entity cannot be built, the exception is printed and null is returned.
            // toJsonString is called twice here, once for the log line and once for the body.
            requestEntity = new StringEntity(toJsonString(), "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return requestEntity;
    }


    @Override
    public String toJsonString() {

        JsonObject json = new JsonObject();
        json.addProperty("cost", cost);
        json.addProperty("groupId", groupId);
        json.addProperty("remark", remark);
        json.addProperty("categoryId", categoryId);
        json.addProperty("expenseType", expenseType);
        JsonArray jsonArray = new JsonArray();
        for (ExpensePeople people : players) {
            jsonArray.add(people.toJsonObject());
        }
        json.add("payers", jsonArray);

        jsonArray = new JsonArray();
        for (ExpensePeople people : members) {
            jsonArray.add(people.toJsonObject());
        }
        json.add("members", jsonArray);
        Gson gson = new Gson();
        return gson.toJson(json);
    }

    @Override
    public String toString() {
        return "ExpenseCreateRequest{" +
                "cost=" + cost +
                ", groupId='" + groupId + '\'' +
                ", remark='" + remark + '\'' +
                ", players=" + players +
                ", members=" + members +
                "} " + super.toString();
    }

    /**
     * One person's share of the expense, sent as an object with "personId" and "cost". This cost
     * is a double, while the request total is a float.
     */
    public static final class ExpensePeople
    {

        @RequiredParam("cost")
        private double cost;

        @RequiredParam("personId")
        private String personId;

        public ExpensePeople(String personId, double cost)
        {
            this.personId = personId;
            this.cost = cost;
        }

        public JsonObject toJsonObject()
        {
            JsonObject object = new JsonObject();
            object.addProperty("personId", this.personId);
            object.addProperty("cost", this.cost);
            return object;
        }

        @Override
        public String toString()
        {
            return "ExpensePeople{personId='" + this.personId + '\'' + ", cost=" + this.cost + '}';
        }
    }
}
