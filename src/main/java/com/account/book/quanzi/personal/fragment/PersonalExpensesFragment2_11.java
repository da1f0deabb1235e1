/*
 * Loads one book's income and expense summaries on a background task, groups them into one
 * FlowData per year, and shows the chosen year as totals, a month list and a three-line chart.
 * LoadDataTask fills summaryList, flowDataList and yearSummaries, and onPostExecute then calls
 * showCurrentYear, which picks flowDataList at yearPosition and hands it to bindCurrentData.
 * yearPosition is changed by the year picker's result (request code 4) or by an
 * UpdateExpensesEvent, and both rerun showCurrentYear. The three chart series use the same index
 * everywhere, 0 expense, 1 income, 2 balance, in lines, typeLayouts, typeTexts, typeSelected and
 * both icon arrays.
 */
package com.account.book.quanzi.personal.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.activity.ExpenseYearActivity;
import com.account.book.quanzi.personal.activity.MemberExpenseActivity;
import com.account.book.quanzi.personal.database.FlowData;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.entity.SummaryExpense;
import com.account.book.quanzi.personal.eventBusEvent.UpdateExpensesEvent;
import com.account.book.quanzi.personal.views.LineView;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.views.CastTextView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The lint check is suppressed because the fragment gets its book and user IDs through a
 * constructor with arguments instead of an argument Bundle.
 */
@SuppressLint("ValidFragment")
public class PersonalExpensesFragment2_11 extends Fragment implements View.OnClickListener, LineView.ShowInfoListener {
    /**账本ID*/
    private String bookId;
    /**用户ID*/
    private String userId;
    /**进度等待框*/
    private ProgressBar progressBar;
    /**流水数据*/
    private List<FlowData> flowDataList;
    /**当前的流水数据*/
    public FlowData currentData;
    /**收入画笔*/
    private Paint incomePaint;
    /**支出画笔*/
    private Paint expensePaint;
    /**结余画笔*/
    private Paint balancePaint;
    /**流水统计视图*/
    private LineView lineView;
    /**收入*/
    private TextView incomeText;
    /**支出*/
    private TextView expenseText;
    /**借贷支出*/
    private TextView lendText;
    /**借贷收入*/
    private TextView borrowText;
    /**结余*/
    private TextView balanceText;
    /**年*/
    private TextView yearText;
    /**滚动内容*/
    private LinearLayout scrollContent;
    /**月份列表*/
    private LinearLayout monthLayout;
    /**提示信息布局*/
    private LinearLayout infoLayout;
    /**空布局*/
    private LinearLayout emptyLayout;
    /**月份*/
    private TextView infoMonth;
    /**提示信息中的收入*/
    private TextView infoIncomeText;
    /**提示信息中的支出*/
    private TextView infoExpenseText;
    /**线条*/
    private LineView.Line[] lines = new LineView.Line[3];
    /**支出、收入、结余选中时图标*/
    private int[] selectedIcons = new int[]{
            R.drawable.expense_sel,
            R.drawable.income_sel,
            R.drawable.balance_sel
    };
    /**支出、收入、结余未选中图标*/
    private int[] unselectedIcons = new int[]{
            R.drawable.expense_unsel,
            R.drawable.income_unsel,
            R.drawable.balance_unsel
    };
    /**类型布局*/
    private RelativeLayout[] typeLayouts = new RelativeLayout[3];
    /**类型文本*/
    private TextView[] typeTexts = new TextView[3];
    /**类型是否被选中*/
    private boolean[] typeSelected = new boolean[3];
    /**月份第一天日期*/
    private int monthFirstDay;
    /**
     * Written by MonthOnClickListener just before it starts the month detail screen, so they hold
     * the bounds of the last month tapped.
     */
    private long startTime;
    private long endTime;
    /**账本DAO*/
    private BookDAOImpl bookDao = null;
    /**账目DAO*/
    private ExpenseDAOImpl expenseDao = null;
    /**账本账单总额列表*/
    private List<SummaryExpense> summaryList = null;
    /**年账单列表*/
    public List<SummaryExpense> yearSummaries = new ArrayList<SummaryExpense>();
    /**是否有月份数据*/
    private boolean hasMonthData = false;
    /**当前的年位置*/
    public int yearPosition = 0;

