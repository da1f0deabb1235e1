package com.account.book.quanzi.activity;

import com.account.book.quanzi.api.GroupListResponse$GroupMember;

/**
 * One settlement row. amount keeps the sign computeSettlements gives it and is not adjusted here.
 */
public class SquareupGroupActivity$SquareupGroupData {
	final SquareupGroupActivity activity;
	public GroupListResponse$GroupMember debtor;
	public GroupListResponse$GroupMember creditor;
	public float amount;
	
	public SquareupGroupActivity$SquareupGroupData(SquareupGroupActivity activity, GroupListResponse$GroupMember debtor, GroupListResponse$GroupMember creditor, float amount) {
		this.activity = activity;
		this.debtor = debtor;
		this.creditor = creditor;
		this.amount = amount;
	}
}
