/*
 * Builds suggested expense templates from past expenses of one owner and book that the DAO returns
 * for a key and cost. loadTemplets runs one query and then adds two kinds of templates to a single
 * list. The first kind groups expenses by the keyword set of their remarks, and within each group
 * by cost. The second kind groups all expenses by cost alone. loadTemplets also caches the first
 * three results in the expenses field, and allThreeEqual reads that cache. So allThreeEqual
 * reflects only the most recent loadTemplets call and returns false before any call.
 */
package com.account.book.quanzi.personal.utils;

import android.content.Context;
import android.text.TextUtils;

import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.entity.TempletEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TempletUtils {
    private ExpenseDAOImpl expenseDao;
    private String ownerUuid;
    private String bookUuid;

    /**
     * The cache that allThreeEqual reads: either empty or the first three query results.
     */
    private List<ExpenseEntity> expenses = new ArrayList<>();

    public TempletUtils(Context context, String ownerUuid, String bookUuid) {
        expenseDao = new ExpenseDAOImpl(context);
        this.ownerUuid = ownerUuid;
        this.bookUuid = bookUuid;
    }

    public List<TempletEntity> loadTemplets(String key, int cost) {
        // Clearing first keeps a previous call's three results from surviving a query that now
        // returns fewer than three.
        expenses.clear();
        List<TempletEntity> templetEntities = new ArrayList<>();
        // This local list shadows the field, so the field is reached only through this.expenses.
        List<ExpenseEntity> expenses = expenseDao.queryExpenses(ownerUuid, bookUuid, cost,
            key);

        // With two or fewer results the cache stays empty, which makes allThreeEqual false.
        if (expenses.size() > 2) {
            this.expenses.add(expenses.get(0));
            this.expenses.add(expenses.get(1));
            this.expenses.add(expenses.get(2));
        }
        // Remark templates run first because addCostTemplets skips a cost template when
        // templetEntities.contains already reports an equal entry.
        addRemarkTemplets(expenses, templetEntities);
        addCostTemplets(expenses, templetEntities);

        return templetEntities;
    }

    public boolean allThreeEqual() {
        return expenses.size() > 2
            && isSameExpense(expenses.get(0), expenses.get(1))
            && isSameExpense(expenses.get(0), expenses.get(2))
            && isSameExpense(expenses.get(1), expenses.get(2));
    }

    /**
     * Cost is compared with ==, and TextUtils.equals counts two null remarks or two null account
     * ids as equal.
     */
    private boolean isSameExpense(ExpenseEntity expense1, ExpenseEntity expense2) {
        return expense1.getCost() == expense2.getCost()
            && TextUtils.equals(expense1.getRemark(),
            expense2.getRemark())
            && TextUtils.equals(expense1.getAccountUuid(),
            expense2.getAccountUuid());
    }

    // 如果至少两条消费记录有相同备注，则当做一个模板；其中金额也相同的再当做一个模板
    private void addRemarkTemplets(List<ExpenseEntity> expenseEntities,
                                   List<TempletEntity> templetEntities) {
        // Keys are HashSets, so remarks "lunch#work" and "work# lunch" both map to {lunch, work}
        // and land in one group whatever the order or spacing.
        Map<Set<String>, List<ExpenseEntity>> remarkKeywordEntityMap = new HashMap<>();
        for (ExpenseEntity expenseEntity : expenseEntities) {
            Set<String> keywords = extractKeywords(expenseEntity);
            List<ExpenseEntity> entityList = remarkKeywordEntityMap.get(keywords);

            if (entityList == null) {
                entityList = new ArrayList<>();
            }
            entityList.add(expenseEntity);

            remarkKeywordEntityMap.put(keywords, entityList);
        }

        for (Map.Entry<Set<String>, List<ExpenseEntity>> entry : remarkKeywordEntityMap.entrySet()) {
            List<ExpenseEntity> entityList = entry.getValue();
            // A single expense never yields a remark template.
            if (entityList.size() > 1) {
                TempletEntity templetEntity = new TempletEntity();

                // 至少第一条备注不为空
                if (!TextUtils.isEmpty(entityList.get(0).getRemark())) {
                    // The template takes the first grouped expense's remark text, so among
                    // equivalent remarks the query order decides which wording is shown.
                    templetEntity.setRemark(entityList.get(0).getRemark());
                    templetEntities.add(templetEntity);
                }

                // Double keys match only on exactly equal cost values.
                Map<Double, List<ExpenseEntity>> costExpenseEntityMap = new HashMap<>();
                for (ExpenseEntity expenseEntity : entityList) {
                    List<ExpenseEntity> costExpenseEntityList = costExpenseEntityMap
                        .get(expenseEntity.getCost());

                    if (costExpenseEntityList == null) {
                        costExpenseEntityList = new ArrayList<>();
                    }
                    costExpenseEntityList.add(expenseEntity);

                    costExpenseEntityMap.put(expenseEntity.getCost(), costExpenseEntityList);
                }

                for (Iterator<Map.Entry<Double, List<ExpenseEntity>>> iterator = costExpenseEntityMap.
                    entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<Double, List<ExpenseEntity>> costExpenseEntityEntry
                        = iterator.next();
                    double cost = costExpenseEntityEntry.getKey();
                    List<ExpenseEntity> costExpenseEntityEntryValue = costExpenseEntityEntry.getValue();

                    if (costExpenseEntityEntryValue.size() > 1) {
                        // 至少有两条相同的才当做一个模板
                        TempletEntity templetEntity2 = new TempletEntity();
                        // When the first remark was empty, templetEntity got no remark, so this
                        // cost template carries none either.
                        templetEntity2.setRemark(templetEntity.getRemark());
                        templetEntity2.setCost(cost);
                        String accountUuid = costExpenseEntityEntryValue.get(0).getAccountUuid();
                        // The account is kept only if the first expense has a non-empty account id
                        // and every other expense in the cost group has the same id, for example
                        // three taxi rides of 15 all charged to one account.
                        boolean allAccountUuidSame = false;

                        if (!TextUtils.isEmpty(accountUuid)) {
                            allAccountUuidSame = true;
                            for (int i = 1; i < costExpenseEntityEntryValue.size(); i ++) {
                                if (!accountUuid.equals(
                                    costExpenseEntityEntryValue.get(i).getAccountUuid())) {
                                    allAccountUuidSame = false;
                                    break;
                                }
                            }
                        }

                        if (allAccountUuidSame) {
                            templetEntity2.setAccountUuid(accountUuid);
                        }

                        // Remark-plus-cost templates are inserted at the front, so they come
                        // before the remark-only templates, and the last one inserted ends up
                        // first.
                        templetEntities.add(0, templetEntity2);
                    }
                }
            }
        }
    }

    // 是否有至少两条记录总金额相同，如果有则直接当模板
    private void addCostTemplets(List<ExpenseEntity> expenseEntities,
                                 List<TempletEntity> templetEntities) {
        // The same cost grouping as above, but over all results regardless of remark, so these
        // templates carry a cost and possibly an account but no remark.
        Map<Double, List<ExpenseEntity>> costExpenseEntityMap = new HashMap<>();
        for (ExpenseEntity expenseEntity : expenseEntities) {
            List<ExpenseEntity> costExpenseEntityList = costExpenseEntityMap
                .get(expenseEntity.getCost());

            if (costExpenseEntityList == null) {
                costExpenseEntityList = new ArrayList<>();
            }
            costExpenseEntityList.add(expenseEntity);

            costExpenseEntityMap.put(expenseEntity.getCost(), costExpenseEntityList);
        }

        for (Iterator<Map.Entry<Double, List<ExpenseEntity>>> iterator
             = costExpenseEntityMap.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Double, List<ExpenseEntity>> costExpenseEntityEntry = iterator.next();
            double cost = costExpenseEntityEntry.getKey();
            List<ExpenseEntity> costExpenseEntityList = costExpenseEntityEntry.getValue();

            if (costExpenseEntityList.size() > 1) {
                // 至少有两条相同的才当做一个模板
                TempletEntity templetEntity2 = new TempletEntity();
                templetEntity2.setCost(cost);

                // The same rule as for the remark groups: the account is set only when it is
                // non-empty and shared by the whole group.
                String accountUuid = costExpenseEntityList.get(0).getAccountUuid();
                boolean allAccountUuidSame = false;

                if (!TextUtils.isEmpty(accountUuid)) {
                    allAccountUuidSame = true;
                    for (int i = 1; i < costExpenseEntityList.size(); i++) {
                        if (!accountUuid.equals(costExpenseEntityList.get(i).getAccountUuid())) {
                            allAccountUuidSame = false;
                            break;
                        }
                    }
                }

                if (allAccountUuidSame) {
                    templetEntity2.setAccountUuid(accountUuid);
                }

                if (!templetEntities.contains(templetEntity2)) {
                    templetEntities.add(templetEntity2);
                }
            }
        }
    }

    /**
     * Splits the remark on '#' and removes runs of punctuation and whitespace from each segment.
     * For example, "#Taxi, home" splits to "" and "Taxi, home". The empty piece is skipped, and
     * the other becomes "Taxihome". An empty remark gives an empty set, so all such expenses share
     * one group.
     */
    private Set<String> extractKeywords(ExpenseEntity expenseEntity) {
        Set<String> keywords = new HashSet<>();

        if (!TextUtils.isEmpty(expenseEntity.getRemark())) {
            String[] remarks = expenseEntity.getRemark().split("#");
            for (String remark : remarks) {
                if (!TextUtils.isEmpty(remark)) {
                    // A segment made only of punctuation or spaces still adds an empty string to
                    // the set.
                    keywords.add(remark.replaceAll("[\\p{Punct}\\p{Space}]+", ""));
                }
            }
        }

        return keywords;
    }
}
