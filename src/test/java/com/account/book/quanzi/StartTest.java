/*
 * Covers launching the app. With no stored user, HomeActivity finishes and hands over to
 * LoginActivity, which shows three onboarding pages before the sign-in form. Signing in by mobile
 * or as a tourist stores the login through LoginInfoDAO, and a later launch with a stored login
 * stays on home. The helpers startWithoutUser, passOnboarding and signInFromFirstStart build on
 * each other in that order. Tests check stored state, started intents and toasts against the fake
 * server.
 */
package com.account.book.quanzi;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.account.book.quanzi.activity.LoginActivity;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.tourist.TouristModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A1–A3: first start, tourist start, next start. */
public class StartTest extends AppTestBase {

    /** HomeActivity without a user hands over to LoginActivity, which is returned. */
    private LoginActivity startWithoutUser() {
        // No login is stored at this point, so home must finish at once and start LoginActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    @Test
    public void onboardingPagesSurviveTheScreenBeingRecreated() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((ViewPager) login.get().findViewById(R.id.pager)).setCurrentItem(2);
        // Idling the main looper lets the page change settle before the activity is recreated.
        // After recreation, passOnboarding must still find three pages and a working action on the
        // last one.
        shadowOf(getMainLooper()).idle();

        login.recreate();
        passOnboarding(login.get());
    }

    /** Pages through the onboarding and taps the last page's action. */
    private void passOnboarding(LoginActivity login) {
        ViewPager pager = login.findViewById(R.id.pager);
        // Page index 2 is the last page and holds action_view. Tapping it must reveal the sign-in
        // form.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        click(pager.findViewById(R.id.action_view));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
    }

    /** First start through the onboarding to the sign-in with a mobile number, or as a tourist for null. */
    private LoginActivity signInFromFirstStart(String mobile) throws Exception {
        final LoginActivity login = startWithoutUser();
        passOnboarding(login);
        if (mobile != null) {
            ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        }
        // A null mobile leaves the field empty and taps the tourist button instead.
        click(login.findViewById(mobile != null ? R.id.login : R.id.tourist_login));
        // Stops on either outcome: success finishes the login screen and failure shows a toast.
        // Each test then checks which one happened.
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void firstStartSignsInWithMobileAndOpensHome() throws Exception {
        LoginActivity login = signInFromFirstStart("13812345678");

        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        LoginInfoDAO.LoginInfo stored = new LoginInfoDAO(app).getLoginInfo();
        assertEquals("13812345678", stored.mobile);
        // The stored token must equal the one the fake server issued for that number.
        assertEquals(server.usersByMobile.get("13812345678").get("token").getAsString(), stored.token);
        assertFalse(TouristModel.isTourist(app));
        // infos.obj holds the serialised user with every byte inverted: 0xACED becomes 0x5312.
        byte[] file = Files.readAllBytes(new File(app.getFilesDir(), "infos.obj").toPath());
        assertEquals(0x53, file[0] & 0xff);
        assertEquals(0x12, file[1] & 0xff);
    }

    @Test
    public void wrongMobileShowsServerMessageAndStoresNothing() throws Exception {
        LoginActivity login = signInFromFirstStart("12345");

        // The toast text comes from the server's reply, the screen stays open and nothing is
        // stored.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(new LoginInfoDAO(app).getLoginInfo());
    }

    @Test
    public void unreachableServerShowsFailure() throws Exception {
        // With the server stopped the request fails, and the app shows its own login_failed string
        // instead of a server message.
        server.stop();
        signInFromFirstStart("13812345678");

        assertEquals(app.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertNull(new LoginInfoDAO(app).getLoginInfo());
    }

    @Test
    public void touristSignInThenLoginDialogOpensLogin() throws Exception {
        signInFromFirstStart(null);

        // Tourist sign-in stores a login whose scope is TOURIST.
        assertEquals(LoginInfoDAO.TOURIST, new LoginInfoDAO(app).getLoginInfo().scope);
        assertTrue(TouristModel.isTourist(app));

        // Discovery's rows ask a tourist to sign in; so does the text in place of the avatar.
        HomeActivity home = openDiscovery();
        // The avatar is hidden for a tourist.
        assertEquals(View.GONE, discovery(home).findViewById(R.id.iv_head).getVisibility());
        click(((ViewGroup) discovery(home).findViewById(R.id.ll_menus)).getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.login));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(discovery(home).findViewById(R.id.login));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A returning tourist goes straight to the sign-in form.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // A returning tourist skips the onboarding: the form is visible as soon as the screen
        // opens.
        assertEquals(View.VISIBLE, again.findViewById(R.id.login_form).getVisibility());
    }

    @Test
    public void nextStartReadsStoredUserAndStaysHome() throws Exception {
        LoginInfoDAO.LoginInfo info = new LoginInfoDAO.LoginInfo();
        info.id = "u7";
        info.name = "老王";
        info.token = "t7";
        new LoginInfoDAO(app).writeLoginInfo(info);
        // Drops the login held in memory, so the name home shows must have been read back from
        // storage.
        forgetCachedLogin();

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals("老王", controller.get().getLoginInfo().name);
    }
}
