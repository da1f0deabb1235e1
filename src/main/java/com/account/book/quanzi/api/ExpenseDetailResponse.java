package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

/**
 * These expenseType values must stay in step with ExpenseCreateRequest's ACCOUNT,
 * SQUAREUP_PERSONAL and ADVANCE.
 */
public class ExpenseDetailResponse extends QuanZiResponseBase
{
    public static final int EXPENSE_TYPE_ADVANCE = 3;
    public static final int EXPENSE_TYPE_ALL_BALANCE = 2;
    public static final int EXPENSE_TYPE_DEFAULT = 0;
    public static final int EXPENSE_TYPE_PERSONAL_BALANCE = 1;

    @JsonProperty("data")
    public ExpenseDetailResponse$DetailData data;

    @Override
    public String toString()
    {
        return "ExpenseDetailResponse{data=" + this.data + "} " + super.toString();
    }
}
