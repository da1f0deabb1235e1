/*
 * Reply to ExpenseDetailRequest, parsed from JSON by JsonProperty names into DetailData with its
 * currency and its payer and sharer arrays. DetailData also turns the numeric category into a
 * label. It turns the category and the expense type together into a drawable id.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.R;
import com.michael.corelib.internet.core.json.JsonProperty;
import java.util.Arrays;

public class ExpenseDetailResponse extends QuanZiResponseBase
{
    /**
     * Values of DetailData.expenseType; ExpenseCreateRequest uses the same numbers for 0, 1 and 3.
     */
    public static final int EXPENSE_TYPE_ADVANCE = 3;
    public static final int EXPENSE_TYPE_ALL_BALANCE = 2;
    public static final int EXPENSE_TYPE_DEFAULT = 0;
    public static final int EXPENSE_TYPE_PERSONAL_BALANCE = 1;

    @JsonProperty("data")
    public DetailData data;

    @Override
    public String toString()
    {
        return "ExpenseDetailResponse{data=" + this.data + "} " + super.toString();
    }

    /**
     * Nested under DetailData.currency; all four fields come straight from the JSON, and toString
     * prints them.
     */
    public static final class Currency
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

    /**
     * categoryId and expenseType drive both helper methods below. players holds the JSON "payers"
     * array, and members holds the "members" array.
     */
    public static final class DetailData
    {
        //记录类型
        @JsonProperty("categoryId")
        public int categoryId;

        //账目
        @JsonProperty("cost")
        public float cost;

        //是否可以删除
        @JsonProperty("deleteable")
        public boolean deleteable;

        //被删除备注
        @JsonProperty("delremark")
        public String delremark;

        /**
         * Checked against the EXPENSE_TYPE_ constants above; only EXPENSE_TYPE_ADVANCE changes the
         * icon.
         */
        @JsonProperty("expenseType")
        public int expenseType;

        @JsonProperty("groupName")
        public String groupName;

        @JsonProperty("id")
        public String id;


        @JsonProperty("isdel")
        public boolean isdel;

        //分摊人
        @JsonProperty("members")
        public DetailMember[] members;

        //付款人
        @JsonProperty("payers")
        public DetailPlayer[] players;

        //当前交易时间
        @JsonProperty("recordTime")
        public long recordTime;

        @JsonProperty("recorderId")
        public String recorderId;

        @JsonProperty("recorderName")
        public String recorderName;

        @JsonProperty("remark")
        public String remark;

        @JsonProperty("currency")
        public Currency currency;

        /**
         * Maps the server category ids 100, 200, 300, 400 and 500 to labels. Because default sits
         * beside case 0, id 0 and any unlisted id, such as 250, get "消费". Case 500 is empty and
         * falls out of the switch to the final return, which is the only way to reach "水电费".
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

        // advance expenses always use the lent icon, whatever the category
        public int getCategoryIconRes()
        {
            int iconRes = R.drawable.exportexpense_ico_addicontype_default;
            if (this.expenseType == ExpenseDetailResponse.EXPENSE_TYPE_ADVANCE) {
                return R.drawable.ic_lent;
            }
            // Id 0, id 500 and any unlisted id break out and keep the default icon. For example,
            // expenseType 3 with categoryId 100 still gets the lent icon, because the type check
            // runs first.
            switch (this.categoryId)
            {
            default:
                break;

            case 100:
                    return R.drawable.exportexpense_ico_addicontype_food;

            case 200:
                    return R.drawable.exportexpense_ico_addicontype_play;

            case 300:
                    return R.drawable.exportexpense_ico_addicontype_hotel;

            case 400:
                    return R.drawable.exportexpense_ico_addicontype_traffic;
            }
            return iconRes;
        }

        /**
         * Arrays.toString prints the payer and sharer entries by their content, and prints a null
         * array as "null".
         */
        @Override
        public String toString()
        {

            StringBuilder sb = new StringBuilder().append("DetailData{id='");
            sb.append(this.id).append('\'');
            sb.append(", cost=").append(this.cost);
            sb.append(", remark='").append(this.remark).append('\'');
            sb.append(", recorderId='").append(this.recorderId).append('\'');
            sb.append(", recorderName='").append(this.recorderName).append('\'');
            sb.append(", isdel=").append(this.isdel);
            sb.append(", delremark='").append(this.delremark).append('\'');
            sb.append(", recordTime=").append(this.recordTime);
            sb.append(", categoryId=").append(this.categoryId);
            sb.append(", expenseType=").append(this.expenseType);
            sb.append(", deleteable=").append(this.deleteable);
            sb.append(", groupName='").append(this.groupName).append('\'');
            sb.append(", currency=").append(this.currency);
            sb.append(", players=").append(Arrays.toString(this.players));
            sb.append(", members=").append(Arrays.toString(this.members));
            return sb.append('}').toString();

        }
    }

    /**
     * One sharer from the "members" array. It has the same shape as DetailPlayer; only the JSON
     * array it comes from differs.
     */
    public static final class DetailMember
    {

        //头像
        @JsonProperty("avatar")
        public String avatar;

        //金额
        @JsonProperty("cost")
        public float cost;

        //人名
        @JsonProperty("name")
        public String name;

        @Override
        public String toString()
        {
            return "DetailMember{name='" + this.name + '\'' + ", avatar='" + this.avatar + '\'' + ", cost=" + this.cost + '}';
        }
    }

    /**
     * Held in DetailData.players, and read with the same JSON keys as DetailMember.
     */
    public static final class DetailPlayer
    {

        //头像
        @JsonProperty("avatar")
        public String avatar;

        //这个人对应付的钱
        @JsonProperty("cost")
        public float cost;

        //人名
        @JsonProperty("name")
        public String name;

        @Override
        public String toString()
        {
            return "DetailPlayer{name='" + this.name + '\'' + ", avatar='" + this.avatar + '\'' + ", cost=" + this.cost + '}';
        }
    }
}
