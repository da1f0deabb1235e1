/*
 * Checks the web page screen, the community SDK page and push handling under Robolectric, on top
 * of AppTestBase's sign-in, discovery screen and fake server. Page tests open PromotionsActivity
 * either from the intent the discovery screen started or from a bare intent carrying WEB_URL. They
 * then call the shadow WebView's chrome and view clients directly to feed progress, titles and
 * load errors. Push tests start AppPushManager as a service: without a payload extra the
 * GTIntentService base hands over a client id, which the app binds on the server; with a payload
 * it delivers that message.
 */
package com.account.book.quanzi;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.account.book.quanzi.activity.PromotionsActivity;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.utils.AppPushManager;
import com.igexin.sdk.GTIntentService;
import com.lanrovan.android.bbs.lite.BbsLiteSdkWebViewActivity;
import com.lanrovan.android.bbs.lite.config.BbsLiteSdkConfig;
import com.lanrovan.android.bbs.lite.config.BbsLiteSdkHostConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs H4 (activity centre), H10 (web pages), H11 (community page), H12 (push). */
public class WebAndPushTest extends AppTestBase {
    /**
     * The activity centre URL, also passed as WEB_URL by tests that open the page directly.
     */
    private static final String CENTRE = "https://app.example/promotions/h5";

    /**
     * setClass retargets whichever intent is passed, so a started intent and a bare one both open
     * this screen.
     */
    private PromotionsActivity openPage(Intent intent) {
        return Robolectric.buildActivity(PromotionsActivity.class, intent.setClass(app, PromotionsActivity.class)).setup().get();
    }

