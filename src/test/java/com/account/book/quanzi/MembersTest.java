/*
 * Covers one group's member screens. @Before signs in and creates 旅行团 with 小王, who has no account
 * and a balance of 0, and 小李, who is bound to a second server login and owes 10. Tests reach
 * MembersActivity from the home page's members header and open a member's ProfileActivity card by
 * row or by name. They act through popup menus and input dialogs, then check both the group cached
 * in GroupDataDAO and the server's JSON. Adding tests build AddMemberActivity directly with a TYPE
 * extra; the Contacts provider supplies the address book, and WxAddMemberActivity is built for a
 * known and an unknown group id.
 */
package com.account.book.quanzi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.account.book.quanzi.activity.AddMemberActivity;
import com.account.book.quanzi.activity.AddMemberMainActivity;
import com.account.book.quanzi.activity.ChangeHeadActivity;
import com.account.book.quanzi.activity.ExpenseMineActivity;
import com.account.book.quanzi.activity.MembersActivity;
import com.account.book.quanzi.activity.ProfileActivity;
import com.account.book.quanzi.activity.SquareupGroupActivity;
import com.account.book.quanzi.activity.UnlockFeatureActivity;
import com.account.book.quanzi.activity.WxAddMemberActivity;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.fragment.AddByUserFragment;
import com.account.book.quanzi.fragment.ContactFragment;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C4–C10: members, a member's card, my avatar, adding members and inviting them. */
public class MembersTest extends AppTestBase {
    private LoginInfoDAO.LoginInfo me;
    private GroupDataDAO groups;
    private GroupListResponse.GroupData group;

    /** My group: me, 小王 (no account, 139 0000 0002) and 小李 (a user's, owing 10). */
    @Before
    public void groupWithMembers() throws Exception {
        me = signIn("13800000001");
        // The app's GroupDataDAO service; tests read the cached group from it after each change to
        // see what the app kept.
        groups = (GroupDataDAO) app.getSystemService(GroupDataDAO.SERVICE_NAME);
        group = addGroup(me, "旅行团");
        addPerson(group.id, "p1", "小王", "13900000002", null, 0f);
        // Logging 小李 in on the server creates a user, whose id is bound to p2 so that member
        // counts as registered.
        JsonObject li = server.login("13900000003").getAsJsonObject("data");
        addPerson(group.id, "p2", "小李", "13900000003", li.get("id").getAsString(), -10f);
        group = cache(group.id);
    }

    /**
     * A linear search of the server's member array by id; it returns null once the member is gone,
     * which the removal test checks.
     */
    private JsonObject serverMember(String id) {
        for (JsonElement member : server.groups.get(group.id).getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("id").getAsString().equals(id)) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Asserts that the next started intent targets type, then builds and sets up that activity
     * with it; the intent is consumed.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Makes groupId the current group and refreshes the group fragment before starting
     * HomeActivity, so the home page opens on that group.
     */
    private HomeActivity groupPage(String groupId) {
        groups.setCurrentId(groupId);
        ((PersonalAndGroupDataDAO) app.getSystemService(PersonalAndGroupDataDAO.SERVICE_NAME)).updateGroupFragment(groupId);
        return startHome().get();
    }

    private MembersActivity members() {
        HomeActivity home = groupPage(group.id);
        click(home.findViewById(R.id.account_book_main_group_header_members_layout));
        return next(home, MembersActivity.class);
    }

    /** The member card of the row at this place in the members list, once loaded. */
    private ProfileActivity card(int row) throws Exception {
        MembersActivity members = members();
        ListView list = members.findViewById(R.id.members_list_view);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        ProfileActivity card = next(members, ProfileActivity.class);
        waitFor(() -> card.findViewById(R.id.profile).getVisibility() == View.VISIBLE);
        return card;
    }

    /** The card of the member with this name in the members list, once loaded. */
    private static ProfileActivity card(MembersActivity members, String name) throws Exception {
        ListView list = members.findViewById(R.id.members_list_view);
        // No bound is kept: the name must be in the list.
        int row = 0;
        while (!name.equals(text(list.getAdapter().getView(row, null, list), R.id.name_text))) {
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        ProfileActivity card = next(members, ProfileActivity.class);
        waitFor(() -> card.findViewById(R.id.profile).getVisibility() == View.VISIBLE);
        return card;
    }

    /**
     * Opens the popup through the given button, asserts that the item is visible, then fires it as
     * a menu action.
     */
    private static void menu(Activity activity, int menuButton, int item) {
        click(activity.findViewById(menuButton));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(item).isVisible());
        popup.getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Types into the latest dialog's input field and presses its commit button.
     */
    private static void answer(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        click(dialog.findViewById(R.id.commit));
    }

    private static String message() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message);
    }