    /**
     * 构造方法，账本ID和用户ID赋值
     * @param bookId
     * @param userId
     */
    public PersonalExpensesFragment2_11(String bookId, String userId) {
        // bookId picks the book whose month first day is read in onCreate and whose summaries are
        // queried; a null userId hides every transfer note in the totals and month rows.
        this.bookId = bookId;
        this.userId = userId;
    }

    /**
     * 按倍数缩小数据
     * @param data 数据
     * @param rate 缩小倍数
     * @return 缩小后的数据
     */
    private FlowData scaleData(FlowData data, int rate) {
        // Divides the max and all three point arrays in place, and only when the max exceeds rate.
        // The month amount arrays and oldMaxValue are not touched, so the month rows and the tap
        // popup still show real amounts.
        if (data.getMaxValue() > rate) {
            data.setMaxValue(data.getMaxValue() / rate);

            for (int i = 0; i < data.getIncomePoints().length; i++) {
                data.getIncomePoints()[i] = data.getIncomePoints()[i] / rate;
            }
            for (int i = 0; i < data.getExpensePoints().length; i++) {
                data.getExpensePoints()[i] = data.getExpensePoints()[i] / rate;
            }
            for (int i = 0; i < data.getBalancePoints().length; i++) {
                data.getBalancePoints()[i] = data.getBalancePoints()[i] / rate;
            }
        }
        // Returns the same object it was given, so a caller may ignore the result, as
        // bindCurrentData does.
        return data;
    }

    /**
     * 创建流水数据
     * @param summaries
     * @return
     */
    private List<FlowData> buildFlowData(List<SummaryExpense> summaries) {
        // Expects each year summary row to come before that year's month rows: a year row starts a
        // new FlowData, and the month rows after it fill that object's 12-slot arrays. Each year
        // row is also appended to yearSummaries, which the year picker receives.
        List<FlowData> datas = new ArrayList<FlowData>();
        FlowData data = null;
        // With no rows, a placeholder year summary for the current date is added so the picker has
        // an entry, but the returned list stays empty, and showCurrentYear then draws its empty
        // chart.
        if (summaries.size() > 0) {
            for (SummaryExpense summ : summaries) {
                if (summ.isYearSummary) {
                    yearSummaries.add(summ);
                    data = new FlowData();
                    datas.add(data);
                    data.setYear("" + summ.year);
                    data.setBalanceText(DecimalFormatUtil.formatAmount(summ.income - summ.expense));
                    data.setIncomeText(DecimalFormatUtil.formatAmount(summ.income));
                    data.setExpenseText(DecimalFormatUtil.formatAmount(summ.expense));
                    data.setBorrow(summ.borrow);
                    data.setLend(summ.lend);
                    continue;
                }
                // month is 1-based, so a row for month 3 fills index 2; balance is income minus
                // expense.
                data.getMonthIncomes()[summ.month - 1] = summ.income;
                data.getMonthExpenses()[summ.month - 1] = summ.expense;
                data.getMonthBalances()[summ.month - 1] = summ.income - summ.expense;
                // Chart points are the amounts cast to int; the exact amounts stay in the month
                // arrays above.
                data.getIncomePoints()[summ.month - 1] = (int) summ.income;
                data.getExpensePoints()[summ.month - 1] = (int) summ.expense;
                data.getBalancePoints()[summ.month - 1] = (int) (summ.income - summ.expense);

                data.getMonthBorrows()[summ.month - 1] = summ.borrow;
                data.getMonthLends()[summ.month - 1] = summ.lend;
                // The max follows the largest monthly income or expense, never the balance. With
                // income 500 and expense 1200 in one month, it ends at 1200. oldMaxValue gets the
                // same value and keeps it because scaling changes only maxValue.
                if (summ.income > data.getMaxValue()) {
                    data.setMaxValue(summ.income);
                    data.setOldMaxValue(summ.income);
                }
                if (summ.expense > data.getMaxValue()) {
                    data.setMaxValue(summ.expense);
                    data.setOldMaxValue(summ.expense);
                }
            }
        } else {
            SummaryExpense expense = new SummaryExpense();
            expense.isYearSummary = true;
            expense.month = DateUtils.getMonth(new Date().getTime());
            expense.year = DateUtils.getYear(new Date().getTime());
            yearSummaries.add(expense);
        }
        return datas;
    }

