/*
 * Shows the books and groups in AccountManagerFragment.displayItems as a list the user can reorder
 * by dragging, delete from or edit. The adapter is handed that same list object, so each drag
 * reorders it in place. Every swap and the commit button post a BookOrderEvent carrying the list
 * on EventBus. Cancel and commit both close the screen, and cancel posts nothing itself.
 */
package com.account.book.quanzi.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.BookOrderEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.fragment.AccountManagerFragment;
import com.account.book.quanzi.personal.TouchHelper.SimpleItemTouchHelperCallback;
import com.account.book.quanzi.personal.views.XCRecyclerView;
import com.account.book.quanzi.utils.MyLog;

import org.greenrobot.eventbus.EventBus;

public class BookEditActivity extends BaseActivity implements View.OnClickListener ,BookEditAdapter.SwapListener {

    private XCRecyclerView recyclerView;

    private TextView cancelButton;

    private TextView commitButton;


    private BookEditAdapter adapter;

    private ItemTouchHelper touchHelper;

    /**
     *  初始化成员变量
     */
    private void initViews() {
        recyclerView = (XCRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        commitButton = (TextView) findViewById(R.id.commit);
        commitButton.setOnClickListener(this);
     }

    /**
     *  初始化适配器及拖动排序
     */
    private void initAdapter(){
        // The adapter keeps a reference to the shared static list rather than a copy, which is why
        // onSwap and onClick can post displayItems and get the order the user sees.
        adapter = new BookEditAdapter(this);
        adapter.setItems(AccountManagerFragment.displayItems);
        adapter.setSwapListener(this);

        // The callback is given the adapter as its ItemTouchHelperAdapter; onItemMove there
        // reorders the list and then reaches onSwap below.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);


        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * ItemTouchHelper reports a move each time the dragged row passes another, so one long drag
     * posts several events, each with the whole list in its current order.
     */
    @Override
    public void onSwap(int fromPosition, int toPosition) {
        MyLog.log(TAG,"fromPosition:"+fromPosition);
        MyLog.log(TAG,"toPosition:"+toPosition);
        ZhugeApiManager.zhugeTrack(this,"211_账本编辑_排序");
        EventBus.getDefault().post(new BookOrderEvent(AccountManagerFragment.displayItems));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel:
                finish();
                break;
            // Re-posts the list as it stands, since the drags have already changed it in place.
            case R.id.commit:
                EventBus.getDefault().post(new BookOrderEvent(AccountManagerFragment.displayItems));

                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_edit);

        // initViews must run first because initAdapter sets the adapter on the recyclerView it
        // finds.
        initViews();
        initAdapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row when the screen comes back to the front, for example after an edit
        // screen opened from a row closes, so each row's text and member count are read again.
        adapter.notifyDataSetChanged();

    }



}
