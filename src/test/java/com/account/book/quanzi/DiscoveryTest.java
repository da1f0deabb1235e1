/*
 * Robolectric tests of the Discovery tab and the bill map, each starting from a signed-in user and
 * the server object held by the base class. The first test seeds a score on the server and opens
 * the tab in HomeActivity. It then runs the main looper to drive the banner pager, taps the first
 * menu row, and checks the started page and that the row's badge stays cleared when the tab opens
 * again. The second test inserts two expenses into the local database, one without a place, and
 * opens the map from the tab's item.
 */
package com.account.book.quanzi;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.activity.PromotionsActivity;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.activity.AccountMapActivity;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs H1 (the Discovery tab), H6 (bill map). */
public class DiscoveryTest extends AppTestBase {

    /**
     * Reads the text of a TextView found by id under the given view; a wrong id fails with a cast
     * or null error rather than an assertion.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tabShowsServerContentAndMenuRowOpensItsPageClearingItsBadge() throws Exception {
        LoginInfoDAO.LoginInfo me = signIn("13800000001");
        // The score is stored on the server under the signed-in user's id and must come back as
        // 350分 in the score row.
        server.scores.put(me.id, 350);
        HomeActivity home = openDiscovery();
        View tab = discovery(home);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_banner).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.login).getVisibility());
        // The banners scroll on by themselves; the pager keeps only the pages next to the one shown.
        ViewPager banners = tab.findViewById(R.id.view_pager);
        for (int i = 0; i < 5; i++) {
            // Each pass advances the paused main looper by five seconds, and the test expects one
            // page per pass, so five passes end on page 5.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertEquals(5, banners.getCurrentItem());
        assertEquals(3, banners.getChildCount());
        assertEquals("350分", text(tab.findViewById(R.id.item_score), R.id.tv_right));
        assertEquals("未开通", text(tab.findViewById(R.id.item_vip), R.id.tv_right));
        // Menu rows are built from server data inside ll_menus; child 0 is expected to be the
        // credit card row with its badge showing.
        View credit = ((LinearLayout) tab.findViewById(R.id.ll_menus)).getChildAt(0);
        assertEquals("信用卡", text(credit, R.id.tv_left));
        assertEquals("本月新卡优惠", text(credit, R.id.tv_right));
        assertEquals(View.VISIBLE, credit.findViewById(R.id.iv_badge).getVisibility());

        click(credit);
        // The badge hides as soon as the row is clicked, before the started page is checked.
        assertEquals(View.GONE, credit.findViewById(R.id.iv_badge).getVisibility());
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(PromotionsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.example/credit", page.getStringExtra("WEB_URL"));

        // The badge stays gone on the next start.
        credit = ((LinearLayout) discovery(openDiscovery()).findViewById(R.id.ll_menus)).getChildAt(0);
        assertEquals(View.GONE, credit.findViewById(R.id.iv_badge).getVisibility());
    }

    /**
     * Builds an unsaved expense in book b1 with fixed coordinates and a fixed creation time, so
     * the map row's text is predictable; location may be null.
     */
    private static ExpenseEntity bill(String uuid, String location, double cost) {
        ExpenseEntity bill = new ExpenseEntity();
        bill.setUuid(uuid);
        bill.setBookUuid("b1");
        bill.setCategoryName("餐饮");
        bill.setCost(cost);
        bill.setLocation(location);
        bill.setLatitude(30.25);
        bill.setLongitude(120.15);
        bill.setCreateTime(new GregorianCalendar(2024, Calendar.MARCH, 5, 12, 0).getTimeInMillis());
        return bill;
    }

    @Test
    public void billMapShowsOnlyBillsWithAPlace() throws Exception {
        signIn("13800000001");
        new ExpenseDAOImpl(app).insertExpense(bill("e1", "西湖", 35));
        // This bill has no location, so the map must leave it out and list one marker only.
        new ExpenseDAOImpl(app).insertExpense(bill("e2", null, 12));
        HomeActivity home = openDiscovery();
        click(discovery(home).findViewById(R.id.item_account_map));

        Intent next = shadowOf(home).getNextStartedActivity();
        ListView markers = Robolectric.buildActivity(AccountMapActivity.class, next).setup().get().findViewById(R.id.list_view);
        assertEquals(1, markers.getAdapter().getCount());
        // getView with no recycled view inflates the first marker row; text1 shows the place with
        // its coordinates, text2 the date, category and the cost with a minus sign.
        View marker = markers.getAdapter().getView(0, null, markers);
        assertEquals("西湖 (30.25, 120.15)", text(marker, android.R.id.text1));
        assertEquals("2024-03-05  餐饮  -35", text(marker, android.R.id.text2));
    }
}