    @Test
    public void membersListShowsBalancesRanksAndItsMenus() {
        MembersActivity members = members();
        ListView list = members.findViewById(R.id.members_list_view);

        // Three members plus one more row.
        assertEquals(3 + 1, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("小李", text(first, R.id.name_text));
        assertEquals("-10.00", text(first, R.id.balance_text));
        // 小李 has an account, so the unbound tag is hidden; on row 1, 小王 without an account shows
        // it.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.unbound_tag).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.rank_icon).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.unbound_tag).getVisibility());
        assertEquals(View.VISIBLE, members.findViewById(R.id.members_hint_layout).getVisibility());

        click(members.findViewById(R.id.squareup_button));
        assertEquals(group.id, next(members, SquareupGroupActivity.class).getIntent().getStringExtra("GROUP_ID"));
        // The more menu's unlock item must be visible and must lead to UnlockFeatureActivity.
        menu(members, R.id.more_button, R.id.menu_item_unlock_group);
        next(members, UnlockFeatureActivity.class);
    }

    @Test
    public void memberCardSetsAliasAndValidatedPhoneAndOpensInviteOrBills() throws Exception {
        ProfileActivity card = card(1);
        assertEquals("小王的圈子名片", text(card.getWindow().getDecorView(), R.id.title));

        // The alias is saved to both the cache and the server; the wait covers the asynchronous
        // request.
        click(card.findViewById(R.id.alias_modify));
        answer("老王");
        waitFor(() -> "老王".equals(groups.getGroup(group.id).findMemberById("p1").name));
        assertEquals("老王", serverMember("p1").get("name").getAsString());

        click(card.findViewById(R.id.phone));
        // "12345" is refused with a toast. The second number passes and reaches the server first,
        // then the cache.
        answer("12345");
        assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
        click(card.findViewById(R.id.phone));
        answer("13911112222");
        waitFor(() -> "13911112222".equals(serverMember("p1").get("mobile").getAsString()));
        assertEquals("13911112222", groups.getGroup(group.id).findMemberById("p1").mobile);

        click(card.findViewById(R.id.lay_more_yes));
        assertEquals(group.id, next(card, WxAddMemberActivity.class).getIntent().getStringExtra("GROUP_ID"));

        // Card 0 is the registered 小李. Its action text is fully opaque (alpha 0xFF) and opens that
        // person's bills with IS_OUR_EXPENSE and PERSON_ID p2 instead of an invite.
        ProfileActivity registered = card(0);
        assertEquals(0xFF, Color.alpha(((TextView) registered.findViewById(R.id.lay_more_yes)).getCurrentTextColor()));
        click(registered.findViewById(R.id.lay_more_yes));
        Intent bills = next(registered, ExpenseMineActivity.class).getIntent();
        assertTrue(bills.getBooleanExtra("IS_OUR_EXPENSE", false));
        assertEquals("p2", bills.getStringExtra("PERSON_ID"));
        // Back on 小王's card, its action still invites.
        click(card.findViewById(R.id.lay_more_yes));
        next(card, WxAddMemberActivity.class);
    }

    @Test
    public void aNumberTheCardAcceptsIsSentAndKeptAsElevenDigits() throws Exception {
        ProfileActivity card = card(members(), "小王");
        click(card.findViewById(R.id.phone));
        // The formatted number "+86 136-2222-3333" is sent and kept as 13622223333.
        answer("+86 136-2222-3333");
        waitFor(() -> "手机号变更成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("13622223333", serverMember("p1").get("mobile").getAsString());
        assertEquals("13622223333", groups.getGroup(group.id).findMemberById("p1").mobile);
    }

    @Test
    public void removingAMemberNeedsZeroBalanceAndNoAccount() throws Exception {
        // 小李 owes 10, so removal is refused in a message dialog before any other check.
        ProfileActivity owing = card(0);
        menu(owing, R.id.menu, R.id.remove_member);
        assertEquals("账没有消掉，暂时不能退出", message());

        // Setting 小李's cached balance to 0 leaves only the account rule to refuse him. Then 小王, at
        // 0 with no account, is removed: the card finishes, the cache drops p1 at once, and the
        // server drops it after the success toast.
        groups.getGroup(group.id).findMemberById("p2").balance = 0;
        ProfileActivity registered = card(0);
        menu(registered, R.id.menu, R.id.remove_member);
        assertEquals("不支持删除已注册成员", message());

        ProfileActivity unregistered = card(1);
        menu(unregistered, R.id.menu, R.id.remove_member);
        assertTrue(unregistered.isFinishing());
        assertNull(groups.getGroup(group.id).findMemberById("p1"));
        waitFor(() -> "删除成员成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(serverMember("p1"));
    }

    @Test
    public void leavingTheGroupFromMyOwnCard() throws Exception {
        // Card 2 is the user. remove_self finishes the card and removes the whole group from the
        // cache, while the server keeps the other two members.
        ProfileActivity mine = card(2);
        menu(mine, R.id.menu, R.id.remove_self);

        assertTrue(mine.isFinishing());
        assertNull(groups.getGroup(group.id));
        waitFor(() -> "成功退出圈子".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.groups.get(group.id).getAsJsonArray("members").size());
    }

    @Test
    public void leavingFromMyCardClosesTheGroupsScreensAndRecordsNothing() throws Exception {
        HomeActivity home = groupPage(group.id);
        click(home.findViewById(R.id.account_book_main_group_header_members_layout));
        MembersActivity members = next(home, MembersActivity.class);
        // The user's own card is reached by me.name from a members screen kept in hand. Leaving
        // must also finish that screen, remove the group header from the home page and stop the
        // record button from starting anything.
        menu(card(members, me.name), R.id.menu, R.id.remove_self);

        assertTrue(members.isFinishing());
        assertNull(home.findViewById(R.id.account_name));
        click(home.findViewById(R.id.home_record));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void changeMyAvatarFromMyCardAndVipAvatarsNeedUnlocking() throws Exception {
        ProfileActivity mine = card(2);
        click(mine.findViewById(R.id.avatar));
        ChangeHeadActivity change = next(mine, ChangeHeadActivity.class);
        // The tabs fill from server.avatarCategories. The second avatar of the first category is
        // picked and confirmed, and the stored login's avatar becomes that avatar's url.
        waitFor(() -> "萌宠".equals(text(change.getWindow().getDecorView(), R.id.theme1_tab)));
        GridView grid = change.findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        click(change.findViewById(R.id.ok));

        waitFor(change::isFinishing);
        String url = server.avatarCategories.get(0).getAsJsonObject().getAsJsonArray("avatars").get(1).getAsJsonObject().get("url").getAsString();
        assertEquals(url, new LoginInfoDAO(app).getLoginInfo().avatar);

        // With two categories only, the tabs still switch.
        server.avatarCategories.remove(1);
        ProfileActivity again = card(2);
        click(again.findViewById(R.id.avatar));
        ChangeHeadActivity vip = next(again, ChangeHeadActivity.class);
        // With one category removed, the second tab reads 会员专属. Picking its first avatar and
        // confirming opens UnlockFeatureActivity, and the stored avatar stays the earlier url.
        waitFor(() -> "会员专属".equals(text(vip.getWindow().getDecorView(), R.id.theme2_tab)));
        click(vip.findViewById(R.id.theme2_tab));
        GridView vipGrid = vip.findViewById(R.id.gridview);
        vipGrid.performItemClick(vipGrid.getAdapter().getView(0, null, vipGrid), 0, 0);
        click(vip.findViewById(R.id.ok));
        waitFor(() -> shadowOf(vip).peekNextStartedActivity() != null);
        next(vip, UnlockFeatureActivity.class);
        assertEquals(url, new LoginInfoDAO(app).getLoginInfo().avatar);
    }

    @Test
    public void addMemberMenuOpensEachWay() {
        // A new group holds only the user; the last row of the home list is a LinearLayout footer
        // whose second child opens the add menu.
        GroupListResponse.GroupData alone = addGroup(me, "独行");
        HomeActivity home = groupPage(alone.id);
        ListView list = home.findViewById(R.id.account_list);
        LinearLayout footer = (LinearLayout) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        click(footer.getChildAt(1));
        AddMemberMainActivity menu = next(home, AddMemberMainActivity.class);

        // The WeChat option's intent carries GROUP_ID and GROUP_NAME. The manual and address-book
        // options both open AddMemberActivity, showing AddByUserFragment or ContactFragment under
        // the tag "content:tag".
        click(menu.findViewById(R.id.wx_add_layout));
        Intent invite = shadowOf(menu).getNextStartedActivity();
        assertEquals(alone.id, invite.getStringExtra("GROUP_ID"));
        assertEquals("独行", invite.getStringExtra("GROUP_NAME"));
        click(menu.findViewById(R.id.manual_add_layout));
        AddMemberActivity manual = next(menu, AddMemberActivity.class);
        assertTrue(manual.getSupportFragmentManager().findFragmentByTag("content:tag") instanceof AddByUserFragment);
        click(menu.findViewById(R.id.address_book_add_layout));
        AddMemberActivity contacts = next(menu, AddMemberActivity.class);
        assertTrue(contacts.getSupportFragmentManager().findFragmentByTag("content:tag") instanceof ContactFragment);

        // The members screen's add button leads to the same menu, which still passes the group
        // name.
        click(home.findViewById(R.id.account_book_main_group_header_members_layout));
        MembersActivity members = next(home, MembersActivity.class);
        click(members.findViewById(R.id.add_member_layout));
        AddMemberMainActivity fromMembers = next(members, AddMemberMainActivity.class);
        click(fromMembers.findViewById(R.id.wx_add_layout));
        assertEquals("独行", shadowOf(fromMembers).getNextStartedActivity().getStringExtra("GROUP_NAME"));
    }

    /**
     * Builds the screen directly with GROUP_ID and TYPE; the tests below use TYPE 1 for the
     * name-and-mobile form and TYPE 0 for the contacts list.
     */
    private AddMemberActivity addMember(int type) {
        Intent intent = new Intent(app, AddMemberActivity.class).putExtra("GROUP_ID", group.id).putExtra("TYPE", type);
        return Robolectric.buildActivity(AddMemberActivity.class, intent).setup().get();
    }

    @Test
    public void addAMemberByNameAndMobileOrSeeTheServersError() throws Exception {
        AddMemberActivity add = addMember(1);
        ((EditText) add.findViewById(R.id.id)).setText("D'Arcy 赵");
        ((EditText) add.findViewById(R.id.detail)).setText("13933334444");
        click(add.findViewById(R.id.submit));

        // After the add there are four members. The cache puts the new name at members[2], while
        // the server appends it at index 3, so the two orders differ.
        waitFor(() -> groups.getGroup(group.id).getMemberCount() == 4);
        assertEquals("D'Arcy 赵", groups.getGroup(group.id).members[2].name);
        assertEquals("13933334444", server.groups.get(group.id).getAsJsonArray("members").get(3).getAsJsonObject().get("mobile").getAsString());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.detail)).setText("13900000002");
        ((EditText) add.findViewById(R.id.id)).setText("王二");
        click(add.findViewById(R.id.submit));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("该手机号已在圈子中", message());
        assertEquals(4, groups.getGroup(group.id).getMemberCount());
    }

    /** The phone's address book, as Android's contacts provider answers it. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"王五", "139 0000 0002"});
            cursor.addRow(new Object[] {"赵六", "+86 139-5555-6666"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addFromContactsMarksMembersAndAddedRows() throws Exception {
        // Registered under ContactsContract.AUTHORITY so that the app's contact queries reach this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AddMemberActivity add = addMember(0);
        ListView list = add.getSupportFragmentManager().findFragmentByTag("content:tag").getView().findViewById(R.id.content);
        // Two contacts plus their section headers make four rows, and row 2 is the header "Z"
        // before 赵六. 王五's number matches 小王's, so that row reads 已添加 and is disabled.
        waitFor(() -> list.getAdapter().getCount() == 4);

        View wang = list.getAdapter().getView(1, null, list);
        assertEquals("王五", text(wang, R.id.contact_title));
        assertEquals("已添加", text(wang, R.id.contact_button));
        assertFalse(wang.findViewById(R.id.contact_button).isEnabled());
        assertEquals("Z", ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());
        View zhao = list.getAdapter().getView(3, null, list);
        Button button = zhao.findViewById(R.id.contact_button);
        assertEquals("添加", button.getText().toString());
        // The row is marked at once; the added member's number is kept as 13955556666, without the
        // +86, spaces or dashes.
        click(button);

        assertEquals("已添加", button.getText().toString());
        waitFor(() -> groups.getGroup(group.id).getMemberCount() == 4);
        assertEquals("赵六", groups.getGroup(group.id).members[2].name);
        assertEquals("13955556666", groups.getGroup(group.id).members[2].mobile);
    }

    @Test
    public void inviteShowsTheQrCodeAndSendsTheLinkThroughWeChat() throws Exception {
        Intent intent = new Intent(app, WxAddMemberActivity.class).putExtra("GROUP_ID", group.id).putExtra("GROUP_NAME", "旅行团");
        WxAddMemberActivity invite = Robolectric.buildActivity(WxAddMemberActivity.class, intent).setup().get();
        // The layout appears once the group has loaded. Both the QR image url and the shared link
        // are built from the server url and the group id, and the share goes to WeChat's package.
        // The unknown id g-none shows the retry button and keeps the layout hidden.
        waitFor(() -> invite.findViewById(R.id.wx_add_layout).getVisibility() == View.VISIBLE);

        assertEquals("旅行团", text(invite.getWindow().getDecorView(), R.id.quanzi_name));
        assertEquals(server.getUrl() + "images/qr-" + group.id + ".png", ((NetworkImageView) invite.findViewById(R.id.qrcode_image)).getImageURL());
        click(invite.findViewById(R.id.invite_weixin_friends));
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals(server.getUrl() + "invite/" + group.id, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(me.name + "邀请你加入旅行团，一起记账。快来体验吧!(有效期一天)", share.getStringExtra("description"));

        WxAddMemberActivity unknown = Robolectric.buildActivity(WxAddMemberActivity.class,
                new Intent(app, WxAddMemberActivity.class).putExtra("GROUP_ID", "g-none")).setup().get();
        waitFor(() -> unknown.findViewById(R.id.retry_button).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, unknown.findViewById(R.id.wx_add_layout).getVisibility());
    }
}
