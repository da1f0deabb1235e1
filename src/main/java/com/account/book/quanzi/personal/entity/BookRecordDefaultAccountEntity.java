/*
 * Serializable holder for an account UUID and a showBackground flag, which
 * BookRecordDefaultAccountDAO saves to and loads from a file.
 */
package com.account.book.quanzi.personal.entity;

import java.io.Serializable;

public class BookRecordDefaultAccountEntity implements Serializable {
	private String accountUuid;
	private boolean showBackground;

	public String getAccountUuid() {
		return accountUuid;
	}

	public boolean isShowBackground() {
		return showBackground;
	}

	public void setAccountUuid(String accountUuid) {
		this.accountUuid = accountUuid;
	}

	public void setShowBackground(boolean showBackground) {
		this.showBackground = showBackground;
	}
}
