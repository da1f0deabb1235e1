/*
 * Sets up a group book for subclasses: openGroup signs in, creates 旅行团 on the server with the user
 * and two people at the given balances, caches it and points the group fragment at it.
 * serverBalances and keptBalances render the same three balances in the server's member order, one
 * from the server's JSON and one from the cached group, so tests can compare them as strings. The
 * static helpers read texts from activities and dialogs, fetch the latest dialog and build
 * whichever activity was started last.
 */
package com.account.book.quanzi;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The signed-in user's group book 旅行团 with 小王 (p1) and 小李 (p2), kept here and current. */
public abstract class GroupTestBase extends AppTestBase {
    /**
     * Both are null until openGroup runs; the balance helpers read group.
     */
    protected LoginInfoDAO.LoginInfo me;
    protected GroupListResponse.GroupData group;

    /**
     * Member 0 on the server is the signed-in user, so mine sets that member's balance before the
     * two people are added.
     */
    protected void openGroup(float mine, float wang, float li) {
        me = signIn("13800000001");
        String id = addGroup(me, "旅行团").id;
        serverMember(id, 0).addProperty("balance", mine);
        addPerson(id, "p1", "小王", null, null, wang);
        addPerson(id, "p2", "小李", null, null, li);
        group = cache(id);
        ((PersonalAndGroupDataDAO) app.getSystemService(PersonalAndGroupDataDAO.SERVICE_NAME)).updateGroupFragment(id);
    }

    /**
     * Reads the live server object, so changes made through it appear in the server's next answer.
     */
    protected JsonObject serverMember(String groupId, int index) {
        return server.groups.get(groupId).getAsJsonArray("members").get(index).getAsJsonObject();
    }

    /** The server's balances of the group's members, in order. */
    protected String serverBalances() {
        StringBuilder balances = new StringBuilder();
        // The loop is fixed at three, the member count that openGroup creates.
        for (int i = 0; i < 3; i++) {
            // A float appended to the builder prints with a decimal, so a balance of 30 reads
            // "30.0".
            balances.append(i > 0 ? " " : "").append(serverMember(group.id, i).get("balance").getAsFloat());
        }
        return balances.toString();
    }

    /** The balances kept here, in the server's order of the members. */
    protected String keptBalances() {
        StringBuilder balances = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // Each cached member is found by the server member's id, so both strings follow the
            // server's order even if the cache stores members in another order.
            balances.append(i > 0 ? " " : "").append(group.findMemberById(serverMember(group.id, i).get("id").getAsString()).balance);
        }
        return balances.toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Consumes the next started intent and builds and sets up that activity without checking the
     * intent's target class.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return org.robolectric.Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
