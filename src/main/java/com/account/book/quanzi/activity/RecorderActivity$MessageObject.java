/*
 * Pairs a request with its response (null on failure) so the result handler can check whether the
 * reply belongs to the activity's current request.
 */
package com.account.book.quanzi.activity;

import com.account.book.quanzi.api.ExpenseCreateResponse;
import com.michael.corelib.internet.core.RequestBase;

public class RecorderActivity$MessageObject {
		RequestBase request;
		ExpenseCreateResponse response;

		public RecorderActivity$MessageObject(RequestBase request,
				ExpenseCreateResponse response) {
			this.request = request;
			this.response = response;
		}
	}
