package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One group in the list reply. The helper methods below replace or mutate the members array in
 * place.
 */
public final class GroupListResponse$GroupData implements Serializable
{
	private static final long		serialVersionUID	= -19536430282801L;

	@JsonProperty("id")
	public String					id;

	@JsonProperty("name")
	public String					name;

	/**
	 * Holds the JSON membersNumber value under this field name.
	 */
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
	public GroupListResponse$GroupMember[]	members;

	/**
	 * Copies every field except id, so the receiver keeps its identity. The members array is
	 * shared by reference, not copied.
	 */
	public void copyFrom(GroupListResponse$GroupData groupData)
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
	 * Rebuilds members without any entry whose id equals id. LinkedHashMap keeps the original
	 * order. Duplicate ids collapse to one slot at the first position, holding the last member
	 * with that id. Requires members and id to be non-null.
	 */
	public void deleteMemberById(String id)
	{
		Map<String, GroupListResponse$GroupMember> map = new LinkedHashMap<String, GroupListResponse$GroupMember>();

		for (GroupListResponse$GroupMember gm : members)
		{
			if (!id.equals(gm.id))
			{
				map.put(gm.id, gm);
			}
		}
		GroupListResponse$GroupMember[] _members = new GroupListResponse$GroupMember[map.size()];
		Iterator<GroupListResponse$GroupMember> iter = map.values().iterator();
		int index = 0;
		while (iter.hasNext())
		{
			_members[index++] = iter.next();
		}
		this.members = _members;

	}

	/**
	 * Returns the first member with a matching id. Returns null when none matches or members is
	 * null. Each member's id must be non-null.
	 */
	public GroupListResponse$GroupMember findMemberById(String id)
	{
		GroupListResponse$GroupMember result = null;
		if (members != null)
		{
			for (GroupListResponse$GroupMember member : members)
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
	 * Picks the other member used to settle the creator's balance. A positive creator balance
	 * picks the lowest balance, otherwise the highest. When members is non-null, needs at least
	 * two of them.
	 */
	public GroupListResponse$GroupMember findSquareMember(GroupListResponse$GroupMember creator)
	{
		if (members == null)
			return null;
		GroupListResponse$GroupMember targetMember = null;
		if (members[0].id.equals(creator.id))
		{
			targetMember = members[1];
		} else
		{
			targetMember = members[0];
		}

		if (creator.balance > 0)
		{
			for (GroupListResponse$GroupMember member : members)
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

			for (GroupListResponse$GroupMember member : members)
			{
				if (member.id.equals(creator.id))
					continue;
				if (member.getBalanceFloat() > targetMember.getBalanceFloat())
				{
					targetMember = member;
				}
			}
		}
		// Overwrites the chosen member's balance in place. For example, a creator balance of 12.5
		// sets the target to -12.5.
		targetMember.balance = -creator.balance;
		return targetMember;
	}

	public int getMemberCount()
	{
		return members == null ? 0 : members.length;
	}

	/**
	 * Returns the 1-based position of this exact object, matched by identity rather than id, or -1
	 * if absent. Requires members to be non-null.
	 */
	public int getRankInMembers(GroupListResponse$GroupMember member)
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
	 * Existing order is kept, and an incoming id that already exists replaces that entry in its
	 * slot. New ids are appended. For example, [a,b] plus {b',c} gives [a,b',c]. Requires members
	 * to be non-null.
	 */
	public void insertOrReplaceGroupMembers(Collection<GroupListResponse$GroupMember> groupMemberCollection)
	{
		Map<String, GroupListResponse$GroupMember> map = new LinkedHashMap<String, GroupListResponse$GroupMember>();

		for (GroupListResponse$GroupMember gm : members)
		{
			map.put(gm.id, gm);
		}

		for (GroupListResponse$GroupMember gm : groupMemberCollection)
		{
			map.put(gm.id, gm);
		}

		GroupListResponse$GroupMember[] _members = new GroupListResponse$GroupMember[map.size()];
		Iterator<GroupListResponse$GroupMember> iter = map.values().iterator();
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
