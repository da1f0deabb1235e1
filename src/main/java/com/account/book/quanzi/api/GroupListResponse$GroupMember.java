package com.account.book.quanzi.api;

import android.text.TextUtils;

import com.account.book.quanzi.utils.PhoneUtil;
import com.michael.corelib.internet.core.json.JsonProperty;

import java.io.Serializable;

public final class GroupListResponse$GroupMember implements Serializable
{
	private static final long	serialVersionUID	= -79636430282823L;

	@JsonProperty("id")
	public String				id;

	@JsonProperty("userid")
	public String				userid;

	@JsonProperty("name")
	public String				name;

	@JsonProperty("avatar")
	public String				avatar;

	@JsonProperty("balance")
	public float				balance;

	@JsonProperty("rank")
	public int					rank;
	
    @JsonProperty("mobile")
    public String mobile;
    
	@JsonProperty("totalCost")
	public float				totalCost;

	@JsonProperty("totalPay")
	public float				totalPay;

	/**
	 * Caches the number extracted from mobile. Null means it has not been computed yet.
	 */
	public String				mobileStr	= null;

	/**
	 * Returns balance. findSquareMember uses it to compare members.
	 */
	public float getBalanceFloat()
	{
		float f = 0f;
		try
		{
			f = balance;
		} catch (Exception e)
		{

		}
		return f;
	}

	/**
	 * Returns null when mobile is empty. Otherwise returns the extracted number, or the raw mobile
	 * if extraction gives an empty result. The cache is not cleared when mobile changes.
	 */
	public String getMobileStr()
	{
		String s=null;
		if (TextUtils.isEmpty(mobile))
		{
			return s;
		}
		else{
			if(mobileStr==null)
			{
				mobileStr=PhoneUtil.extractPhoneNumber(mobile);
			}
			s=TextUtils.isEmpty(mobileStr)?mobile:mobileStr;
		}
		return s;
	}

	@Override
	public String toString()
	{
		return "GroupMember{" + "id='" + id + '\'' + ", userid='" + userid + '\'' + ", name='" + name + '\'' + ", avatar='" + avatar + '\'' + ", balance=" + balance + ", rank=" + rank + ", mobile='" + mobile + '\'' + ", totalCost=" + totalCost + ", totalPay=" + totalPay + ", mobileStr='" + mobileStr + '\'' +
				'}';
	}

}
