/*
 * Reply holding an array of expense summaries, used by both ExpenseMineRequest and
 * ExpenseRelativesRequest. Each ExpenseMineData carries amounts, deletion state and type as read
 * from the JSON. It also has category-to-label and category-to-icon helpers like those in
 * ExpenseDetailResponse.DetailData.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.R;
import com.michael.corelib.internet.core.json.JsonProperty;

public class ExpenseMineResponse extends QuanZiResponseBase {

    @JsonProperty("data")
    public ExpenseMineData[] data;


    @Override
    public String toString() {
        return "ExpenseMineResponse{" +
                "data=" + data +
                "} " + super.toString();
    }

    public static final class ExpenseMineData
    {
        //余额
        @JsonProperty("balance")
        public float balance;

        @JsonProperty("categoryId")
        public int categoryId;

        //被删除备注
        @JsonProperty("delremark")
        public String delremark;

        //消费类型
        @JsonProperty("expenseType")
        public int expenseType;

        /**
         * fee and balance are both floats read straight from the JSON; nothing here computes one
         * from the other.
         */
        @JsonProperty("fee")
        public float fee;

        //记录ID
        @JsonProperty("id")
        public String id;

        //是否删除
        @JsonProperty("isdel")
        public boolean isdel;

        /**
         * Stored here and read only by toString.
         */
        @JsonProperty("message")
        public String message;

        //记录时间
        @JsonProperty("recordTime")
        public long recordTime;

        //记录人
        @JsonProperty("recorderName")
        public String recorderName;

        //备注
        @JsonProperty("remark")
        public String remark;

        /**
         * Same mapping as the detail version: default shares case 0, so unknown ids such as 250
         * read "消费", and only 500 falls through to "水电费".
         */
        public String getCategoryName()
        {
            String str = "消费";
            switch (this.categoryId)
            {
                default:
                case 0:
                    return str;
                case 100:
                    return "吃喝";
                case 200:
                    return "娱乐";
                case 300:
                    return "酒店";
                case 400:
                    return "交通";
                case 500:
            }
            return "水电费";
        }

        /**
         * Unlike DetailData.getCategoryIconRes, this does not check expenseType, so an advance
         * entry shows its category icon. Default returns at once, and only the empty case 500
         * reaches the last return, which gives the same default icon.
         */
        public int getCategoryIconRes()
        {
            switch (this.categoryId)
            {
            default:
                return R.drawable.exportexpense_ico_addicontype_default;
            case 100:
                return R.drawable.exportexpense_ico_addicontype_food;
            case 200:
                return R.drawable.exportexpense_ico_addicontype_play;
            case 300:
                return R.drawable.exportexpense_ico_addicontype_hotel;
            case 400:
                return R.drawable.exportexpense_ico_addicontype_traffic;
            case 500:
            }
            return R.drawable.exportexpense_ico_addicontype_default;
        }

        @Override
        public String toString()
        {
            return "ExpenseMineData{id='" + this.id + '\'' + ", recorderName='" + this.recorderName + '\'' + ", recordTime=" + this.recordTime + ", fee=" + this.fee + ", message='" + this.message + '\'' + ", categoryId=" + this.categoryId + ", balance=" + this.balance + ", isdel=" + this.isdel + ", remark='" + this.remark + '\'' + ", delremark='" + this.delremark + '\'' + ", expenseType=" + this.expenseType + '}';
        }
    }
}
