/*
 * Shows templates as a row of inflated item views, each backed by a TempletItemVM, with at most
 * one selected. setData replaces the list and rebuilds every child. Clicking a child toggles its
 * selection through setSelect and notifies the listener. Each child's tag holds its binding, so
 * setSelect can reach the child's view model and text views by position. setSelect reads templets
 * by child index, so the two must stay aligned, which rebuildViews ensures.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.databinding.ItemTempletBinding;
import com.account.book.quanzi.personal.entity.TempletEntity;
import com.account.book.quanzi.personal.viewmodel.TempletItemVM;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

public class TempletLayout extends LinearLayout {
    private OnSelectTempletListener listener;
    private List<TempletEntity> templets = new ArrayList<>();

    public TempletLayout(Context context) {
        this(context, null);
    }

    public TempletLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TempletLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSelectTempletListener(OnSelectTempletListener listener) {
        this.listener = listener;
    }

    public void setData(List<TempletEntity> templetEntities) {
        // The caller's list itself is kept, not a copy, and setSelect indexes into it later.
        templets = templetEntities;

        rebuildViews();
    }

    private void rebuildViews() {
        removeAllViews();

        for (int i = 0; i < templets.size(); i++) {
            TempletEntity entity = templets.get(i);
            ItemTempletBinding itemTempletBinding =
                DataBindingUtil.inflate(LayoutInflater.from(getContext())
                    , R.layout.item_templet, TempletLayout.this, false);
            TempletItemVM vm = new TempletItemVM(getContext());

            vm.setTemplet(entity);

            TextView textView = itemTempletBinding.remarkText;
            // Limits the remark width to the measured width of a four-character sample in this
            // text view's paint.
            textView.setMaxWidth((int) (textView.getPaint().measureText("啊啊啊啊")));
            itemTempletBinding.setVm(vm);

            // Only the last item gets 10dp of left and right margin. The cast works because
            // inflating with this layout as parent produces LinearLayout params.
            if (i == templets.size() - 1) {
                ((LinearLayout.LayoutParams) itemTempletBinding.getRoot().getLayoutParams())
                    .setMargins(DisplayUtil.dpToPx(getContext(), 10), 0, DisplayUtil.dpToPx(getContext(), 10), 0);
            }

            // The index is captured per item so each click handler reports its own position.
            final int index = i;
            itemTempletBinding.getRoot().setOnClickListener(v -> {
                // Clicking the already selected item clears the selection, since -1 matches no
                // child.
                if (vm.selected.get()) {
                    setSelect(-1);
                    if (listener != null) {
                        listener.onUnselectTemplet();
                    }
                } else {
                    setSelect(index);
                    if (listener != null) {
                        listener.onSelectTemplet(index, entity);
                    }
                }
            });
            itemTempletBinding.getRoot().setTag(itemTempletBinding);

            TextView costTv = itemTempletBinding.costText;

            // Zero cost and an empty remark are drawn in the lighter grey. setSelect repeats these
            // colour rules for unselected items, so both places must change together.
            if (DecimalFormatUtil.isZero(entity.getCost())) {
                costTv.setTextColor(Color.parseColor("#FF999999"));
            } else {
                costTv.setTextColor(Color.parseColor("#FF777777"));
            }
            if (TextUtils.isEmpty(entity.getRemark())) {
                textView.setTextColor(Color.parseColor("#FF999999"));
            } else {
                textView.setTextColor(Color.parseColor("#FF777777"));
            }

            addView(itemTempletBinding.getRoot());
        }
    }

    /**
     * Any index outside the children, such as -1, deselects every item and restores its normal
     * colours.
     */
    public void setSelect(int selectIndex) {
        MyLog.debug("TempletLayout", "setSelect: " + selectIndex);
        for (int i = 0; i < getChildCount(); i++) {
            ItemTempletBinding itemTempletBinding = (ItemTempletBinding) getChildAt(i).getTag();
            itemTempletBinding.getVm().setSelected(i == selectIndex);

            TempletEntity entity = templets.get(i);
            TextView costTv = itemTempletBinding.costText;
            TextView remarkTv = itemTempletBinding.remarkText;

            if (i == selectIndex) {
                // The selected item's cost and remark share one highlight colour.
                costTv.setTextColor(Color.parseColor("#FFF8A808"));
                remarkTv.setTextColor(Color.parseColor("#FFF8A808"));
            } else {
                if (DecimalFormatUtil.isZero(entity.getCost())) {
                    costTv.setTextColor(Color.parseColor("#FF999999"));
                } else {
                    costTv.setTextColor(Color.parseColor("#FF777777"));
                }
                if (TextUtils.isEmpty(entity.getRemark())) {
                    remarkTv.setTextColor(Color.parseColor("#FF999999"));
                } else {
                    remarkTv.setTextColor(Color.parseColor("#FF777777"));
                }
            }
        }
    }

    /**
     * Receives the index and entity when an item is chosen, or a plain call when the current
     * choice is tapped again.
     */
    public interface OnSelectTempletListener {
        void onSelectTemplet(int selectIndex, TempletEntity templet);
        void onUnselectTemplet();
    }
}
