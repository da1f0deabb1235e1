/*
 * Builds and serves a static catalogue of account sub-types grouped by account category, each
 * entry pairing an icon resource, a display name and a numeric subtype code. Each init method
 * fills one category list and stores it in the shared map, and every lookup first calls
 * checkoutAccountTypeEntityMapsHasInit, so the catalogue is built on first use. Codes use a
 * per-category base (10000 deposit, 20000 credit, 30000 investment, 40000 rechargeable, 50000
 * online), and the bare base marks that category's catch-all entry.
 */
package com.account.book.quanzi.personal.entity;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.controller.AccountTypeController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TypeNames {

    /**
     * Holds the lists built by the init methods, keyed by category. It stays empty until the first
     * init, and that emptiness is what triggers lazy building; each init replaces the list for its
     * key rather than appending to it.
     */
    private static Map<AccountTypeController.AccountTypeEnum, List<SelectAccountTypeEntity>> mSelectAccountTypeEntityMaps
            = new HashMap<>();

    /**
     * Parallel to bankImages: banks[i] is shown with bankImages[i], and both the deposit and
     * credit codes derive from i, so inserting or reordering a name shifts the codes of every
     * later bank. The loops run to banks.length, so bankImages must be at least as long.
     */
    private static final String[] banks = new String[]{
            "建设银行", "招商银行",
            "中国银行", "农业银行",
            "工商银行", "交通银行",
            "中国邮政储蓄银行", "中信银行",
            "平安银行", "广发银行",
            "兴业银行", "民生银行",
            "北京银行", "华夏银行",
            "浦发银行", "光大银行",
            "上海银行", "杭州银行",
            "江苏银行", "南京银行",
            "江苏农商行", "渤海银行",
            "河北银行", "青岛银行",
            "汉口银行", "包商银行",
            "温州银行", "宁波银行",
            "广州银行", "微众银行",
            "网商银行"
    };

    private static final int[] bankImages = new int[]{
            R.drawable.bank1, R.drawable.bank2,
            R.drawable.bank3, R.drawable.bank4,
            R.drawable.bank5, R.drawable.bank6,
            R.drawable.bank7, R.drawable.bank8,
            R.drawable.bank9, R.drawable.bank10,
            R.drawable.bank11, R.drawable.bank12,
            R.drawable.bank13, R.drawable.bank14,
            R.drawable.bank15, R.drawable.bank16,
            R.drawable.bank17, R.drawable.bank18,
            R.drawable.bank19, R.drawable.bank20,
            R.drawable.bank21, R.drawable.bank22,
            R.drawable.bank23, R.drawable.bank24,
            R.drawable.bank25, R.drawable.bank26,
            R.drawable.bank27, R.drawable.bank28,
            R.drawable.bank29, R.drawable.bank30,
            R.drawable.bank31
    };


    /**
     * Fills all five categories; calling it again rebuilds every list with new entity objects.
     */
    public static void initAccountSubData(){
        initDepositCardSubData();
        initCreditCardSubData();
        initRechargeableCardSubData();
        initInvestmentSubData();
        initOnlineSubData();
    }

    /**
     * The caller gets a new ArrayList, so adding or removing items leaves the catalogue unchanged,
     * though the entity objects themselves are shared. A category with no stored list makes get
     * return null, and addAll then throws NullPointerException.
     */
    public static List<SelectAccountTypeEntity> getAccountsByAccountType(AccountTypeController.AccountTypeEnum typeEnum){
        checkoutAccountTypeEntityMapsHasInit();
        List<SelectAccountTypeEntity> selectAccountTypeEntities = new ArrayList<>();
        selectAccountTypeEntities.addAll(mSelectAccountTypeEntityMaps.get(typeEnum));
        return selectAccountTypeEntities;
    }

    private static void checkoutAccountTypeEntityMapsHasInit() {
        // The check is on map size rather than on a flag; after one full init the map holds five
        // keys.
        if (mSelectAccountTypeEntityMaps.entrySet().size() == 0){
            TypeNames.initAccountSubData();
        }
    }

    public static SelectAccountTypeEntity getSelectAccountTypeEntity(int subType) {
        checkoutAccountTypeEntityMapsHasInit();

        Set<AccountTypeController.AccountTypeEnum> type = mSelectAccountTypeEntityMaps.keySet();
        Iterator<AccountTypeController.AccountTypeEnum> typeIterator = type.iterator();
        // Categories are scanned in HashMap order, which does not affect the result because codes
        // do not repeat across categories. For example, 20003 matches the third bank in the
        // credit-card list.
        while (typeIterator.hasNext()) {
            AccountTypeController.AccountTypeEnum accountTypeEnum = typeIterator.next();
            List<SelectAccountTypeEntity> singleTypeList = mSelectAccountTypeEntityMaps.get(accountTypeEnum);
            for (SelectAccountTypeEntity selectAccountTypeEntity : singleTypeList) {
                if (selectAccountTypeEntity.getSubtype() == subType) {
                    return selectAccountTypeEntity;
                }
            }
        }
        // unknown subtype falls back to a generic "other" entry
        return new SelectAccountTypeEntity(R.drawable.account_sub_other, "其他", 0);
    }

    public static void initDepositCardSubData() {
        List<SelectAccountTypeEntity> accountSubEntities = new ArrayList<>();
        // subtypes are the category base (10000) plus the 1-based bank index
        for (int i = 0; i < banks.length; i++) {
            // For i = 0 this gives 10001, and for the last of the 31 banks it gives 10031.
            SelectAccountTypeEntity accountSubEntity = new SelectAccountTypeEntity
                    (bankImages[i], banks[i], i + 10000 + 1);
            accountSubEntities.add(accountSubEntity);
        }
        // The catch-all entry is appended after the banks so it comes last in the list, and it
        // takes the bare base 10000.
        accountSubEntities.add(new SelectAccountTypeEntity
                (R.drawable.account_sub_deposit_card,
                        "其他", 10000));
        mSelectAccountTypeEntityMaps.put(AccountTypeController.AccountTypeEnum.DepositCard, accountSubEntities);
    }

    public static void initCreditCardSubData() {
        List<SelectAccountTypeEntity> accountSubEntities = new ArrayList<>();

        // Same scheme with base 20000, so one bank appears in both categories under different
        // codes: index 0 gives 20001 here and 10001 in the deposit list.
        for (int i = 0; i < banks.length; i++) {
            SelectAccountTypeEntity accountSubEntity
                    = new SelectAccountTypeEntity(bankImages[i], banks[i]
                    , i + 20000 + 1);
            accountSubEntities.add(accountSubEntity);
        }

        accountSubEntities.add(new SelectAccountTypeEntity(R.drawable.account_sub_credit_card, "其他"
                , 20000));

        mSelectAccountTypeEntityMaps.put(AccountTypeController.AccountTypeEnum.CreditCard, accountSubEntities);

    }

    public static void initRechargeableCardSubData() {
        List<SelectAccountTypeEntity> accountSubEntities = new ArrayList<>();

        // Codes here are written by hand; each must stay unique across all categories, or
        // getSelectAccountTypeEntity may return an entry from the wrong category.
        accountSubEntities.add(new SelectAccountTypeEntity(R.drawable.account_sub_40001, "饭卡"
                , 40001));
        accountSubEntities.add(new SelectAccountTypeEntity(R.drawable.account_sub_40002, "公交卡"
                , 40002));
        accountSubEntities.add(new SelectAccountTypeEntity(R.drawable.account_sub_40003, "会员卡"
                , 40003));
        accountSubEntities.add(new SelectAccountTypeEntity(R.drawable.account_sub_rechargeable, "其他"
                , 40000));

        mSelectAccountTypeEntityMaps.put(AccountTypeController.AccountTypeEnum.RechargeableCard, accountSubEntities);

    }

    public static void initOnlineSubData() {
        List<SelectAccountTypeEntity> accountSubEntities = new ArrayList<>();
        accountSubEntities.add(new SelectAccountTypeEntity(R.drawable.account_sub_50001, "支付宝"
                , 50001));
        accountSubEntities.add(new SelectAccountTypeEntity(R.drawable.account_sub_50002, "微信"
                , 50002));
        accountSubEntities.add(new SelectAccountTypeEntity(R.drawable.account_sub_online, "其他"
                , 50000));
        mSelectAccountTypeEntityMaps.put(AccountTypeController.AccountTypeEnum.Online, accountSubEntities);
    }

    public static void initInvestmentSubData() {
        List<SelectAccountTypeEntity> accountSubEntities = new ArrayList<>();

        // Investment uses base 30000, with one named entry followed by the catch-all.
        accountSubEntities.add(new SelectAccountTypeEntity(R.drawable.zhenrongbao, "真融宝"
                , 30001));
        accountSubEntities.add(new SelectAccountTypeEntity(R.drawable.account_sub_investment, "其他"
                , 30000));

        mSelectAccountTypeEntityMaps.put(AccountTypeController.AccountTypeEnum.Investment, accountSubEntities);

    }

}
