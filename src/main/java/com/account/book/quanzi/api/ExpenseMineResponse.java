package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

/**
 * Holds a list of expense summaries. ExpenseRelativesRequest reuses it too.
 */
public class ExpenseMineResponse extends QuanZiResponseBase {

    @JsonProperty("data")
    public ExpenseMineResponse$ExpenseMineData[] data;


    @Override
    public String toString() {
        return "ExpenseMineResponse{" +
                "data=" + data +
                "} " + super.toString();
    }


}