    /**
     * 选择类型切换
     * @param type 1.支出，2.收入，3.结余
     */
    private void toggleType(int type) {
        // Turns the 1-based type into an array index: 1 (expense) becomes 0.
        type = type - 1;
        if (typeSelected[type]) {
            // Counts the other lines that are already hidden. If both are hidden, this is the last
            // visible line and the tap is ignored.
            int number = 0;
            for (int i = 0; i < typeSelected.length; i++) {
                if (!typeSelected[i] && i != type) {
                    number += 1;
                }
            }
            // 至少保留一条线
            if (number == 2) return;
            typeSelected[type] = false;
            lineView.hideLine(type);
            typeLayouts[type].setBackgroundResource(unselectedIcons[type]);
            // A hidden line's label takes the same color as that line's paint in initViews, so the
            // label still shows which line it is.
            String color = "#ffffff";
            switch (type) {
                case 0:
                    color = "#f5a623";
                    break;
                case 1:
                    color = "#3ec9aa";
                    break;
                case 2:
                    color = "#bd10e0";
                    break;
            }
            typeTexts[type].setTextColor(Color.parseColor(color));
        } else {
            // Showing a line restores the selected icon and white label text.
            typeSelected[type] = true;
            lineView.showLine(type);
            typeLayouts[type].setBackgroundResource(selectedIcons[type]);
            typeTexts[type].setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * 初始化
     * @param view
     */
    private void initViews(View view) {
        // Must run before LoadDataTask starts, since onPreExecute uses progressBar and
        // scrollContent. The content, popup, empty layout and progress bar start hidden until
        // loading begins.
        this.lineView = (LineView) view.findViewById(R.id.lineView);
        this.incomeText = (TextView) view.findViewById(R.id.income);
        this.expenseText = (TextView) view.findViewById(R.id.expense);
        this.balanceText = (TextView) view.findViewById(R.id.balance);
        this.lendText = (TextView) view.findViewById(R.id.lend);
        this.borrowText = (TextView) view.findViewById(R.id.borrow);
        this.yearText = (TextView) view.findViewById(R.id.year);
        this.yearText.setOnClickListener(this);
        this.scrollContent = (LinearLayout) view.findViewById(R.id.scrollContent);
        this.scrollContent.setVisibility(View.GONE);
        this.monthLayout = (LinearLayout) view.findViewById(R.id.monthLayout);
        this.emptyLayout = (LinearLayout) view.findViewById(R.id.emptyLayout);
        this.infoLayout = (LinearLayout) view.findViewById(R.id.infoLayout);
        this.infoLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
        // Slots are filled by series index, not by layout order: expense 0, income 1, balance 2,
        // the same indices toggleType uses.
        this.typeLayouts[1] = (RelativeLayout) view.findViewById(R.id.incomeImg);
        this.typeLayouts[0] = (RelativeLayout) view.findViewById(R.id.expenseImg);
        this.typeLayouts[2] = (RelativeLayout) view.findViewById(R.id.balanceImg);
        this.typeTexts[1] = (TextView) view.findViewById(R.id.inText);
        this.typeTexts[0] = (TextView) view.findViewById(R.id.exText);
        this.typeTexts[2] = (TextView) view.findViewById(R.id.baText);
        this.infoMonth = (TextView) view.findViewById(R.id.infoMonth);
        this.infoIncomeText = (TextView) view.findViewById(R.id.infoIncomeText);
        this.infoExpenseText = (TextView) view.findViewById(R.id.infoExpenseText);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.progressBar.setVisibility(View.GONE);
        this.lineView.setShowInfoListener(this);
        // Every slot must be filled by now; a missing view ID would leave a null here and throw.
        for (RelativeLayout layout : typeLayouts) {
            layout.setOnClickListener(this);
        }
        this.incomePaint = new Paint();
        this.incomePaint.setColor(Color.parseColor("#3ec9aa"));
        this.incomePaint.setStrokeWidth(5);
        this.expensePaint = new Paint();
        this.expensePaint.setColor(Color.parseColor("#f5a623"));
        this.expensePaint.setStrokeWidth(4);
        this.expensePaint.setAntiAlias(true);
        this.balancePaint = new Paint();
        this.balancePaint.setColor(Color.parseColor("#bd10e0"));
        this.balancePaint.setStrokeWidth(6);
    }

    /**
     * 展示月数据
     * @param monthData 月流水数据
     */
    private void showMonths(FlowData monthData) {
        // Rebuilds the month rows from December down to January. A month is skipped when its
        // income, expense and balance are all zero.
        monthLayout.removeAllViews();
        for (int i = 11; i >= 0; i--) {
            hasMonthData = true;
            if (monthData.getMonthIncomes()[i] != 0 || monthData.getMonthExpenses()[i] != 0 || monthData.getMonthBalances()[i] != 0) {
                RelativeLayout v = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.personal_day_to_day_account_month_item, null);
                TextView monthText = (TextView) v.findViewById(R.id.month);
                TextView expenseText = (TextView) v.findViewById(R.id.expense);
                TextView incomeText = (TextView) v.findViewById(R.id.income);
                CastTextView balanceText = (CastTextView) v.findViewById(R.id.balance);
                // m is the 1-based month and is shown as two digits, so 3 becomes "03月".
                int m = i + 1;
                if (m < 10) {
                    monthText.setText("0" + m + "月");
                } else {
                    monthText.setText(m + "月");
                }
                balanceText.setCast(monthData.getMonthBalances()[i]);
                String in = DecimalFormatUtil.formatAmount(monthData.getMonthIncomes()[i]);
                String ex = DecimalFormatUtil.formatAmount(monthData.getMonthExpenses()[i]);
                // Transfer notes appear only when there is a user ID and the amount is above
                // 0.001. The borrow note is added only if the formatted income is under 10
                // characters, and the lend note only if the expense is under 17.
                if (userId != null) {
                    if (monthData.getMonthBorrows()[i] > 0.001 && in.length() < 10) {
                        in += "(含转入:" + DecimalFormatUtil.formatAmount(monthData.getMonthBorrows()[i]) + ")";
                    }
                    if (monthData.getMonthLends()[i] > 0.001 && ex.length() < 17) {
                        ex += "(含转出:" + DecimalFormatUtil.formatAmount(monthData.getMonthLends()[i]) + ")";
                    }
                }
                incomeText.setText(in);
                expenseText.setText(ex);
                // Each row opens that month's detail, with the year parsed from the FlowData year
                // string.
                v.setOnClickListener(new MonthOnClickListener(Integer.parseInt(monthData.getYear()), m));
                monthLayout.addView(v);
            }
        }
        // The label with the book's month first day is built here but added only when that day is
        // not 1.
        if (hasMonthData) {
            RelativeLayout v = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.personal_day_to_day_account_info_item, null);
            TextView info = (TextView) v.findViewById(R.id.label);
            info.setText(String.format(getResources().getString(R.string.month_first_day_label), "" + monthFirstDay));
            if (monthFirstDay != 1) {
                monthLayout.addView(v);
            }
        }
    }

