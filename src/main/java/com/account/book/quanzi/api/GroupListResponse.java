/*
 * Holds the parsed group list from the "data" array, one GroupData per group, each carrying its
 * GroupMember array. GroupData changes that array in place: it can remove members by id or merge
 * new members in by id, rebuilding a fresh array each time through a LinkedHashMap so the
 * first-seen order is kept. It also looks members up by id or by position, and picks the
 * counterpart a creator settles with, writing the mirrored balance onto that member. GroupMember
 * caches the number extracted from its mobile text on first request.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.utils.PhoneUtil;
import com.michael.corelib.internet.core.ResponseBase;
import com.michael.corelib.internet.core.json.JsonProperty;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import android.text.TextUtils;

public class GroupListResponse extends ResponseBase
{
	@JsonProperty("data")
	public GroupData[]	groupDatas;

	@Override
	public String toString()
	{
		return "GroupResponse{" + "groupDatas=" + Arrays.toString(groupDatas) + "} " + super.toString();
	}

	public static final class GroupData implements Serializable
	{
		private static final long		serialVersionUID	= -19536430282801L;

		@JsonProperty("id")
		public String					id;

		@JsonProperty("name")
		public String					name;

		@JsonProperty("membersNumber")
		public long						nammembersNumbere;

		@JsonProperty("balance")
		public float					balance				= 0f;

		@JsonProperty("rank")
		public int						rank;

		@JsonProperty("type")
		public int						type;

		@JsonProperty("newExpenseBadge")
		public long						newExpenseBadge;

		@JsonProperty("newGroupBadge")
		public long						newGroupBadge;

		@JsonProperty("members")
		public GroupMember[]	members;

		/**
		 * Copies every field except id, so the receiver keeps its own identity. The members array
		 * reference is shared, not cloned, so later edits through either object show in both.
		 */
		public void copyFrom(GroupData groupData)
		{
			this.name = groupData.name;
			this.nammembersNumbere = groupData.nammembersNumbere;
			this.balance = groupData.balance;
			this.rank = groupData.rank;
			this.newExpenseBadge = groupData.newExpenseBadge;
			this.newGroupBadge = groupData.newGroupBadge;
			this.members = groupData.members;
			this.type = groupData.type;
		}

		/**
		 * Needs a non-null id, because equals is called on it, and a non-null members array.
		 * Members sharing an id collapse into one entry: the later one's value sits at the earlier
		 * one's position. For example, deleting b from [a, b, a2, c], where a2 has a's id, gives
		 * [a2, c].
		 */
		public void deleteMemberById(String id)
		{
			Map<String, GroupMember> map = new LinkedHashMap<String, GroupMember>();

			for (GroupMember gm : members)
			{
				if (!id.equals(gm.id))
				{
					map.put(gm.id, gm);
				}
			}
			GroupMember[] _members = new GroupMember[map.size()];
			Iterator<GroupMember> iter = map.values().iterator();
			int index = 0;
			while (iter.hasNext())
			{
				_members[index++] = iter.next();
			}
			this.members = _members;

		}

		/**
		 * Returns the first member whose id equals the argument, or null when members is null or
		 * nothing matches. Every member's id must be non-null.
		 */
		public GroupMember findMemberById(String id)
		{
			GroupMember result = null;
			if (members != null)
			{
				for (GroupMember member : members)
				{
					if (member.id.equals(id))
					{
						result = member;
						break;
					}
				}
			}
			return result;
		}

		/**
		 * Seeds the target with the first of the first two members that is not the creator, so at
		 * least two members are needed when the creator comes first. A creator with a positive
		 * balance gets the other member with the lowest balance. Otherwise, including a zero
		 * balance, the creator gets the other member with the highest balance. For example, a
		 * creator at 30 against -10, -50 and 20 picks -50.
		 */
		public GroupMember findSquareMember(GroupMember creator)
		{
			if (members == null)
				return null;
			GroupMember targetMember = null;
			if (members[0].id.equals(creator.id))
			{
				targetMember = members[1];
			} else
			{
				targetMember = members[0];
			}

			if (creator.balance > 0)
			{
				for (GroupMember member : members)
				{
					if (member.id.equals(creator.id))
						continue;
					if (member.getBalanceFloat() < targetMember.getBalanceFloat())
					{
						targetMember = member;
					}
				}
			} else
			{

				for (GroupMember member : members)
				{
					if (member.id.equals(creator.id))
						continue;
					if (member.getBalanceFloat() > targetMember.getBalanceFloat())
					{
						targetMember = member;
					}
				}
			}
			// Overwrites the chosen member's own balance inside the members array, so in the
			// example above its balance becomes -30.
			targetMember.balance = -creator.balance;
			return targetMember;
		}

		public int getMemberCount()
		{
			return members == null ? 0 : members.length;
		}

		/**
		 * Compares by reference, not by id, and returns a 1-based position, or -1 when the member
		 * is absent. members must be non-null.
		 */
		public int getRankInMembers(GroupMember member)
		{
			int result = -1;
			for (int i = 0; i < members.length; i++)
			{
				if (member == members[i])
				{
					result = i + 1;
					break;
				}
			}
			return result;
		}

		/**
		 * Existing members go in first, then the new ones. A new member with a known id replaces
		 * the value at the old position, and unknown ids are appended in collection order. For
		 * example, [a, b] merged with [b2, c] gives [a, b2, c].
		 */
		public void insertOrReplaceGroupMembers(Collection<GroupMember> groupMemberCollection)
		{
			Map<String, GroupMember> map = new LinkedHashMap<String, GroupMember>();

			for (GroupMember gm : members)
			{
				map.put(gm.id, gm);
			}

			for (GroupMember gm : groupMemberCollection)
			{
				map.put(gm.id, gm);
			}

			GroupMember[] _members = new GroupMember[map.size()];
			Iterator<GroupMember> iter = map.values().iterator();
			int index = 0;
			while (iter.hasNext())
			{
				_members[index++] = iter.next();
			}
			this.members = _members;
		}

		@Override
		public String toString()
		{
			return "GroupData{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", nammembersNumbere=" + nammembersNumbere + ", balance=" + balance + ", rank=" + rank + ", type=" + type + ", newExpenseBadge=" + newExpenseBadge + ", newGroupBadge=" + newGroupBadge + ", members=" + Arrays.toString(members) + '}';
		}
	}

	public static final class GroupMember implements Serializable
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
		 * Caches the result of PhoneUtil.extractPhoneNumber. An empty result stays cached, so
		 * extraction is not retried.
		 */
		public String				mobileStr	= null;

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
		 * Returns null for empty mobile text. Otherwise it extracts once into mobileStr and falls
		 * back to the raw mobile when the extraction is empty.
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
}
