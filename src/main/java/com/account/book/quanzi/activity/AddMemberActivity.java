/*
 * Two-tab screen, contacts and add-by-user, that swaps the matching fragment into the content
 * container. onCreate finds the tab views, registers clicks, binds back through ButterKnife, then
 * reads the group id and starting page from the intent via onNewIntent. Both fragments receive the
 * same group id. The order matters: onNewIntent must set type before showPage(type) runs.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.fragment.AddByUserFragment;
import com.account.book.quanzi.fragment.ContactFragment;

public class AddMemberActivity extends BaseActivity implements View.OnClickListener {

    public static String EXTRA_GROUP_ID = "GROUP_ID";
    public static String EXTRA_TYPE = "TYPE";

    private int type;
    private View contactTab = null;
    private View addByUserTab = null;
    private AddByUserFragment addByUserFragment = new AddByUserFragment();
    private ContactFragment contactFragment = new ContactFragment();
    /**
     * -1 means no page is shown yet, so the first showPage with 0 or 1 always commits a
     * transaction.
     */
    private int currentPage = -1;

    private void showPage(int page) {
        // Folds the page number into range, e.g. 2 becomes 0 and 3 becomes 1. After folding,
        // anything other than 0 takes the add-by-user branch.
        page = page % 2;
        if (currentPage != page) {
            currentPage = page;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.disallowAddToBackStack();
            if (page == 0) {
                contactTab.setSelected(true);
                addByUserTab.setSelected(false);
                // The first time no fragment carries the tag, so the fragment is added. Later
                // switches replace whatever holds the tag.
                Fragment f = fm.findFragmentByTag("content:tag");
                if (f != null) {
                    ft.replace(R.id.content, contactFragment, "content:tag");
                } else {
                    ft.add(R.id.content, contactFragment, "content:tag");
                }
            } else {
                contactTab.setSelected(false);
                addByUserTab.setSelected(true);
                Fragment f = fm.findFragmentByTag("content:tag");
                if (f != null) {
                    ft.replace(R.id.content, addByUserFragment, "content:tag");
                } else {
                    ft.add(R.id.content, addByUserFragment, "content:tag");
                }
            }
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // was saved, at the cost of the change possibly being lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide animation applies to every close, from onBack or
        // elsewhere.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onClick(View v) {
        // Any click from a view other than contactTab, in practice addByUserTab, shows page 1.
        if (v == contactTab) {
            showPage(0);
        } else {
            showPage(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        contactTab = findViewById(R.id.contact_tab);
        addByUserTab = findViewById(R.id.manual_tab);
        contactTab.setOnClickListener(this);
        addByUserTab.setOnClickListener(this);
        ButterKnife.inject(this);
        onNewIntent(getIntent());
        showPage(type);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String groupId = intent.getStringExtra(EXTRA_GROUP_ID);
        // Defaults to 0, the contacts page, when the extra is absent. A later intent only updates
        // the type and group ids. It does not switch the shown page, because showPage is only
        // called from onCreate and onClick.
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        contactFragment.setGroupId(groupId);
        addByUserFragment.setGroupId(groupId);
    }
}
