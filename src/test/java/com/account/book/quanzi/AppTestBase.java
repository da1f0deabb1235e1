package com.account.book.quanzi;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.dao.BookRecordDefaultAccountDAO;
import com.account.book.quanzi.personal.database.model.DBTemplatesModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.InternetClient;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.QuanZiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server in-process and points the app at it; forgets the signed-in user
 * between tests, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected QuanZiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new QuanZiServer(0);
        InternetClient.getInstance(app).setApiHost(server.getUrl());
        forgetCachedLogin();
        // Screens of earlier tests must not hear this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Loaders (AsyncTask) run at once; models of the personal books are made again.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        resetStatics(DBTemplatesModel.class, "mDBTemplatesModel");
        resetStatics(BookRecordDefaultAccountDAO.class, "instance", "cachedAccount");
    }

    private static void resetStatics(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        forgetCachedLogin();
    }

    /** Drops LoginInfoDAO's in-memory copy, so the next read comes from infos.obj. */
    protected static void forgetCachedLogin() throws Exception {
        Field cache = LoginInfoDAO.class.getDeclaredField("mLoginInfo");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    /** Signs the user with this mobile number in, as LoginActivity stores the server's answer. */
    protected LoginInfoDAO.LoginInfo signIn(String mobile) {
        LoginInfoDAO.LoginInfo info = new Gson().fromJson(server.login(mobile).get("data"), LoginInfoDAO.LoginInfo.class);
        new LoginInfoDAO(app).writeLoginInfo(info);
        return info;
    }

    /** Starts the launcher for the signed-in user. */
    protected static ActivityController<HomeActivity> startHome() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    /** Starts the launcher and opens its Discovery tab, once the tab's content has come. */
    protected static HomeActivity openDiscovery() throws Exception {
        HomeActivity home = startHome().get();
        click(home.findViewById(R.id.home_tab_discovery));
        final TextView score = discovery(home).findViewById(R.id.item_score).findViewById(R.id.tv_right);
        waitFor(() -> score.getText().toString().endsWith("分"));
        return home;
    }

    /** The Discovery tab's view. */
    protected static View discovery(HomeActivity home) {
        return home.findViewById(R.id.home_discovery);
    }

    /** Runs the main looper until the condition holds, while the network thread answers. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** A group the server made for the user, kept here as a group list has it: no currency yet. */
    protected GroupListResponse.GroupData addGroup(LoginInfoDAO.LoginInfo user, String name) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        JsonObject created = server.createGroup(server.usersByToken.get(user.token), body).getAsJsonObject("data");
        GroupListResponse.GroupData group = new Gson().fromJson(created, GroupListResponse.GroupData.class);
        ((GroupDataDAO) app.getSystemService(GroupDataDAO.SERVICE_NAME)).addGroup(group);
        return group;
    }

    /** The server's group kept again here, as a group list would bring it. */
    protected GroupListResponse.GroupData cache(String groupId) {
        GroupDataDAO groups = (GroupDataDAO) app.getSystemService(GroupDataDAO.SERVICE_NAME);
        groups.addGroup(new Gson().fromJson(server.groups.get(groupId), GroupListResponse.GroupData.class));
        return groups.getGroup(groupId);
    }

    /** A member in the server's group: a user's when userid is given, else an unregistered one. */
    protected JsonObject addPerson(String groupId, String id, String name, String mobile, String userid, float balance) {
        JsonObject person = new JsonObject();
        person.addProperty("id", id);
        person.addProperty("userid", userid);
        person.addProperty("name", name);
        person.addProperty("mobile", mobile);
        person.addProperty("balance", balance);
        server.groups.get(groupId).getAsJsonArray("members").add(person);
        return person;
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }
}
