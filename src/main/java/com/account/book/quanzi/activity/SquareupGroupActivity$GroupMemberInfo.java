package com.account.book.quanzi.activity;

import com.account.book.quanzi.api.GroupListResponse$GroupMember;

/**
 * Holds a member with a working balance that computeSettlements rewrites while settling pairs.
 */
public class SquareupGroupActivity$GroupMemberInfo {
	final SquareupGroupActivity activity;
	GroupListResponse$GroupMember member;
	float balance;
	
	public SquareupGroupActivity$GroupMemberInfo(SquareupGroupActivity activity, GroupListResponse$GroupMember member, float balance) {
		this.activity = activity;
		this.member = member;
		this.balance = balance;
	}
}
