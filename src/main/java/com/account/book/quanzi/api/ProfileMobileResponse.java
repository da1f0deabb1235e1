/*
 * Reply to the mobile update; it adds no fields of its own.
 */
package com.account.book.quanzi.api;

public class ProfileMobileResponse extends QuanZiResponseBase {

}
