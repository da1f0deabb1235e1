/*
 * Maps a stored account type number to the entity a picker shows. The enum holds each kind's
 * number, label and picture, and getAccountTypeByType scans it through the one shared instance.
 */
package com.account.book.quanzi.personal.controller;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;
import com.account.book.quanzi.personal.entity.TypeNames;

/**
 * The kinds of money account. A type's sub-type codes (TypeNames) start at type × 10000.
 */
public class AccountTypeController {
    private static final AccountTypeController INSTANCE = new AccountTypeController();

    public enum AccountTypeEnum {
        DepositCard(1, "储蓄卡", R.drawable.account_sub_deposit_card),
        CreditCard(2, "信用卡", R.drawable.account_sub_credit_card),
        Investment(3, "投资账户", R.drawable.account_sub_investment),
        RechargeableCard(4, "充值卡", R.drawable.account_sub_rechargeable),
        Online(5, "网络账户", R.drawable.account_sub_online);

        /**
         * The number stored for the kind, which getAccountTypeByType matches against.
         */
        private final int type;
        private final String name;
        private final int iconRes;

        AccountTypeEnum(int type, String name, int iconRes) {
            this.type = type;
            this.name = name;
            this.iconRes = iconRes;
        }

        public int getType() {
            return type;
        }
    }

    public static AccountTypeController instance() {
        return INSTANCE;
    }

    /**
     * A type of none of these kinds is "其他".
     */
    public SelectAccountTypeEntity getAccountTypeByType(int type) {
        for (AccountTypeEnum typeEnum : AccountTypeEnum.values()) {
            if (typeEnum.type == type) {
                // CreditCard, type 2, gives its label, its picture and the code 20000.
                return new SelectAccountTypeEntity(typeEnum.iconRes, typeEnum.name, type * 10000);
            }
        }
        // Any number not in the enum, such as 0 or 6, gets TypeNames entry 0.
        return TypeNames.getSelectAccountTypeEntity(0);
    }
}
