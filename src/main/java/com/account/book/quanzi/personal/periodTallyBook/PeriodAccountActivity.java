/*
 * Lists the recurring bookkeeping tasks of one book and opens a task's detail screen when a row is
 * tapped. The book id arrives in the "BOOK_ID" extra and is read once in initViews. loadPeriods
 * then fetches the tasks from the server and sets the list, empty view and progress bar according
 * to the result. The list is reloaded in onCreate, on every onResume and whenever an
 * UpdatePeriodEvent is posted, so returning from the create or detail screens shows fresh data.
 * The periods field is shared between the adapter and onItemClick, which reads the tapped row from
 * it by position.
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.PeriodAccountQueryRequest;
import com.account.book.quanzi.api.PeriodAccountResponse;
import com.account.book.quanzi.personal.eventBusEvent.UpdatePeriodEvent;
import com.account.book.quanzi.utils.MyLog;
import com.michael.corelib.internet.InternetClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 周期记账列表页
 */
public class PeriodAccountActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * ButterKnife.bind in onCreate fills these fields. They are null before that call and after
     * the binding is cleared.
     */
    @BindView(R.id.new_period)
    TextView new_period;
    @BindView(R.id.period_list)
    ListView period_list;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.back)
    ImageView back;

    private PeriodAdapter adapter;
    private String bookId;
    /**
     * Each successful load replaces this with the server's list. onItemClick indexes into it, so
     * it must hold the same rows as the adapter.
     */
    private List<PeriodAccountResponse.PeriodAccountData> periods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_period_account);
        // Binding must come after setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.new_period)
    void new_period() {
        Intent intent = new Intent(PeriodAccountActivity.this, PeriodNewAccountActivity.class);
        intent.putExtra("BOOK_ID", bookId);
        launchActivity(intent, true);
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    void initViews() {
        // Registered here and unregistered in onDestroy. initViews runs once, from onCreate, so
        // the subscriber is registered only once.
        EventBus.getDefault().register(this);

        bookId = getIntent().getStringExtra("BOOK_ID");

        periods = new ArrayList<>();
        adapter = new PeriodAdapter(periods);
        period_list.setAdapter(adapter);
        period_list.setOnItemClickListener(this);
        empty.setVisibility(View.GONE);

        loadPeriods();

    }

    /**加载周期记账*/
    private void loadPeriods() {
        progressBar.setVisibility(View.VISIBLE);
        // A null or empty book id skips the request and shows the empty view at once.
        if (bookId != null && !"".equals(bookId)) {
            PeriodAccountQueryRequest request = new PeriodAccountQueryRequest(bookId);
            sendNetRequest(request, new InternetClient.NetLightCallBack<PeriodAccountResponse>() {
                @Override
                public void onSuccess(PeriodAccountResponse object) {
                    handleResponse(object);
                }

                public void handleResponse(PeriodAccountResponse response) {
                    progressBar.setVisibility(View.GONE);
                    // A null response, null data or a zero-length list all count as having no
                    // tasks.
                    if (response == null || response.data == null || response.data.size() <= 0) {
                        period_list.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        period_list.setVisibility(View.VISIBLE);
                        // Keeping the field and the adapter on the same list keeps the positions
                        // in onItemClick matching the rows on screen.
                        periods = response.data;
                        adapter.setData(periods);
                        adapter.notifyDataSetChanged();
                        empty.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed() {
                    progressBar.setVisibility(View.GONE);
                    period_list.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                    Toast.makeText(PeriodAccountActivity.this, "网络连接中断,请稍后再试", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPeriods();
    }

    /**
     * MAIN delivers the event on the UI thread, so loadPeriods can touch views whichever thread
     * posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePeriodEvent event) {
        MyLog.e("PeriodAccountActivity--", "onEvent");
        loadPeriods();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(PeriodAccountActivity.this, PeriodExpenseActivity.class);
        // PeriodExpenseActivity reads these keys in initViews. task_data travels along in that
        // intent and is forwarded when the task is edited.
        intent.putExtra("task_id", periods.get(position).id);
        intent.putExtra("task_data", periods.get(position));
        intent.putExtra("category_name", periods.get(position).categoryName);
        intent.putExtra("book_id", periods.get(position).bookUuid);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
