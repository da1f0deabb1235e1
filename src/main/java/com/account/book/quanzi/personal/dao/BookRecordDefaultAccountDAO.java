/*
 * Reads and writes the single default-account record, kept in the file defaultAccount.obj.
 * getInstance lazily creates one shared DAO. The record is cached in a static field, so after the
 * first read or any write, calls return it without touching the file.
 */
package com.account.book.quanzi.personal.dao;

import android.content.Context;

import com.account.book.quanzi.personal.entity.BookRecordDefaultAccountEntity;
import com.account.book.quanzi.utils.FileOperationUtils;

/**
 * 账本记录默认账户数据层
 *
 */
public class BookRecordDefaultAccountDAO {
	private FileOperationUtils<BookRecordDefaultAccountEntity> fileUtils = null;
	
	/**
	 * Stays null until the first read or write; a file read that returns null is retried on the
	 * next call.
	 */
	private static BookRecordDefaultAccountEntity cachedAccount = null; // 默认账户缓存
	
	private static BookRecordDefaultAccountDAO instance = null; // 单例对象
	
	private BookRecordDefaultAccountDAO(Context context) {
		fileUtils = new FileOperationUtils<BookRecordDefaultAccountEntity>(context,
				"defaultAccount.obj");
	}
	
	/**
	 * 获取单例对象
	 * @param context
	 * @return 默认账户数据层单例
	 */
	public static BookRecordDefaultAccountDAO getInstance(Context context) {
		if (instance == null) {
			instance = new BookRecordDefaultAccountDAO(context);
		}
		
		return instance;
	}
	
	/**
	 * 获取账本记录默认账户
	 * @return 默认账户实体
	 */
	public BookRecordDefaultAccountEntity getDefaultAccount() {
		if (cachedAccount == null) {
			cachedAccount = fileUtils.readObject();
		}
		
		return cachedAccount;
	}
	
	/**
	 * 设置账本记录默认账户
	 * @param defaultAccount 账户实体
	 */
	public void setDefaultAccount(BookRecordDefaultAccountEntity defaultAccount) {
		// The cache is updated before the write, so getDefaultAccount returns the new value even
		// if writing fails.
		cachedAccount = defaultAccount;
		fileUtils.writeObject(defaultAccount);
	}
}