    /**
     * 按数据（Data）的大小进行缩小，为了页面展示的美观
     * @param data 数据
     * @return 缩小后的数据
     */
    private FlowData scaleForDisplay(FlowData data) {
        // Picks a rate one power of ten below the max. A max of 25000 passes the 10000 test, so
        // the rate is 1000: the max becomes 25 and a point of 12000 becomes 12. A max of 100 or
        // less is left unchanged.
        if (data.getMaxValue() > 10000000) {
            data = scaleData(data, 1000000);
        } else if (data.getMaxValue() > 1000000) {
            data = scaleData(data, 100000);
        } else if (data.getMaxValue() > 100000) {
            data = scaleData(data, 10000);
        } else if (data.getMaxValue() > 10000) {
            data = scaleData(data, 1000);
        } else if (data.getMaxValue() > 1000) {
            data = scaleData(data, 100);
        } else if (data.getMaxValue() > 100) {
            data = scaleData(data, 10);
        }
        return data;
    }

    /**
     * 展示当前年份数据
     */
    private void showCurrentYear() {
        // The bounds check also covers a yearPosition from the picker or an event that is past the
        // loaded years.
        if (flowDataList.size() > 0 && yearPosition < flowDataList.size()) {
            scrollContent.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            currentData = flowDataList.get(yearPosition);
            yearText.setText(currentData.getYear());
            bindCurrentData();
        } else {
            incomeText.setText("0");
            expenseText.setText("0");
            balanceText.setText("0");
            // With no data, all three lines are drawn flat at 1 against a max of 10,000,000, so
            // they lie along the bottom of the chart.
            int[] na = new int[12];
            for (int i = 0; i < 12; i++) {
                na[i] = 1;
            }
            lines[0] = new LineView.Line(expensePaint, na);
            lineView.addLine(lines[0]);
            lines[1] = new LineView.Line(incomePaint, na);
            lineView.addLine(lines[1]);
            lines[2] = new LineView.Line(balancePaint, na);
            lineView.addLine(lines[2]);
            lineView.setmMaxValue(10000000);
        }
    }

