/*
 * Binds a list of templates to ListView rows. The category icon and name come from each template,
 * the account and remark text from DBTemplatesModel, and the amount's text and background from the
 * presenter. setTemplatesPresenter must be called before any row is drawn, because getView uses
 * the presenter without a null check. The list is held by reference, so the caller's later changes
 * to it appear after the next notify.
 */
package com.account.book.quanzi.personal.record.templates.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.dao.PersonalCategoryIconDAO;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.personal.database.model.DBTemplatesModel;
import com.account.book.quanzi.personal.record.templates.TemplatesPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The record screen's templates: category, account and remark, amount.
 */
public class TemplatesAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount is 0 before any list is set.
     */
    private List<TemplatesEntity> templates = new ArrayList<>();
    private TemplatesPresenter presenter;

    public void setTemplatesEntityList(List<TemplatesEntity> templates) {
        this.templates = templates;
        notifyDataSetChanged();
    }

    public void setTemplatesPresenter(TemplatesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public Object getItem(int position) {
        return templates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one, otherwise inflates item_templates.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_templates, parent, false);
        TemplatesEntity template = templates.get(position);
        DBTemplatesModel model = DBTemplatesModel.instance(parent.getContext());
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(
                PersonalCategoryIconDAO.getInstance().getIconResId(template.getCategoryIcon()));
        ((TextView) view.findViewById(R.id.name)).setText(template.getCategoryName());
        ((TextView) view.findViewById(R.id.remark)).setText(model.getAccountStr(template) + model.getRemarkStr(template));
        TextView cost = (TextView) view.findViewById(R.id.cost);
        cost.setText(presenter.getCostStr(template));
        cost.setBackgroundResource(presenter.getCostBackground(template));
        return view;
    }
}
