/*
 * Shows one book's saved templates as a list inside BookRecordActivity, switching between a
 * content view and an empty view. On view creation it builds a TemplatesPresenter, gives it the
 * book id, loads the templates and binds them to a TemplatesAdapter that shares the same
 * presenter. Tapping a row posts an AddExpenseByTemplateEvent with that template's uuid over
 * EventBus. The add and update buttons hand off to the host activity and to
 * TemplatesManagerActivity, and a one-time hint is hidden for good once tapped.
 */
package com.account.book.quanzi.personal.record.templates;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.fragment.BaseFragment;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.personal.activity.BookRecordActivity;
import com.account.book.quanzi.personal.record.templates.adapter.TemplatesAdapter;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.views.MessageDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lint is suppressed because the activity and book id come in through the constructor. The book id
 * is also kept in the arguments, so a fragment the system restores through the no-argument
 * constructor has it again, and its activity is its host.
 */
@SuppressLint("ValidFragment")
public class TemplatesFragment extends BaseFragment implements TemplatesContract.View {
    @InjectView(R.id.empty)
    View mEmpty;
    @InjectView(R.id.content)
    View mContent;
    @InjectView(R.id.templates_list)
    ListView mListView;
    @InjectView(R.id.rl_remind)
    View mRemind;

    private TemplatesAdapter mTemplatesAdapter;
    private TemplatesPresenter mTemplatesPresenter;
    private List<TemplatesEntity> mTemplatesEntityList;
    private String mBookId;
    private MessageDialog mAccountIsNullMessageDialog;
    private BookRecordActivity mBookRecordActivity;

    public TemplatesFragment() {
    }

    /**
     * Used by the host to create the fragment; the book id goes into the arguments under
     * "BOOK_ID", the key onCreateView reads it back from.
     */
    public TemplatesFragment(BookRecordActivity bookRecordActivity, String mBookId) {
        this.mBookRecordActivity = bookRecordActivity;
        this.mBookId = mBookId;
        Bundle arguments = new Bundle();
        arguments.putString("BOOK_ID", mBookId);
        setArguments(arguments);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        // Inflated with no parent, so layout params from a container are not applied to the root.
        View view = inflater.inflate(R.layout.fragment_templates, null);
        ButterKnife.inject(this, view);
        mBookRecordActivity = (BookRecordActivity) getActivity();
        mBookId = getArguments().getString("BOOK_ID");

        // The presenter must exist before initData runs, because updateList does nothing while it
        // is null. The book id must also be set first, since getTemplates queries by it.
        mTemplatesPresenter = new TemplatesPresenter(getContext());
        mTemplatesPresenter.attachView(this);
        mTemplatesPresenter.setBookId(mBookId);

        // The hint is visible only while the stored flag is true; remindClick sets it false, so
        // later views keep it hidden.
        if (SharedPreferencesUtils.instance(mBookRecordActivity).getShowTemplateRemind()) {
            mRemind.setVisibility(View.VISIBLE);
        }

        initData();
        return view;
    }

    private void initData() {
        // The adapter must exist before updateList, which passes the loaded list to it.
        mTemplatesAdapter = new TemplatesAdapter();
        updateList();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes the list last loaded by updateList, the same list handed to the
                // adapter, so the tapped row and the looked-up template match.
                TemplatesEntity templatesEntity = mTemplatesEntityList.get(position);
                if (templatesEntity != null){
                    EventBus.getDefault().post(new AddExpenseByTemplateEvent(templatesEntity.getUuid()));
                }
            }
        });

        mTemplatesAdapter.setTemplatesPresenter(mTemplatesPresenter);
        mListView.setAdapter(mTemplatesAdapter);
    }


    /**
     * Public so the host can refresh after templates change; it reloads from the database on every
     * call. A null or empty result only flips visibility to the empty view and leaves the
     * adapter's list as it was.
     */
    public void updateList() {
        if (mTemplatesPresenter != null){
            mTemplatesEntityList = mTemplatesPresenter.getTemplates();
            if (mTemplatesEntityList != null && mTemplatesEntityList.size() > 0){
                mTemplatesAdapter.setTemplatesEntityList(mTemplatesEntityList);
                mContent.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
            }else {
                mEmpty.setVisibility(View.VISIBLE);
                mContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The fragment's list has no pending-edit view, so this presenter callback has nothing to
     * update here.
     */
    @Override
    public void updateManagerList() {

    }

    /**
     * The dialog is built once and reused, but both listeners are set again on every call, so they
     * act on the template passed this time, not on an earlier one.
     */
    @Override
    public void ShowAccountNullDialog(final TemplatesEntity templatesEntity) {
        if (mAccountIsNullMessageDialog == null){
            mAccountIsNullMessageDialog = new MessageDialog(getContext());
            mAccountIsNullMessageDialog.setMessageTitle("该模板内的账户已经删除，无法添加新账单，快去添加新模板吧");
            mAccountIsNullMessageDialog.setCancelText("仅删除");
            mAccountIsNullMessageDialog.setCommitText("添加新模板");
        }
        mAccountIsNullMessageDialog.show();
        mAccountIsNullMessageDialog.setOnMessageDialogListener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onConfirm() {
                // Confirm deletes the template, then posts the event with its uuid; deleteTemplate
                // also posts an UpdateTemplateEvent.
                mTemplatesPresenter.deleteTemplate(templatesEntity);
                EventBus.getDefault().post(new AddExpenseByTemplateEvent(templatesEntity.getUuid()));
            }
        });
        mAccountIsNullMessageDialog.setOnMessageDialogCancelListener(
                new MessageDialog.OnMessageDialogCancelListener() {
                    @Override
                    public void onMessageDialogCancel() {
                        // Cancel only deletes the template and posts no add event.
                        mTemplatesPresenter.deleteTemplate(templatesEntity);
                    }
                }
        );
    }

    @OnClick(R.id.add_template)
    public void addTemplate(){
        // Relies on mBookRecordActivity, which onCreateView sets from getActivity().
        mBookRecordActivity.addTemplate();
    }

    @OnClick(R.id.update)
    public void update(){
        // Passes the book id under "BOOK_ID", the extra TemplatesManagerActivity reads in
        // onNewIntent.
        Intent intent = new Intent(getContext(), TemplatesManagerActivity.class);
        intent.putExtra("BOOK_ID", mBookId);
        startActivity(intent);
    }

    @OnClick(R.id.rl_remind)
    public void remindClick() {
        mRemind.setVisibility(View.GONE);
        SharedPreferencesUtils.instance(mBookRecordActivity).setShowTemplateRemind(false);
    }
}
