/*
 * Runs the app under Robolectric as a walkthrough and asserts nothing. It starts HomeActivity; if
 * that redirects to LoginActivity, it pages through the onboarding pager, enters a mobile number,
 * signs in, waits for login to finish and builds HomeActivity again. It then opens the discovery
 * tab and waits for its score. Each screen reached goes to show, which idles the main looper,
 * prints every visible text and renders the window into a PNG under target/screens/. Native
 * graphics mode lets the decor view draw real pixels into the bitmap.
 */
package com.account.book.quanzi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.activity.LoginActivity;
import com.account.book.quanzi.personal.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: README's start command. Runs the launcher in Robolectric against the stand-in server
 * at the api_host setting, prints each screen's texts and writes each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // An intent started during setup means HomeActivity asked for sign-in; peek leaves it in
        // place for the build below.
        if (shadowOf(home).peekNextStartedActivity() != null) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            ViewPager pager = login.findViewById(R.id.pager);
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                // Each page is selected without animation, and the looper is idled so the page is
                // laid out before it is captured.
                pager.setCurrentItem(page, false);
                shadowOf(getMainLooper()).idle();
                show(login, "onboarding-" + (page + 1));
            }
            pager.findViewById(R.id.action_view).performClick();
            ((EditText) login.findViewById(R.id.mobile)).setText(System.getProperty("mobile", "13800000000"));
            show(login, "sign-in");
            login.findViewById(R.id.login).performClick();
            // Polls every 10 ms, idling the main looper so posted results run, until login
            // finishes or 20 seconds pass; on timeout it carries on without failing.
            for (long end = System.currentTimeMillis() + 20000; !login.isFinishing() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        }
        show(home, "home");
        home.findViewById(R.id.home_tab_discovery).performClick();
        // The score is the discovery tab's item_score row, whose right text fills asynchronously;
        // the same 20-second poll waits until it is non-empty.
        TextView score = home.findViewById(R.id.item_score).findViewById(R.id.tv_right);
        for (long end = System.currentTimeMillis() + 20000; score.length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        show(home, "discovery");
    }

    private static void show(Activity activity, String name) throws Exception {
        shadowOf(getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first run; the result of mkdirs is ignored.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   -> " + file);
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field also prints its hint in brackets, so an empty field whose hint is X
            // prints "   [X]".
            System.out.println("   " + text.getText() + (text.getHint() != null && text.length() == 0 ? "[" + text.getHint() + "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
