/*
 * Shared base for the app's screens. System-service lookups fall back to the application context,
 * and the signed-in user comes from the LoginInfoDAO reached that way. Requests go through the
 * corelib InternetClient singleton, and images through one Volley ImageLoader shared by every
 * screen. The many navigation and toast variants all end in startActivitySlide or showToast. The
 * push manager and the loading dialog are built lazily, once per screen instance, and then reused.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.LruCache;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.utils.AppPushManager;
import com.account.book.quanzi.views.LoadingDialog;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * Base of the app's screens: the signed-in user, preferences, requests, navigation and toasts.
 * Custom service names (the app's DAOs) are answered by the Application.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Name of the private SharedPreferences file that getAppPreferences opens; BookOrderService
     * reads "book_order" from it, and the save handler reads "SHOW_SUCESS_PAGER".
     */
    public static final String APP_PREFERENCES = "app_preference";

    /**
     * Static, so the first screen that calls getImageLoader builds it, and every later screen of
     * any subclass reuses its queue and memory cache.
     */
    private static ImageLoader sImageLoader;

    /**
     * Set when each instance is constructed, from the runtime subclass, so it reads
     * "LoginActivity" rather than "BaseActivity".
     */
    protected String TAG = getClass().getSimpleName();

    @Override
    public Object getSystemService(String name) {
        // The activity's own services answer first; only a name the framework returns null for is
        // looked up on the application context.
        Object service = super.getSystemService(name);
        return service != null ? service : getApplicationContext().getSystemService(name);
    }

    public LoginInfoDAO getLoginInfoDAO() {
        return (LoginInfoDAO) getSystemService(LoginInfoDAO.SERVICE_NAME);
    }

    public LoginInfoDAO.LoginInfo getLoginInfo() {
        return getLoginInfoDAO().getLoginInfo();
    }

    public LoginInfoDAO.LoginInfo getCurrentUser() {
        return getLoginInfo();
    }

    /**
     * Index of the signed-in user among the members, or -1.
     */
    public int findSelfIndex(GroupListResponse.GroupMember[] members) {
        LoginInfoDAO.LoginInfo loginInfo = getLoginInfo();
        // The loop condition also covers null members and no signed-in user, giving -1 without
        // iterating; a user whose id is null matches no one.
        for (int i = 0; members != null && loginInfo != null && i < members.length; i++) {
            if (loginInfo.id != null && loginInfo.id.equals(members[i].userid)) {
                return i;
            }
        }
        return -1;
    }

    public int getMyMemberIndex(GroupListResponse.GroupMember[] members) {
        return findSelfIndex(members);
    }

    public SharedPreferences getAppPreferences() {
        return getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
    }

    public ImageLoader getImageLoader() {
        if (sImageLoader == null) {
            // An LruCache with the default sizeOf counts entries, so at most 40 bitmaps stay in
            // memory; responses go to the separate disk cache.
            final LruCache<String, Bitmap> cache = new LruCache<>(40);
            // Volley.newRequestQueue would load Apache's HttpClient, which Android no longer has.
            RequestQueue queue = new RequestQueue(new DiskBasedCache(getCacheDir()), new BasicNetwork(new HurlStack()));
            // The queue has to be started, or the ImageLoader's requests would never be
            // dispatched.
            queue.start();
            sImageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return sImageLoader;
    }

    public <T> void sendRequest(RequestBase<T> request, InternetClient.NetworkCallback<T> callback) {
        // The singleton is fetched with this activity as context; callback may be null, as
        // BookOrderService passes.
        InternetClient.getInstance(this).sendRequest(request, callback);
    }

    public <T> void sendNetRequest(RequestBase<T> request, InternetClient.NetworkCallback<T> callback) {
        sendRequest(request, callback);
    }

    public <T> void sendNetRequest(RequestBase<T> request, InternetClient.NetLightCallBack<T> callback) {
        // The light-callback overload goes through postRequest rather than sendRequest.
        InternetClient.getInstance(this).postRequest(request, callback);
    }

    /**
     * Opens the screen; with slide it comes in from the right.
     */
    public void startActivitySlide(Intent intent, boolean slide) {
        startActivity(intent);
        if (slide) {
            // Called right after startActivity, so it replaces the default animation for this
            // transition.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    public void startActivity(Intent intent, boolean slide) {
        startActivitySlide(intent, slide);
    }

    public void launchActivity(Intent intent, boolean slide) {
        startActivitySlide(intent, slide);
    }

    public void openActivity(Intent intent, boolean slide) {
        startActivitySlide(intent, slide);
    }

    public void openActivity(Class<?> activityClass, boolean slide) {
        startActivitySlide(new Intent(this, activityClass), slide);
    }

    public void startIntent(Intent intent, boolean slide) {
        startActivitySlide(intent, slide);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToastRes(int resId) {
        showToast(resId);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showMessage(int resId) {
        showToast(resId);
    }

    public void toast(String message) {
        showToast(message);
    }

    public void toast(int resId) {
        showToast(resId);
    }

    // Push, status bar and loading, for the profile, web and push screens.

    private AppPushManager appPushManager;
    private LoadingDialog loadingDialog;

    /** The push receiver bound to this screen: push(url) opens a landing url from here. */
    public AppPushManager getAppPushManager() {
        if (appPushManager == null) {
            appPushManager = new AppPushManager(this);
        }
        return appPushManager;
    }

    /** Draws the screen under a see-through status bar, the view with this id padded below it. */
    public void fitStatusBar(int viewId) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Looks up the platform's status_bar_height dimension by name; res is 0 when it is absent,
        // and then no padding is added.
        int res = getResources().getIdentifier("status_bar_height", "dimen", "android");
        View view = findViewById(viewId);
        // The height is added to the view's current top padding, so calling this twice for the
        // same view pads it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + (res > 0 ? getResources().getDimensionPixelSize(res) : 0),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public void showLoading() {
        // Built on the first call and kept for later calls; hideLoading before any showLoading
        // does nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
