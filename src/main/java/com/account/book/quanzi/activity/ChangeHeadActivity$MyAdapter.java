package com.account.book.quanzi.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Avatar grid for currentCategory. The check mark appears only for the selected avatar in its own
 * category.
 */
public class ChangeHeadActivity$MyAdapter extends BaseAdapter {

    final ChangeHeadActivity activity;

    @Override
    public int getCount()
    {
        // Returns zero until the category list arrives. After that the count follows
        // currentCategory.
        return activity.categories != null ? activity.categories[activity.currentCategory].avatars.length : 0;
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        ChangeHeadActivity$MyAdapter$ViewHolder holder;
        // Inflates a cell only when none is recycled. Recycled cells carry their holder in the
        // tag.
        if(view == null)
        {
            view = View.inflate(activity, 2130903104, null);
            holder = new ChangeHeadActivity$MyAdapter$ViewHolder(this, view);
            view.setTag(holder);
        } else
        {
            holder = (ChangeHeadActivity$MyAdapter$ViewHolder)view.getTag();
        }
        holder.mAvatarName.setText(activity.categories[activity.currentCategory].avatars[position].name);
        holder.mHead.loadImage(activity.categories[activity.currentCategory].avatars[position].url, activity.getImageLoader());
        // Both the tab and the position must match. For example, a selection at 2 in tab 0 is not
        // marked at position 2 in tab 1.
        if(activity.currentCategory == activity.selectedCategory && activity.selectedAvatar == position)
            holder.mSelect.setVisibility(View.VISIBLE);
        else
            holder.mSelect.setVisibility(4);
        return view;
    }

    public ChangeHeadActivity$MyAdapter(ChangeHeadActivity activity_) {
        activity = activity_;
    }

}
