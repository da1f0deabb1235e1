package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

/**
 * Currency of an expense, as sent by the server.
 */
public final class ExpenseDetailResponse$Currency
{
    // 货币代号
    @JsonProperty("code")
    public String code;

    // 转化率
    @JsonProperty("exchangeRate")
    public float exchangeRate;

    // 货币名称
    @JsonProperty("name")
    public String name;

    // 货币符号
    @JsonProperty("symbol")
    public String symbol;

    @Override
    public String toString()
    {
        return "Currency{name='" + this.name + '\'' + ", code='" + this.code + '\'' + ", exchangeRate=" + this.exchangeRate + ", symbol=" + this.symbol + '}';
    }
}