    @Test
    public void activityCentreLoadsWithTokenAndSharesToWeChat() throws Exception {
        LoginInfoDAO.LoginInfo me = signIn("13800000001");
        HomeActivity home = openDiscovery();
        click(discovery(home).findViewById(R.id.item_activity));
        // Opens the page from the intent the activity centre item started.
        PromotionsActivity page = openPage(shadowOf(home).getNextStartedActivity());

        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web));
        assertEquals(CENTRE, web.getLastLoadedUrl());
        // The token goes both in the Authorization header and, below, in a cookie for the page's
        // URL.
        assertEquals(me.token, web.getLastAdditionalHttpHeaders().get("Authorization"));
        assertEquals("token=" + me.token, CookieManager.getInstance().getCookie(CENTRE));
        assertEquals("活动中心", ((TextView) page.findViewById(R.id.top_title_textview)).getText().toString());

        click(page.findViewById(R.id.top_menu_button));
        // Calls the menu handler with the popup's item, standing in for tapping it.
        page.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.share_to_moments));
        Intent share = shadowOf(page).getNextStartedActivity();
        // Sharing to moments targets WeChat's package with the page URL and title and a scene
        // extra of 1.
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals(CENTRE, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("活动中心", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(1, share.getIntExtra("scene", -1));
    }

    @Test
    public void pageShowsProgressLoadErrorsAndPageTitleWithoutTitleExtra() throws Exception {
        signIn("13800000001");
        // No title extra, so the title comes from the page itself.
        PromotionsActivity page = openPage(new Intent().putExtra("WEB_URL", CENTRE));
        WebView web = page.findViewById(R.id.web);
        ShadowWebView shadow = shadowOf(web);
        // The progress bar is the WebView's first child.
        ProgressBar bar = (ProgressBar) web.getChildAt(0);

        shadow.getWebChromeClient().onProgressChanged(web, 40);
        // Below 100 the bar shows the progress; at 100 it is hidden.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        shadow.getWebChromeClient().onReceivedTitle(web, "本月优惠");
        assertEquals("本月优惠", ((TextView) page.findViewById(R.id.top_title_textview)).getText().toString());
        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", CENTRE);
        // A load error toasts its description after a fixed prefix.
        assertEquals("Oh no! net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboShareWithoutWeiboSaysSo() throws Exception {
        signIn("13800000001");
        PromotionsActivity page = openPage(new Intent().putExtra("WEB_URL", CENTRE));
        click(page.findViewById(R.id.top_menu_button));
        page.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.share_to_weibo));
        // With no Weibo app installed the share toasts instead of starting anything.
        assertEquals("没有安装微博，或安装有问题", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void communityUrlOpensSdkPageForTheUserWithBackThroughHistory() throws Exception {
        LoginInfoDAO.LoginInfo me = signIn("13800000001");
        // A URL under the BBS host is routed to the community SDK page.
        String topic = BbsLiteSdkHostConfig.getBBSHost() + "/topic/7";
        // Changes the first banner's landing URL before the discovery screen loads it.
        server.discoveryBanners.get(0).getAsJsonObject().addProperty("landUrl", topic);
        HomeActivity home = openDiscovery();
        ViewPager banners = discovery(home).findViewById(R.id.view_pager);
        click(banners.getChildAt(0));

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BbsLiteSdkWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The SDK is given the signed-in user's id and name before the page opens.
        assertEquals(me.id, BbsLiteSdkConfig.getBbsLiteSdkInfo().getUserId());
        assertEquals(me.name, BbsLiteSdkConfig.getBbsLiteSdkInfo().getNickName());
        ActivityController<BbsLiteSdkWebViewActivity> controller = Robolectric.buildActivity(BbsLiteSdkWebViewActivity.class, next).setup();
        BbsLiteSdkWebViewActivity community = controller.get();
        WebView web = community.findViewById(R.id.web_view);
        assertEquals(topic, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "话题");
        assertEquals("话题", ((TextView) community.findViewById(R.id.action_bar_title)).getText().toString());

        // Back steps back through the page's history first, then closes the page, also once the
        // page is recreated (as on rotation).
        shadowOf(web).setCanGoBack(true);
        // With history present, back calls goBack and does not finish.
        click(community.findViewById(R.id.action_bar_back_icon));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // Recreation builds a new WebView whose counter starts at zero, so 1 again shows the
        // recreated page's back button still steps back.
        community = controller.recreate().get();
        web = community.findViewById(R.id.web_view);
        shadowOf(web).setCanGoBack(true);
        click(community.findViewById(R.id.action_bar_back_icon));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(community.isFinishing());
        shadowOf(web).setCanGoBack(false);
        click(community.findViewById(R.id.action_bar_back_icon));
        // With no history left, back finishes the page.
        assertTrue(community.isFinishing());
    }

    /**
     * Starts the push service with the payload's UTF-8 bytes under EXTRA_PAYLOAD, which the base
     * service hands over as a message.
     */
    private void receive(String payload) {
        Robolectric.buildService(AppPushManager.class, new Intent(app, AppPushManager.class)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8))).create().startCommand(0, 2);
    }

    @Test
    public void homeBindsPushClientIdAndMessageUrlOpensPage() throws Exception {
        final LoginInfoDAO.LoginInfo me = signIn("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home starts the push service when created.
        Intent start = shadowOf(home).getNextStartedService();
        assertEquals(AppPushManager.class.getName(), start.getComponent().getClassName());

        // A start without a payload makes the service hand over a client id.
        Robolectric.buildService(AppPushManager.class, start).create().startCommand(0, 1);
        // The binding reaches the server asynchronously, so the test polls.
        waitFor(() -> server.pushBindings.containsKey(me.id));
        // The bound client id is the generated one, never empty.
        assertFalse(server.pushBindings.get(me.id).get("cid").getAsString().isEmpty());
        assertEquals(1, server.pushBindings.get(me.id).get("type").getAsInt());

        // An empty message, or one that is not JSON, opens nothing.
        receive("");
        receive("news");
        // Neither the empty nor the non-JSON message opens an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        // A JSON message with a url opens the web page screen at that URL.
        receive("{\"url\":\"https://app.example/news/3\",\"teid\":12}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PromotionsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://app.example/news/3", opened.getStringExtra("WEB_URL"));
    }
}
