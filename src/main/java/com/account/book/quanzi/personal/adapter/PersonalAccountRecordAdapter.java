/*
 * Feeds an adapter view with one cell per category plus a trailing management cell. Callers swap
 * the list with setCategories and move the mark with setSelectedIndex, and each of these redraws.
 * Each cell shows the category's icon, looked up by its key, and its name, and the marked position
 * gets a tinted background.
 */
package com.account.book.quanzi.personal.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.dao.PersonalCategoryIconDAO;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;

import java.util.List;

/**
 * The record screen's categories, the chosen one marked, and after them the cell that opens their
 * management.
 */
public class PersonalAccountRecordAdapter extends BaseAdapter {
    private List<CategoryEntity> categories;
    /**
     * Starts at 0, so the first cell is marked until set. The value categories.size() marks the
     * management cell, and an out-of-range value marks none.
     */
    private int selectedIndex;

    public PersonalAccountRecordAdapter(List<CategoryEntity> categories) {
        this.categories = categories;
    }

    public void setCategories(List<CategoryEntity> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One more than the categories, for the management cell: 4 categories give 5 cells, with
        // position 4 as the management cell.
        return categories.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < categories.size() ? categories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view has its icon, name and background reset below, so nothing from its old
        // position carries over.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_category, parent, false);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView name = (TextView) view.findViewById(R.id.name);
        if (position < categories.size()) {
            icon.setImageResource(PersonalCategoryIconDAO.getInstance().getIconResId(categories.get(position).getIcon()));
            name.setText(categories.get(position).getName());
        } else {
            icon.setImageResource(R.drawable.category_setting);
            name.setText("管理");
        }
        view.setBackgroundColor(position == selectedIndex ? Color.parseColor("#FFFFE0B2") : Color.TRANSPARENT);
        return view;
    }
}
