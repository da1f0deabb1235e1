package com.account.book.quanzi.api;

/**
 * Declares nothing beyond QuanZiResponseBase.
 */
public class GroupSequenceResponse extends QuanZiResponseBase
{
 /**	<br>
 	Response 的 Data 为空
 */
}
