/*
 * Screen for reordering and deleting one book's templates before saving them. The book id arrives
 * as the "BOOK_ID" extra; the activity then loads templates through a TemplatesPresenter and shows
 * them in an adapter attached to a drag/swipe touch helper. Edits are queued in the presenter and
 * only written when commit is tapped, which also closes the screen.
 */
package com.account.book.quanzi.personal.record.templates;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.TouchHelper.SimpleItemTouchHelperCallback;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.personal.record.templates.adapter.TemplatesManagerAdapter;
import com.account.book.quanzi.personal.views.XCRecyclerView;

import java.util.List;

public class TemplatesManagerActivity extends BaseActivity implements TemplatesContract.View {

    @InjectView(R.id.templates_list)
    XCRecyclerView mXcRecyclerView;
    private TemplatesManagerAdapter mTemplatesManagerAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private TemplatesPresenter mTemplatesPresenter;
    private List<TemplatesEntity> mTemplatesEntityList;

    private String mBookId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templates_manager);
        ButterKnife.inject(this);

        // The presenter casts its context to Activity, so passing this activity satisfies it.
        mTemplatesPresenter = new TemplatesPresenter(this);
        mTemplatesPresenter.attachView(this);

        mXcRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mXcRecyclerView.setHasFixedSize(true);
        // onCreate routes the first intent through onNewIntent, so the first launch and later
        // intents share one setup path.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mBookId = intent.getStringExtra("BOOK_ID");
        // The book id must be set before getTemplates, which queries by it.
        mTemplatesPresenter.setBookId(mBookId);
        // This is the same list object the presenter keeps, so removals and swaps made by the
        // presenter show up here too.
        mTemplatesEntityList = mTemplatesPresenter.getTemplates();
        mTemplatesManagerAdapter = new TemplatesManagerAdapter();
        // The callback wraps the adapter, so drag and swipe gestures on the RecyclerView are
        // routed to the adapter once the helper is attached.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mTemplatesManagerAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mXcRecyclerView);
        mTemplatesManagerAdapter.setTemplatesEntityList(mTemplatesEntityList);
        mTemplatesManagerAdapter.setTemplatesPresenter(mTemplatesPresenter);
        mXcRecyclerView.setAdapter(mTemplatesManagerAdapter);
    }

    @OnClick(R.id.commit)
    public void commit(){
        // Writes queued edits to the database before finish, so closing the screen without tapping
        // commit leaves the stored templates unchanged.
        mTemplatesPresenter.commitUpdate();
        finish();
    }

    @Override
    public void updateManagerList() {
        mTemplatesManagerAdapter.setTemplatesEntityList(mTemplatesEntityList);
    }

    @Override
    public void ShowAccountNullDialog(TemplatesEntity templatesEntity) {

    }
}