    /**
     * 绑定当前数据
     */
    private void bindCurrentData() {
        // Order matters here. showMonths reads the month amount arrays, which scaling leaves
        // alone, and scaleForDisplay must run before the lines are built, because it changes the
        // point arrays that the lines are given.
        incomeText.setText(currentData.getIncomeText());
        if (userId == null) {
            borrowText.setVisibility(View.GONE);
        } else {
            if (currentData.getBorrow() > 0) {
                borrowText.setVisibility(View.VISIBLE);
                borrowText.setText("（含转入:" + DecimalFormatUtil.formatAmount(currentData.getBorrow()) + ")");
            } else {
                borrowText.setVisibility(View.GONE);
            }
        }
        expenseText.setText(currentData.getExpenseText());
        if (userId == null) {
            lendText.setVisibility(View.GONE);
        } else {
            if (currentData.getLend() > 0) {
                lendText.setVisibility(View.VISIBLE);
                lendText.setText("(含转出:" + DecimalFormatUtil.formatAmount(currentData.getLend()) + ")");
            } else {
                lendText.setVisibility(View.GONE);
            }
        }
        balanceText.setText(currentData.getBalanceText());
        showMonths(currentData);
        scaleForDisplay(currentData);
        // Removes the previous year's lines first, so only this year's three are drawn.
        lineView.clearLines();
        lines[0] = new LineView.Line(expensePaint, currentData.getExpensePoints());
        lineView.addLine(lines[0]);
        lines[1] = new LineView.Line(incomePaint, currentData.getIncomePoints());
        lineView.addLine(lines[1]);
        lines[2] = new LineView.Line(balancePaint, currentData.getBalancePoints());
        lineView.addLine(lines[2]);
        // The chart height comes from the scaled max, while the unscaled max is passed separately.
        lineView.setmMaxValue((int) currentData.getMaxValue());
        lineView.setmOldMaxValue((int) currentData.getOldMaxValue());
        // All three lines were just added as visible, so every type is marked selected again.
        int len = typeSelected.length;
        for (int i = 0; i < len; i++) {
            typeSelected[i] = true;
        }
    }

    @Override
    public void hideInfo() {
        infoLayout.setVisibility(View.GONE);
    }

