package com.account.book.quanzi.activity;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.GroupListResponse$GroupMember;
import com.account.book.quanzi.utils.DecimalFormatUtil;

/**
 * Reads activity.groupData on every call, so that field must be set before the list asks for a
 * count.
 */
class MembersActivity$MembersAdapter extends BaseAdapter
{
  final MembersActivity activity;

  MembersActivity$MembersAdapter(MembersActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public int getCount()
  {
    return this.activity.groupData.getMemberCount();
  }

  @Override
  public Object getItem(int position)
  {
    // Items carry no object or id; clicks index the members array directly.
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  /**
   * With 4 members, position 0 shows members[3] and position 3 shows members[0].
   */
  @Override
  public View getView(int position, View view, ViewGroup parent)
  {
    // Members are shown in reverse order.
    GroupListResponse$GroupMember member = this.activity.groupData.members[(-1 + (this.activity.groupData.members.length - position))];
    MembersActivity$Holder holder;

    if (view == null)
    {
    	view = this.activity.getLayoutInflater().inflate(R.layout.members_list_view_item, parent, false);
    	holder = new MembersActivity$Holder(view);
	     view.setTag(holder);
    }
    else
    {
      holder = (MembersActivity$Holder)view.getTag();
    }
    
    holder.avatarView.loadAvatar(member.avatar, this.activity.getImageLoader());
    holder.nameText.setText(member.name);
    holder.balanceText.setCast(DecimalFormatUtil.formatAmount(member.balance));
    // Hidden first because a recycled row may still show an icon from its previous position.
    holder.rankIcon.setVisibility(4);
    holder.totalCostText.setText("累计消费:" + DecimalFormatUtil.formatAmount(member.totalCost));
    // A null or empty userid marks the member as unbound.
    if (member.userid != null && !member.userid.isEmpty())
      holder.unboundTag.setVisibility(View.INVISIBLE);
    else
      holder.unboundTag.setVisibility(View.VISIBLE);
    if (position == 0)
    {
      holder.rankIcon.setVisibility(0);
      holder.rankIcon.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), 2130837619));
    }
    // With a single member both checks match, so this second image is the one shown.
    if (position == -1 + this.activity.groupData.members.length)
    {
      holder.rankIcon.setVisibility(0);
      holder.rankIcon.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), 2130837594));
    }
    return view;
  }
}
