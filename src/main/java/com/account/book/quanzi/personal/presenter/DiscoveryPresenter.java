/*
 * Fetches the Discovery payload on each getData call and stores it in data. The view then reads
 * that data back through getMenuList and getMessageByKey when showItems runs, so onSuccess assigns
 * data before it calls the view. VIP state, expiry and avatar do not come from that payload; each
 * call reads them again from the stored login info. On failure or a null payload the earlier data
 * stays, and it starts as an empty Data object, so the menu getter returns an empty list and the
 * message getter returns null rather than throwing.
 */
package com.account.book.quanzi.personal.presenter;

import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.base.BasePresenter;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.api.DiscoveryRequest;
import com.account.book.quanzi.personal.api.DiscoveryResponse;
import com.account.book.quanzi.personal.presenter.contract.DiscoveryContract;
import com.account.book.quanzi.utils.DateUtils;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the Discovery tab's content from the server; VIP state and avatar are the signed-in user's.
 * Rows show without the server's part when it can't be reached.
 */
public class DiscoveryPresenter extends BasePresenter<DiscoveryContract.View> {
    /** Keys of the fixed rows' messages. */
    public static final String ACTIVITY = "activity";
    public static final String VIP = "vip";
    public static final String SCORE = "score";
    public static final String REMIND = "remind";

    /**
     * Copied from the response's score on each successful load with a payload; 0 until then.
     */
    public int scoreSum;
    private DiscoveryResponse.Data data = new DiscoveryResponse.Data();

    public void getData() {
        InternetClient.getInstance(QZApplication.appContext).sendRequest(new DiscoveryRequest(),
                new InternetClient.NetworkCallback<DiscoveryResponse>() {
                    @Override
                    public void onSuccess(RequestBase<DiscoveryResponse> request, DiscoveryResponse response) {
                        // A null payload keeps the previous data, so showBanners below shows the
                        // last banners again.
                        if (response.data != null) {
                            data = response.data;
                            scoreSum = data.score;
                        }
                        // The view may have detached while the request was in flight.
                        if (mView != null) {
                            mView.showBanners(data.banners);
                            mView.showItems();
                        }
                    }

                    @Override
                    public void onFailed(RequestBase<DiscoveryResponse> request) {
                        if (mView != null) {
                            // Rows are drawn from whatever data holds: the initial empty object or
                            // an earlier success.
                            mView.showItems();
                        }
                    }
                });
    }

    public List<DiscoveryResponse.Menu> getMenuList() {
        return data.menus != null ? data.menus : new ArrayList<DiscoveryResponse.Menu>();
    }

    /** Null when the server has no message for the row. */
    public DiscoveryResponse.Message getMessageByKey(String key) {
        return data.messages != null ? data.messages.get(key) : null;
    }

    public int getScore() {
        return scoreSum;
    }

    public String getHeadUrl() {
        return getLoginInfo().avatar230;
    }

    public boolean isVip() {
        LoginInfoDAO.LoginInfo.VIPInfo vipInfo = getLoginInfo().vipInfo;
        // Only state 1 counts as VIP; a missing vipInfo reads as not VIP.
        return vipInfo != null && vipInfo.state == 1;
    }

    public String getExpireTime() {
        // Expects vipInfo to be present and expireTime to hold a millisecond count written as
        // digits, so check isVip first.
        return DateUtils.getyyyyMMdd4(Long.parseLong(getLoginInfo().vipInfo.expireTime));
    }

    private LoginInfoDAO.LoginInfo getLoginInfo() {
        // A new DAO per call, so each getter sees the login info stored at that moment.
        return new LoginInfoDAO(QZApplication.appContext).getLoginInfo();
    }
}
