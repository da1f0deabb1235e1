/*
 * Builds the accounts screen. onCreate registers the fragment with EventBus and caches the host
 * activity, and onDestroy unregisters it. onViewCreated then calls initData and loadAccounts in
 * that order. initData reads stored settings, creates the account DAOs and the lists behind the
 * expandable adapter, sends the advertisement tips request, and builds a popup menu whose item
 * clicks all go to onClick. loadAccounts needs the DAO that initData creates. It refills the
 * accounts list from that DAO, sorted by account type.
 */
package com.account.book.quanzi.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.base.BaseFragment;
import com.account.book.quanzi.databinding.FragmentAccountBinding;
import com.account.book.quanzi.personal.account.adapter.MyExpandableAdapter;
import com.account.book.quanzi.personal.api.AdvertisementTipsRequest;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.entity.AccountGroupEntity;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountFragment extends BaseFragment implements View.OnClickListener{
    private FragmentAccountBinding binding;

    /**
     * Created on first use in loadAccounts and cleared and refilled on every later call, so it
     * stays the same list object.
     */
    private List<AccountEntity> accounts;

    /**
     * Created empty in initData and passed to the adapter together with childAccounts.
     */
    private List<AccountGroupEntity> accountGroups;
    private List<List<AccountEntity>> childAccounts;
    private MyExpandableAdapter adapter;
    private AdvertisementTipsRequest advertisementRequest;
    private BaseActivity activity;

    private View settingLayout;
    private View createAccountView;
    private View transferView;

    private View popupContentView = null;
    private PopupWindow popupWindow = null;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor preferencesEditor = null;
    private AccountDAOImpl accountDao = null;
    private AccountExpenseDAOImpl accountExpenseDao = null;

    private int selectedPosition = -1;
    /**
     * Stays -1 until initData reads the stored account book id.
     */
    private int accountBookId = -1;
    boolean showAdvertisement = false;
    private boolean enabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
        }
        // Registered here and unregistered in onDestroy, so the fragment receives EventBus events
        // for its whole lifetime.
        EventBus.getDefault().register(this);
        // Cached here because initData uses it for preferences, requests and the inflater.
        // onCreate runs before onViewCreated, so it is set by then.
        activity = getBaseActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account, container, false);
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData must run first: loadAccounts skips the query while accountDao is still null and
        // leaves the list empty.
        initData(); // 初始化数据
        loadAccounts(); // 加载账户
        initListeners();
        initViews();
    }

    /*
     * 初始化数据
     */
    private void initData() {
        showAdvertisement = SharedPreferencesUtils.getInstance(getContext()).isShowAdvertisement();
        accountBookId = SharedPreferencesUtils.getInstance(getContext()).getAccountBookId();

        // 账户业务逻辑
        accountDao = new AccountDAOImpl(getContext());
        accountExpenseDao = new AccountExpenseDAOImpl(getContext());
        // 账户列表
        accountGroups = new ArrayList<AccountGroupEntity>();
        childAccounts = new ArrayList<List<AccountEntity>>();
        // 账户列表的适配器
        adapter = new MyExpandableAdapter(accountGroups, childAccounts);

        // A private preferences file named app_preference, separate from the values read through
        // SharedPreferencesUtils above.
        preferences = activity.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        advertisementRequest = new AdvertisementTipsRequest();
        // The response goes to AdvertisementTipsRequestImpl.
        activity.sendRequest(advertisementRequest, new AdvertisementTipsRequestImpl());
        // Inflated with a null root, so the content has no parent until the popup shows it.
        popupContentView = activity.getLayoutInflater().inflate(R.layout.my_account_create_account, null);
        popupContentView.setOnClickListener(this);
        // WRAP_CONTENT sizes the popup to fit its inflated content.
        popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // 点back键和其他地方使其消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击弹窗外隐藏自身
        popupWindow.setOutsideTouchable(true);
        // The settings, create account, transfer and search items all report clicks to this
        // fragment's onClick.
        settingLayout = popupContentView.findViewById(R.id.setting_layout);
        settingLayout.setOnClickListener(this);
        createAccountView = popupContentView.findViewById(R.id.create_account);
        createAccountView.setOnClickListener(this);
        transferView = popupContentView.findViewById(R.id.transfer);
        transferView.setOnClickListener(this);
        popupContentView.findViewById(R.id.search_expense).setOnClickListener(this);
    }

    /*
     * 加载账户
     */
    private void loadAccounts() {
        if (accounts == null) {
            accounts = new ArrayList<AccountEntity>();
        }
        // Cleared before refilling, so calling this again does not duplicate accounts.
        accounts.clear();
        if (accountDao != null) {
            List<AccountEntity> cAccounts = accountDao.getAccountByStatus();
            // A null result from the DAO leaves the list empty, and sorting an empty list does
            // nothing.
            if (cAccounts != null) {
                accounts.addAll(cAccounts);
            }
            Comparator<AccountEntity> comparator = new Comparator<AccountEntity>(){
                public int compare(AccountEntity account1, AccountEntity account2){
                    return compareTypes(account1, account2);
                }

                // Orders accounts by ascending type. For example, types 3, 1, 3 become 1, 3, 3,
                // and the two type-3 accounts keep their earlier order because Collections.sort is
                // stable.
                public int compareTypes(AccountEntity account1, AccountEntity account2){
                    if(account1.getType() < account2.getType())
                        return -1;
                    else
                        return account1.getType() > account2.getType() ? 1 : 0;
                }
            };System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            // Sorts the fragment's accounts list in place.
            Collections.sort(this.accounts, comparator);
        }
    }

    private void initListeners() {
    }

    private void initViews() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /*
     * 广告提示语请求回调
     */
    private class AdvertisementTipsRequestImpl implements InternetClient.NetworkCallback {
        @Override
        public void onSuccess(RequestBase request, Object obj) {
        }

        @Override
        public void onFailed(RequestBase request) {
        }
    }
}
