package com.account.book.quanzi.api;

import com.account.book.quanzi.R;
import com.michael.corelib.internet.core.json.JsonProperty;

import java.util.Arrays;

/**
 * Full record of one expense, including its payers, its members and the currency.
 */
public final class ExpenseDetailResponse$DetailData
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
  public ExpenseDetailResponse$DetailMember[] members;

  //付款人
  @JsonProperty("payers")
  public ExpenseDetailResponse$DetailPlayer[] players;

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
  public ExpenseDetailResponse$Currency currency;

  /**
   * Ids 100 to 400 each have their own name, and 500 gets "水电费". Id 0 and any unlisted id get
   * "消费".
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

      // Case 500 falls out of the switch to the final return.
      case 500:
    }
    return "水电费";
  }

  // advance expenses always use the lent icon, whatever the category
  public int getCategoryIconRes()
  {
    // This icon is used for 0, 500 and any unlisted category.
    int i = R.drawable.exportexpense_ico_addicontype_default;
    // This check has to come before the switch, otherwise an advance with category 100 would get
    // that category's icon.
    if (this.expenseType == ExpenseDetailResponse.EXPENSE_TYPE_ADVANCE) {
      return 2130837562;
    }
    switch (this.categoryId)
    {
    default:
      break;

    case 100:
        return 2130837608;

    case 200:
        return 2130837611;

    case 300:
        return 2130837612;

    case 400:
        return 2130837613;
    }
    return i;
  }

  @Override
  public String toString()
  {

    StringBuilder sb = new StringBuilder().append("DetailData{id='");
    sb = sb.append(this.id).append('\'');
    sb = sb.append(", cost=").append(this.cost);
    sb = sb.append(", remark='").append(this.remark).append('\'');
    sb = sb.append(", recorderId='").append(this.recorderId).append('\'');
    sb = sb.append(", recorderName='").append(this.recorderName).append('\'');
    sb = sb.append(", isdel=").append(this.isdel);
    sb = sb.append(", delremark='").append(this.delremark).append('\'');
    sb = sb.append(", recordTime=").append(this.recordTime);
    sb = sb.append(", categoryId=").append(this.categoryId);
    sb = sb.append(", expenseType=").append(this.expenseType);
    sb = sb.append(", deleteable=").append(this.deleteable);
    sb = sb.append(", groupName='").append(this.groupName).append('\'');
    sb = sb.append(", currency=").append(this.currency);
    sb = sb.append(", players=").append(Arrays.toString(this.players));
    sb = sb.append(", members=").append(Arrays.toString(this.members));
    return sb.append('}').toString();

  }
}
