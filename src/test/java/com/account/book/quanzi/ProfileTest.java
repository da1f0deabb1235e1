/*
 * Drives the Discovery tab's rows, the own-profile screen, the daily reminder, the profile
 * background picker and the encouragement list through Robolectric, against the fake server that
 * AppTestBase exposes as server. Each test first seeds that server or the stored login, then opens
 * the screen in one of two ways: directly with open, or by tapping a Discovery row through
 * openFromRow. It then asserts on view text and visibility, on started intents and on what the
 * server recorded. Loads that finish later are awaited with waitFor. RecyclerViews are measured
 * and laid out before their children are read, because a RecyclerView has no child views until it
 * is laid out.
 */
package com.account.book.quanzi;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.account.book.quanzi.activity.MyProfileActivity;
import com.account.book.quanzi.activity.ScoreActivity;
import com.account.book.quanzi.activity.VipMyProfileActivity_;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.account.activity.AccountRemindActivity_;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.homepage.activity.DecProfileActivity;
import com.account.book.quanzi.personal.homepage.activity.EncourageActivity;
import com.account.book.quanzi.personal.homepage.activity.PeopleProfileActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs H2, H3, H5 (Discovery's rows), H7 (my profile), H8 (profile background), H9 (encouragements). */
public class ProfileTest extends AppTestBase {

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the intent's component to screen before building, so callers pass only extras. setup()
     * takes the activity through create, start and resume to visible.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
    }

    /** Taps this row of the Discovery tab and starts the screen it opens. */
    private <T extends Activity> T openFromRow(HomeActivity home, int row, Class<T> screen) {
        click(discovery(home).findViewById(row));
        Intent next = shadowOf(home).getNextStartedActivity();
        // Fails early if the row started a different screen. The started intent itself, with its
        // extras, then builds the screen, so whatever the row put into it reaches the new
        // activity.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void vipRowShowsExpiryOrNotOpenedAndOpensMembershipWithScore() throws Exception {
        LoginInfoDAO.LoginInfo me = signIn("13800000001");
        // Seeds the fake server's score for this user. The membership screen must show it as 120
        // followed by 分, and 未开通 while no membership is open.
        server.scores.put(me.id, 120);
        VipMyProfileActivity_ vip = openFromRow(openDiscovery(), R.id.item_vip, VipMyProfileActivity_.class);
        assertEquals("未开通", text(vip, R.id.vip_state));
        assertEquals("120分", text(vip, R.id.score_sum));

        // Second case: an open membership with an expiry date. Calendar.set keeps the current time
        // of day, but only the date is checked, shown as 2031.03.05 after the 有效期至 prefix.
        Calendar expiry = Calendar.getInstance();
        expiry.set(2031, Calendar.MARCH, 5);
        me.vipInfo.state = 1;
        me.vipInfo.expireTime = String.valueOf(expiry.getTimeInMillis());
        // Written to storage so that the freshly opened home reads state 1 and the expiry, held as
        // milliseconds in a string. The row's right text and the membership screen must then show
        // the same date.
        new LoginInfoDAO(app).writeLoginInfo(me);
        HomeActivity home = openDiscovery();
        View row = discovery(home).findViewById(R.id.item_vip);
        assertEquals("有效期至：2031.03.05", ((TextView) row.findViewById(R.id.tv_right)).getText().toString());
        vip = openFromRow(home, R.id.item_vip, VipMyProfileActivity_.class);
        assertEquals("有效期至：2031.03.05", text(vip, R.id.vip_state));
    }

    @Test
    public void scoreRowOpensScoreSum() throws Exception {
        LoginInfoDAO.LoginInfo me = signIn("13800000001");
        server.scores.put(me.id, 350);
        assertEquals("350分", text(openFromRow(openDiscovery(), R.id.item_score, ScoreActivity.class), R.id.score_sum));
    }

    @Test
    public void sideListAvatarOpensMyProfile() throws Exception {
        LoginInfoDAO.LoginInfo me = signIn("13800000001");
        // Opens home directly rather than the Discovery tab, because the avatar sits on home's
        // side list.
        HomeActivity home = startHome().get();
        click(home.findViewById(R.id.my_setting_head));
        Intent next = shadowOf(home).getNextStartedActivity();
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, next).setup().get();
        assertEquals(me.name, text(profile, R.id.names));
        assertEquals(me.getMobileStr(), text(profile, R.id.phone));
        // A signed-in user sees their name and mobile on the profile, and no login button.
        assertEquals(View.GONE, profile.findViewById(R.id.login).getVisibility());
    }

    @Test
    public void reminderSetsAndCancelsDailyAlarmThatNotifies() throws Exception {
        signIn("13800000001");
        AccountRemindActivity_ remind = openFromRow(openDiscovery(), R.id.item_account_remind, AccountRemindActivity_.class);
        // 21:00 is the time shown before anything is set, and the alarm checked below must fire at
        // that hour.
        assertEquals("21:00", text(remind, R.id.remind_time));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        ((Switch) remind.findViewById(R.id.remind_switch)).setChecked(true);
        // Turning the switch on does two things: it stores the account_remind flag in the
        // activity's preferences and schedules an alarm that repeats every INTERVAL_DAY.
        assertTrue(remind.getAppPreferences().getBoolean("account_remind", false));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        // The trigger must lie in the future. When 21:00 has already passed today, the only
        // trigger that satisfies both checks is tomorrow's.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        ((Switch) remind.findViewById(R.id.remind_switch)).setChecked(false);
        // Unchecking the switch cancels the alarm, leaving nothing scheduled.
        assertNull(alarms.getNextScheduledAlarm());

        // The receiver is called directly with an empty intent and must post a notification. Its
        // title, read from the notification extras, must be 记账提醒.
        new AccountRemindActivity_.RemindReceiver().onReceive(app, new Intent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("记账提醒", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));
    }

    /** Opens the background screen with the given current background and waits for the grid. */
    private DecProfileActivity openBackgrounds(String current) throws Exception {
        // data_id carries the background that is current when the screen opens, and that cell
        // starts out selected.
        final DecProfileActivity dec = open(DecProfileActivity.class, new Intent().putExtra("data_id", current));
        final RecyclerView grid = dec.findViewById(R.id.back_image_list);
        // The grid has one cell per stock background plus one trailing cell for a picture of the
        // user's own, so it counts as loaded at size + 1. The fixed 1080×1920 layout then creates
        // the child views that tests click.
        waitFor(() -> grid.getAdapter().getItemCount() == server.backgrounds.size() + 1);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return dec;
    }

    @Test
    public void ownPictureFromGalleryIsCutUploadedAndSet() throws Exception {
        LoginInfoDAO.LoginInfo me = signIn("13800000001");
        DecProfileActivity dec = openBackgrounds(server.backgrounds.get(0));
        // The cell at index backgrounds.size() is that trailing cell, and it opens a dialog
        // offering camera (tv_take) or gallery (tv_choose).
        RecyclerView grid = dec.findViewById(R.id.back_image_list);

        // "拍照" opens the camera onto a file of the app's; nothing comes of a cancelled photo.
        click(grid.getChildAt(server.backgrounds.size()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take));
        ShadowActivity.IntentForResult camera = shadowOf(dec).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The photo must be written to a content Uri from the app's FileProvider, identified by
        // its authority. A cancelled result must leave no upload behind.
        assertEquals("com.account.book.quanzi.fileprovider", ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        shadowOf(dec).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);

        click(grid.getChildAt(server.backgrounds.size()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose));
        ShadowActivity.IntentForResult gallery = shadowOf(dec).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Copies one of the fake server's images into the cache dir and returns its file Uri as
        // the gallery's result. The screen must upload a picture made from it.
        File picture = new File(app.getCacheDir(), "picked.png");
        Files.write(picture.toPath(), server.images.get("bg1.png"));
        shadowOf(dec).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload is awaited first, so the loading dialog checked next is the one for this
        // upload.
        waitFor(() -> server.uploads.containsKey(me.id));
        // The screen takes the picture once the upload's answer arrives and its loading dialog closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        String uploaded = server.uploads.get(me.id).get(0);
        // The last path segment of the uploaded URL must name a non-empty image that the fake
        // server stored.
        assertTrue(server.images.get(uploaded.substring(uploaded.lastIndexOf('/') + 1)).length > 0);

        // Completing finishes with RESULT_OK and returns the uploaded URL as data_id. The same URL
        // must also be saved as the user's backgroundUrl on the server.
        click(dec.findViewById(R.id.complete));
        waitFor(dec::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(dec).getResultCode());
        assertEquals(uploaded, shadowOf(dec).getResultIntent().getStringExtra("data_id"));
        assertEquals(uploaded, server.usersByMobile.get("13800000001").get("backgroundUrl").getAsString());
    }

    @Test
    public void stockBackgroundMarksOnlyChosenAndUnknownIsRefused() throws Exception {
        signIn("13800000001");
        DecProfileActivity dec = openBackgrounds(server.backgrounds.get(0));
        RecyclerView grid = dec.findViewById(R.id.back_image_list);
        // Cell 0 is marked because the screen opened with backgrounds.get(0) as the current
        // background.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.selected).getVisibility());

        click(grid.getChildAt(2));
        // Laid out again so the rebound cells show the new choice before their visibility is read.
        // Only cell 2 may stay marked.
        grid.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.selected).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.selected).getVisibility());
        click(dec.findViewById(R.id.complete));
        waitFor(dec::isFinishing);
        assertEquals(server.backgrounds.get(2), server.usersByMobile.get("13800000001").get("backgroundUrl").getAsString());

        // A background the server doesn't offer is refused, and the screen stays.
        DecProfileActivity other = openBackgrounds("http://elsewhere.example/bg.png");
        // This URL matches no stock background, so completing must show the 背景图不存在 toast and leave
        // the screen open.
        click(other.findViewById(R.id.complete));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("背景图不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
    }

    /**
     * Builds one item in the shape the fake server returns encouragements: sender id and name,
     * content and a time in epoch milliseconds.
     */
    private static JsonObject encouragement(LoginInfoDAO.LoginInfo from, String content, long time) {
        JsonObject item = new JsonObject();
        item.addProperty("userId", from.id);
        item.addProperty("userName", from.name);
        item.addProperty("content", content);
        item.addProperty("time", time);
        return item;
    }

    @Test
    public void encouragementsListOpensSenderHomepageOrClosesForMine() throws Exception {
        // The friend signs in only to get an id and name. Signing in as me afterwards makes me the
        // user the screen runs as.
        LoginInfoDAO.LoginInfo friend = signIn("13800000002");
        LoginInfoDAO.LoginInfo me = signIn("13800000001");
        JsonArray list = new JsonArray();
        // Two hours before now, which the row must show as 2小时前. The item sent by me comes second.
        list.add(encouragement(friend, "加油！", System.currentTimeMillis() - 2 * 3600 * 1000));
        list.add(encouragement(me, "自己加油", System.currentTimeMillis()));
        server.encouragements.put(me.id, list);

        final EncourageActivity enco = open(EncourageActivity.class, new Intent());
        final RecyclerView rows = enco.findViewById(R.id.enco_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // tip_txt is visible when there are encouragements. The empty case at the end checks that
        // it is hidden.
        assertEquals(View.VISIBLE, enco.findViewById(R.id.tip_txt).getVisibility());
        assertEquals(friend.name, ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("2小时前", ((TextView) rows.getChildAt(0).findViewById(R.id.time)).getText().toString());

        click(rows.getChildAt(0));
        Intent next = shadowOf(enco).getNextStartedActivity();
        // Tapping a friend's row opens their homepage, with USER_ID set to the sender's id.
        assertEquals(friend.id, next.getStringExtra("USER_ID"));
        PeopleProfileActivity people = Robolectric.buildActivity(PeopleProfileActivity.class, next).setup().get();
        final RecyclerView page = people.findViewById(R.id.recyclerView);
        // The homepage list counts as loaded at one item, whose name must be the friend's.
        waitFor(() -> page.getAdapter().getItemCount() == 1);
        page.measure(0, 0);
        page.layout(0, 0, 1080, 1920);
        assertEquals(friend.name, ((TextView) page.getChildAt(0).findViewById(R.id.name)).getText().toString());

        click(rows.getChildAt(1));
        // Tapping my own row starts nothing and closes the list instead.
        assertTrue(enco.isFinishing());
    }

    @Test
    public void noEncouragementsShowsEmptyView() throws Exception {
        signIn("13800000001");
        final EncourageActivity enco = open(EncourageActivity.class, new Intent());
        // Nothing is seeded for this user, so the list loads empty, showing empty_view and hiding
        // the tip.
        waitFor(() -> enco.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, enco.findViewById(R.id.tip_txt).getVisibility());
    }
}