    @Override
    public void showInfo(int month, int currentX) {
        // Taps before any year is bound are ignored.
        if (currentData == null) return;
        ZhugeApiManager.zhugeTrack(getContext(), "211_流水统计_点按折线，查看月份");
        infoLayout.setVisibility(View.VISIBLE);
        // Centers the popup on the tapped x and places it above the chart, overlapping it by 30
        // pixels.
        infoLayout.setX(currentX - infoLayout.getWidth() / 2);
        infoLayout.setY(lineView.getY() - infoLayout.getHeight() + 30);
        // month is a 0-based index, so 0 is shown as "1月". The amounts come from the unscaled
        // month arrays.
        infoMonth.setText(month + 1 + "月");
        infoIncomeText.setText("+" + DecimalFormatUtil.formatInfoAmount(currentData.getMonthIncomes()[month]));
        infoExpenseText.setText("-" + DecimalFormatUtil.formatInfoAmount(currentData.getMonthExpenses()[month]));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4 matches the one used in onClick to start the year picker.
        MyLog.log("PersonalExpensesFragment2_11", "onActivityResult:requestCode:" + requestCode + ",resultCode:" + resultCode);
        switch (requestCode) {
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    // The result intent is read only for RESULT_OK, and a missing "position" falls
                    // back to the first year.
                    yearPosition = data.getIntExtra("position", 0);
                    MyLog.log("PersonalExpensesFragment2_11", "yearPositon:" + yearPosition);
                    showCurrentYear();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The year label opens the picker with the year summary list and the current position.
        // Each type button calls toggleType with a 1-based type: 1 expense, 2 income, 3 balance.
        switch (view.getId()) {
            case R.id.year:
                ZhugeApiManager.zhugeTrack(getContext(), "211_流水统计_切换年份");
                Intent intent = new Intent(getActivity(), ExpenseYearActivity.class);
                intent.putExtra("transferData", (Serializable) yearSummaries);
                intent.putExtra("selectPos", yearPosition);
                startActivityForResult(intent, 4);
                break;
            case R.id.incomeImg:
                ZhugeApiManager.zhugeTrack(getContext(), "211_流水统计_切换账目类型", "账目类型", "收入");
                toggleType(2);
                break;
            case R.id.expenseImg:
                ZhugeApiManager.zhugeTrack(getContext(), "211_流水统计_切换账目类型", "账目类型", "支出");
                toggleType(1);
                break;
            case R.id.balanceImg:
                ZhugeApiManager.zhugeTrack(getContext(), "211_流水统计_切换账目类型", "账目类型", "结余");
                toggleType(3);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both DAOs must exist before onCreateView starts LoadDataTask, which queries expenseDao.
        this.expenseDao = new ExpenseDAOImpl(getActivity());
        this.summaryList = new LinkedList<SummaryExpense>();
        this.bookDao = new BookDAOImpl(getActivity());
        BookEntity book = this.bookDao.getBook(this.bookId);
        if (book != null) {
            // If the book is not found, monthFirstDay stays 0.
            monthFirstDay = book.getMonthFirstDay();
        }
        if (monthFirstDay < 2) {
            hasMonthData = false;
        }
        // Registration here is paired with unregister in onDestroy, so events arrive only while
        // the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each new view starts a fresh load, which replaces the earlier lists.
        View view = View.inflate(getActivity(), R.layout.activity_personal_expenses_line, null);
        initViews(view);
        LoadDataTask task = new LoadDataTask();
        task.execute();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the thread that posts the event by default, and showCurrentYear
     * changes views, so the event must be posted from the main thread.
     */
    @Subscribe
    public void onEvent(UpdateExpensesEvent event) {
        yearPosition = event.getPosition();
        showCurrentYear();
    }

    class LoadDataTask extends AsyncTask<Void, Void, List<FlowData>> {

        @Override
        protected List<FlowData> doInBackground(Void... params) {
            if (summaryList != null) {
                summaryList.clear();
            }
            if (flowDataList != null) {
                flowDataList.clear();
            }
            if (yearSummaries != null) {
                yearSummaries.clear();
            }
            summaryList = expenseDao.querySummaries(bookId, userId, 0);
            // flowDataList is set on the worker thread and read in onPostExecute on the main
            // thread, after the task finishes.
            flowDataList = buildFlowData(summaryList);
            return flowDataList;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            scrollContent.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(List<FlowData> data) {
            // A page left before its load ends has no context to show the rows in.
            if (!isAdded()) {
                return;
            }
            // Shows the content again and binds the year at yearPosition.
            progressBar.setVisibility(View.GONE);
            scrollContent.setVisibility(View.VISIBLE);
            showCurrentYear();
        }
    }

    class MonthOnClickListener implements View.OnClickListener {
        private int year;
        private int month;

        /**
         * month is 1-based, the same value shown in the row.
         */
        public MonthOnClickListener(int year, int month) {
            this.year = year;
            this.month = month;
        }

        @Override
        public void onClick(View v) {
            // The numbers are joined without padding, so year Y and month 3 parse as month 3 of Y
            // in the default time zone. endTime is one millisecond before the first of the next
            // month, and startTime is one millisecond before the first of this month. If parsing
            // fails, the previous values are kept.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
            try {
                endTime = format.parse("" + year + (month + 1)).getTime() - 1;
                startTime = format.parse("" + year + month).getTime() - 1;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The detail screen gets the book, the user, both bounds and a title such as Y年3月.
            ZhugeApiManager.zhugeTrack(getContext(), "211_流水统计_月度统计");
            Intent intent = new Intent(getActivity(), MemberExpenseActivity.class);
            intent.putExtra("BOOK_ID", bookId);
            intent.putExtra("START_TIME", startTime);
            intent.putExtra("END_TIME", endTime);
            intent.putExtra("USER_ID", userId);
            intent.putExtra("TITLE", year + "年" + month + "月");
            ((BaseActivity) getActivity()).openActivity(intent, true);
        }
    }
}
