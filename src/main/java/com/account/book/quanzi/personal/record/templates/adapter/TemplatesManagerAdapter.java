/*
 * Binds templates to RecyclerView rows of category name and amount, and turns row gestures into
 * presenter calls. A move goes to addUpdateTemplates and is then animated. A delete-button tap or
 * a swipe dismissal goes to addDeleteTemplate. The adapter keeps only the list reference passed
 * in, so the presenter must reorder that same list for the rows to stay in step with the animated
 * move. The presenter must be set before any row is bound or moved.
 */
package com.account.book.quanzi.personal.record.templates.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.TouchHelper.ItemTouchHelperAdapter;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.personal.record.templates.TemplatesPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The templates to reorder (drag a row) and delete (its delete button); the presenter keeps the
 * changes until they are committed.
 */
public class TemplatesManagerAdapter extends RecyclerView.Adapter<TemplatesManagerAdapter.Holder>
        implements ItemTouchHelperAdapter {
    private List<TemplatesEntity> templates = new ArrayList<>();
    private TemplatesPresenter presenter;

    /**
     * Held by reference, not copied; rebinds every row.
     */
    public void setTemplatesEntityList(List<TemplatesEntity> templates) {
        this.templates = templates;
        notifyDataSetChanged();
    }

    public void setTemplatesPresenter(TemplatesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_templates_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final TemplatesEntity template = templates.get(position);
        holder.name.setText(template.getCategoryName());
        holder.cost.setText(presenter.getCostStr(template));
        // The template is captured at bind time, so a tap deletes the template this row last
        // showed.
        holder.delete.setOnClickListener(v -> presenter.addDeleteTemplate(template));
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    /**
     * The presenter swaps the two in the list it shares with this adapter.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The presenter updates the list first, so rows rebound after the animation read the new
        // order; e.g. dragging row 0 to 1 swaps templates 0 and 1 before notifyItemMoved(0, 1).
        presenter.addUpdateTemplates(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // True tells the touch helper the move was accepted.
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Only records the deletion with the presenter; no row is removed or notified here.
        presenter.addDeleteTemplate(templates.get(position));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView cost;
        final View delete;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            cost = (TextView) view.findViewById(R.id.cost);
            delete = view.findViewById(R.id.delete);
        }
    }
}
