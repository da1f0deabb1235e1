/*
 * Drives the discovery screen: a header that shows either a login button or the user's avatar, an
 * auto-cycling banner carousel, menu entries built from presenter data, and fixed entries that
 * open other screens. onCreateView injects the views, registers with EventBus, attaches a
 * DiscoveryPresenter and calls it. The presenter's data reaches the screen through showBanners and
 * showItems, and later score or membership changes arrive as EventBus events. The carousel shares
 * index and mBanners between a Handler that advances it every 5000 ms, the scroll-state callback
 * that follows user swipes, and the adapter, which folds any pager position onto a banner with a
 * modulo.
 */
package com.account.book.quanzi.personal.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.LoginActivity;
import com.account.book.quanzi.activity.MyProfileActivity;
import com.account.book.quanzi.activity.ScoreActivity;
import com.account.book.quanzi.activity.VipMyProfileActivity_;
import com.account.book.quanzi.activity.PromotionsActivity;
import com.account.book.quanzi.fragment.BaseFragment;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.account.activity.AccountRemindActivity_;
import com.account.book.quanzi.personal.activity.AccountMapActivity;
import com.account.book.quanzi.personal.api.DiscoveryResponse;
import com.account.book.quanzi.personal.eventBusEvent.UpdateDiscoveryScoreEvent;
import com.account.book.quanzi.personal.eventBusEvent.UpdateDiscoveryVipEvent;
import com.account.book.quanzi.personal.presenter.DiscoveryPresenter;
import com.account.book.quanzi.personal.presenter.contract.DiscoveryContract;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.TouristModel;
import com.account.book.quanzi.utils.BadgeUtils;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.utils.ScreenShotUtils;
import com.account.book.quanzi.views.DiscoveryItemView;
import com.account.book.quanzi.views.PageControl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoveryFragment extends BaseFragment implements DiscoveryContract.View, ViewPager.OnPageChangeListener {
    /**
     * Message code for the carousel timer; the handler reacts to no other message.
     */
    private static int AUTO_SCROLL = 1;
    @InjectView(R.id.view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.page_control)
    PageControl mPageControl;
    @InjectView(R.id.head_bg)
    ImageView mHeadBg;
    @InjectView(R.id.iv_head)
    ImageView ivHead;
    @InjectView(R.id.login)
    TextView mLogin;
    @InjectView(R.id.item_vip)
    DiscoveryItemView mItemVip;
    @InjectView(R.id.item_score)
    DiscoveryItemView mItemScore;
    @InjectView(R.id.item_account_remind)
    DiscoveryItemView mItemViewRemind;
    @InjectView(R.id.item_activity)
    DiscoveryItemView mItemActivity;
    @InjectView(R.id.ll_menus)
    LinearLayout mLlMenus;
    @InjectView(R.id.rl_banner)
    RelativeLayout rlBanner;
    /**
     * Raw pager position, not a banner index. It grows with each auto-scroll and is reduced modulo
     * mBanners.size() wherever a banner or page dot is needed.
     */
    protected int index = 0;
    /**
     * Replaced, not appended to, by showBanners; the adapter and the handler read whatever list it
     * holds at that moment.
     */
    private List<DiscoveryResponse.Banner> mBanners = new ArrayList<>();
    private DiscoveryPresenter mPresenter;

    /**
     * Each AUTO_SCROLL message advances the carousel one page and posts the next one, so a single
     * send starts a loop that runs until the messages are removed on touch-down or in onDestroy.
     * Example: with 3 banners and index 4, the next message sets index to 5, moves the pager to
     * position 5 and lights dot 5 % 3 = 2.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AUTO_SCROLL) {
                index++;
                // Every AUTO_SCROLL send outside this handler requires more than one banner, and
                // showBanners never stores an empty list, so the modulo never divides by zero.
                int realIndex = index % mBanners.size();
                mViewPager.setCurrentItem(index);
                mPageControl.setCurrentPage(realIndex);
                // Removing pending copies before posting keeps at most one timer pending, so a
                // touch-up restart and this reschedule don't stack into a faster cycle.
                if (mHandler.hasMessages(AUTO_SCROLL)) {
                    mHandler.removeMessages(AUTO_SCROLL);
                }
                mHandler.sendEmptyMessageDelayed(AUTO_SCROLL, 5000);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_discovery, null);
        ButterKnife.inject(this, view);
        // Balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mPresenter = new DiscoveryPresenter();
        mPresenter.attachView(this);
        initView();
        initData();
        return view;
    }

    private void initView() {
        // The banner keeps a 75:38 width-to-height ratio of the screen width. On a 1080 px wide
        // screen h = 1080 * 38 / 75 = 547 after truncation, and the page dots sit 547 * 13 / 190 =
        // 37 px above the bottom.
        int w = ScreenShotUtils.getScreenW(getContext());
        int h = (int) (w * 38 / 75f);
        // The casts require rlBanner to sit in a LinearLayout and mPageControl in a
        // RelativeLayout; moving either in the layout makes this throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlBanner.getLayoutParams();
        params.height = h;
        rlBanner.setLayoutParams(params);
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mPageControl.getLayoutParams();
        mParams.setMargins(0, 0, 0, (int) (h * 13 / 190f));
        mPageControl.setLayoutParams(mParams);
        // Tourist state is checked only here, so the header shows the state the fragment was
        // created with.
        if (TouristModel.isTourist(getContext())) {
            mLogin.setVisibility(View.VISIBLE);
            ivHead.setVisibility(View.GONE);
            mHeadBg.setVisibility(View.GONE);
        } else {
            mLogin.setVisibility(View.GONE);
            ivHead.setVisibility(View.VISIBLE);
            mHeadBg.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The avatar is loaded even for tourists, although ivHead is hidden for them.
        ImageTools.displayCircleImage(mPresenter.getHeadUrl(), ivHead);
        mPresenter.getData();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Copies the pager's position into index whenever the scroll state changes, so after a
        // user swipe the next auto-scroll continues from the page the user swiped to. The size
        // check keeps the modulo away from zero.
        if (mBanners.size() > 0) {
            index = mViewPager.getCurrentItem();
            int realIndex = index % mBanners.size();
            mPageControl.setCurrentPage(realIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending AUTO_SCROLL messages stops the handler from moving the pager of a
        // destroyed fragment.
        mPresenter.detachView();
        mHandler.removeMessages(AUTO_SCROLL);
        EventBus.getDefault().unregister(this);
    }

    //轮播图
    @Override
    public void showBanners(List<DiscoveryResponse.Banner> banners) {
        // A null or empty list leaves the banner area as it was and starts no timer. That keeps
        // every later modulo by mBanners.size() away from zero.
        if (banners == null || banners.size() == 0) {
            return;
        }
        rlBanner.setVisibility(View.VISIBLE);
        mBanners = banners;
        mViewPager.setAdapter(new ViewPagerAdapter());
        mViewPager.addOnPageChangeListener(this);
        // index carries over from earlier scrolling. For example, index 7 with 3 banners shows
        // banner 1, and dot 1 is lit to match.
        mViewPager.setCurrentItem(index);
        mPageControl.setNumberOfPages(mBanners.size());
        mPageControl.setCurrentPage(index % mBanners.size());
        // A single banner is never auto-scrolled; the adapter still repeats it at every position,
        // so swiping shows the same image.
        if (mBanners.size() > 1) {
            mHandler.sendEmptyMessageDelayed(AUTO_SCROLL, 5000);
        }
    }

    @Override
    public void showItems() {
        // Each menu becomes a DiscoveryItemView whose badge key is BadgeUtils.DISCOVERY +
        // menu.key. That is the same key cleared when the entry is opened.
        if (mPresenter.getMenuList().size() > 0) {
            for (final DiscoveryResponse.Menu menu : mPresenter.getMenuList()) {
                final DiscoveryItemView itemView = new DiscoveryItemView(getContext());
                itemView.setData(menu, mPresenter.getMessageByKey(menu.key), BadgeUtils.DISCOVERY + menu.key);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the entry with this exact name sends an extra tracking event. The
                        // call comes before the tourist check, so tourist taps are tracked too.
                        if (menu.name.equals("信用卡")) {
                            ZhugeApiManager.zhugeTrack(getContext(), "3.1_发现_信用卡");
                        }
                        if (TouristModel.isTourist(getContext())) {
                            LoginDialog loginDialog = new LoginDialog(getContext(), "3.1_借点钱_登录");
                            loginDialog.show();
                        } else {
                            itemView.clearBadge(BadgeUtils.DISCOVERY + menu.key);
                            // For a logged-in user the badge is cleared, then the app's push
                            // manager opens the menu's landUrl.
                            getBaseActivity().getAppPushManager().push(menu.landUrl);
                        }
                    }
                });
                mLlMenus.addView(itemView);
                // ViewGroup.addView(View, int, int) takes width then height, so the 1 is a width,
                // not an index. Each item is followed by an appended spacer 1 px wide and 1 dp
                // high, and the spacer after the loop is 11 dp high.
                View view = new View(getContext());
                mLlMenus.addView(view, 1, DisplayUtil.dip2px(getContext(), 1));
            }
            View view = new View(getContext());
            mLlMenus.addView(view, 1, DisplayUtil.dip2px(getContext(), 11));
        }

        //活动
        mItemActivity.setData(mPresenter.getMessageByKey(DiscoveryPresenter.ACTIVITY), BadgeUtils.DISCOVERY + DiscoveryPresenter.ACTIVITY);
        //会员
        mItemVip.setData(mPresenter.getMessageByKey(DiscoveryPresenter.VIP), BadgeUtils.DISCOVERY + DiscoveryPresenter.VIP);
        // Chooses between the expiry text and the not-activated label; the UpdateDiscoveryVipEvent
        // handler sets the same two texts later.
        if (mPresenter.isVip()) {
            mItemVip.setRightText("有效期至：" + mPresenter.getExpireTime());
        } else {
            mItemVip.setRightText("未开通");
        }
        //积分
        mItemScore.setData(mPresenter.getMessageByKey(DiscoveryPresenter.SCORE), BadgeUtils.DISCOVERY + DiscoveryPresenter.SCORE);
        showScore(mPresenter.getScore());
        //记账提醒
        mItemViewRemind.setData(mPresenter.getMessageByKey(DiscoveryPresenter.REMIND), BadgeUtils.DISCOVERY + DiscoveryPresenter.REMIND);

    }

    /**
     * Also called for UpdateDiscoveryScoreEvent, so the score text follows changes made elsewhere
     * without reloading the data.
     */
    @Override
    public void showScore(int score) {
        mItemScore.setRightText(score + "分");
    }

    @OnClick(R.id.iv_head)
    void clickIvHead() {
        // getActivity() is cast to BaseActivity here and in the other handlers, so this fragment
        // must be hosted by a BaseActivity subclass.
        Intent intent = new Intent(getContext(), MyProfileActivity.class);
        ((BaseActivity) getActivity()).startActivitySlide(intent, true);
        ZhugeApiManager.zhugeTrack(getContext(), "3.0_发现_我的");
    }

    @OnClick(R.id.login)
    void login() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        ((BaseActivity) getActivity()).startActivitySlide(intent, true);
    }

    @OnClick(R.id.item_activity)
    void clickActivity() {
        // The badge is read for tracking before it is cleared. It is cleared before the tourist
        // check, so tourists also lose it.
        String badge = BadgeUtils.getBadgeStr(getContext(), BadgeUtils.DISCOVERY + DiscoveryPresenter.ACTIVITY);
        mItemActivity.clearBadge(BadgeUtils.DISCOVERY + DiscoveryPresenter.ACTIVITY);
        if (TouristModel.isTourist(getContext())) {
            LoginDialog loginDialog = new LoginDialog(getContext(), "3.1_热门活动_登录");
            loginDialog.show();
        } else {
            Intent intent = new Intent(getContext(), PromotionsActivity.class);
            intent.putExtra("WEB_URL", "https://app.example/promotions/h5");
            intent.putExtra("TITLE", "活动中心");
            ((BaseActivity) getActivity()).startActivitySlide(intent, true);
            ZhugeApiManager.zhugeTrack(getContext(), "3.0_发现_热门活动", "红点", badge);
        }
    }

    @OnClick(R.id.item_vip)
    void clickVip() {
        // Unlike clickActivity, the badge is read and cleared only for logged-in users, so a
        // tourist keeps it.
        if (TouristModel.isTourist(getContext())) {
            LoginDialog loginDialog = new LoginDialog(getContext(), "");
            loginDialog.show();
        } else {
            ZhugeApiManager.zhugeTrack(getContext(), "3.0_发现_会员", "红点", BadgeUtils.getBadgeStr(getContext(), BadgeUtils.DISCOVERY + DiscoveryPresenter.VIP));
            mItemVip.clearBadge(BadgeUtils.DISCOVERY + DiscoveryPresenter.VIP);
            Intent intent = new Intent(getContext(), VipMyProfileActivity_.class);
            // scoreSum is read from the presenter at click time.
            intent.putExtra("scoreSum", mPresenter.scoreSum);
            ((BaseActivity) getActivity()).startActivitySlide(intent, true);
        }
    }

    @OnClick(R.id.item_score)
    void clickScore() {
        if (TouristModel.isTourist(getContext())) {
            LoginDialog loginDialog = new LoginDialog(getContext(), "3.1_积分_登录");
            loginDialog.show();
        } else {
            // Same order as clickVip: the current badge string is tracked first and then cleared,
            // so the event records whether a badge was showing.
            ZhugeApiManager.zhugeTrack(getContext(), "3.0_发现_积分", "红点", BadgeUtils.getBadgeStr(getContext(), BadgeUtils.DISCOVERY + DiscoveryPresenter.SCORE));
            mItemScore.clearBadge(BadgeUtils.DISCOVERY + DiscoveryPresenter.SCORE);
            Intent intent = new Intent(getContext(), ScoreActivity.class);
            intent.putExtra("scoreSum", mPresenter.scoreSum);
            ((BaseActivity) getActivity()).startActivitySlide(intent, true);
        }
    }

    @OnClick(R.id.item_account_map)
    void clickAccountMap() {
        // No tourist check and no badge: the account map opens for every user.
        Intent intent = new Intent(getContext(), AccountMapActivity.class);
        ((BaseActivity) getActivity()).startActivitySlide(intent, true);
        ZhugeApiManager.zhugeTrack(getContext(), "3.2_发现页_账单地图");
    }

    @OnClick(R.id.item_account_remind)
    void clickRemind() {
        // No tourist check here either; the badge is recorded, cleared, and the reminder screen
        // opens for any user.
        ZhugeApiManager.zhugeTrack(getContext(), "3.0_发现_记账提醒", "红点", BadgeUtils.getBadgeStr(getContext(), BadgeUtils.DISCOVERY + DiscoveryPresenter.REMIND));
        mItemViewRemind.clearBadge(BadgeUtils.DISCOVERY + DiscoveryPresenter.REMIND);
        Intent intent = new Intent(getContext(), AccountRemindActivity_.class);
        ((BaseActivity) getActivity()).startActivitySlide(intent, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateDiscoveryScoreEvent event) {
        // MAIN thread mode lets both handlers touch views even when the event is posted from a
        // background thread.
        showScore(event.score);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateDiscoveryVipEvent event) {
        // Only state 1 shows an expiry date; expireTime arrives as a string and is parsed to a
        // long before DateUtils formats it. Any other state shows the not-activated label.
        if (event.state == 1) {
            mItemVip.setRightText("有效期至：" + DateUtils.getyyyyMMdd4(Long.parseLong(event.expireTime)));
        } else {
            mItemVip.setRightText("未开通");
        }
    }

    /**
     * Presents the banners as an effectively endless strip. getCount reports Integer.MAX_VALUE and
     * each position is folded onto a banner, so the pager can keep moving forward without reaching
     * an end.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Holds because instantiateItem returns the same ImageView it adds to the container.
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added for this position.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.view_banner_item, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.banner_img);
            // Position 10 with 3 banners maps to banner 1. The correction below keeps the result
            // in 0..size-1 if the remainder comes out negative.
            int realIndex = position % mBanners.size();
            if (realIndex < 0) {
                realIndex += mBanners.size();
            }
            final int finalPosition = realIndex;
            final DiscoveryResponse.Banner banner = mBanners.get(finalPosition);
            ImageTools.displayImageUrl(imageView, banner.imgUrl);
            // The ImageView is detached from the inflated item layout so it can be added to the
            // container on its own; the rest of that layout is dropped.
            ViewParent viewParent = imageView.getParent();
            if (viewParent != null) {
                ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(imageView);
            }
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBaseActivity().getAppPushManager().push(banner.landUrl);
                    // finalPosition is the banner index, not the pager position, so every repeat
                    // of a banner reports the same number.
                    ZhugeApiManager.zhugeTrack(getContext(), "3.0_发现_活动头图", "头图编号", "编号" + finalPosition);
                }
            });
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Pressing a banner cancels the pending auto-scroll so the page does not move
                    // under the finger. Lifting or cancelling restarts the 5000 ms delay only when
                    // there is more than one banner. Returning false leaves the touch to the click
                    // listener and the pager.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mHandler.removeMessages(AUTO_SCROLL);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (mBanners.size() > 1) {
                                mHandler.sendEmptyMessageDelayed(AUTO_SCROLL, 5000);
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            return imageView;
        }

    }

}
