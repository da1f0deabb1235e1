/*
 * Presents a full-width action panel anchored to the bottom of the screen with three text entries,
 * and reports which entry was tapped to a listener as an integer code. An optional replacement
 * label for the delete-member entry must be set before the first show, because onCreate reads it
 * only once. Every tap, including cancel, dismisses the panel after the listener has run.
 */
package com.account.book.quanzi.group.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;

import org.jetbrains.annotations.Nullable;

public class GroupManageDialog extends Dialog {

    private IGroupManageListener listener;
    @BindView(R.id.tv_home_page)
    TextView tvHomePage;
    @BindView(R.id.tv_delete_member)
    TextView tvDeleteMember;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    /**
     * An empty value keeps the layout's own label, because onCreate only applies a non-empty one.
     */
    private String deleteMemberText = "";


    public GroupManageDialog(@NonNull Context context, IGroupManageListener iGroupManageListener) {
        super(context, R.style.dialog_community);
        listener = iGroupManageListener;
    }

    /**
     * Has no visible effect once onCreate has already run.
     */
    public void setDeleteMemberText(String deleteMemberText) {
        this.deleteMemberText = deleteMemberText;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_manage);
        // Passing the dialog as both target and source binds the fields and the click method
        // against the dialog's own content.
        ButterKnife.bind(this, this);
        if (!TextUtils.isEmpty(deleteMemberText)) {
            tvDeleteMember.setText(deleteMemberText);
        }
        getWindow().setWindowAnimations(R.style.dialog_animation_from_bottom);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Together with the bottom gravity and animation above, this gives a full-width panel at
        // the bottom of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    @OnClick({R.id.tv_home_page, R.id.tv_delete_member, R.id.tv_cancle})
    public void onViewClicked(View view) {
        // The listener is checked in each case because the constructor accepts null. An id not
        // listed here gets no callback but still dismisses.
        switch (view.getId()) {
            case R.id.tv_home_page:
                if (listener != null) {
                    listener.click(0);
                }
                break;
            case R.id.tv_delete_member:
                if (listener != null) {
                    listener.click(1);
                }
                break;
            case R.id.tv_cancle:
                if (listener != null) {
                    listener.click(2);
                }
                break;
        }
        // Runs after the callback, so the listener acts while the panel is still showing.
        dismiss();
    }

    public interface IGroupManageListener {
        // type: 0 home page, 1 delete member, 2 cancel
        void click(int type);
    }
}
