package com.account.book.quanzi.fragment;

import com.account.book.quanzi.api.ProfileCreateResponse;
import com.michael.corelib.internet.core.RequestBase;

/**
 * Pairs a request with its response so both fit in one Message.obj.
 */
class AddByUserFragment$ResponseObj {
	public RequestBase request;
	public ProfileCreateResponse response;
	final AddByUserFragment fragment;
	
	AddByUserFragment$ResponseObj(AddByUserFragment fragment) {
		this.fragment = fragment;
	}
}
