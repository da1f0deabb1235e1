/*
 * Stores the logged-in user's record in the app's private file as a Java-serialized object with
 * every byte bit-inverted. The last record written or read is kept in a static volatile cache
 * shared by all instances. writeLoginInfo serializes and writes the record, caches it and passes
 * its id to the analytics SDK. getLoginInfo returns the cache, or else reads the file, inverts the
 * bytes back and deserializes them, retrying when that fails. clearLoginInfo drops both the cache
 * and the file. Failures on either path are posted to the server as a login failure event.
 */
package com.account.book.quanzi.dao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.account.book.quanzi.api.EventReportRequest;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.entity.eventReport.LoginFailureEvent;
import com.account.book.quanzi.utils.FileOperationUtils;
import com.account.book.quanzi.utils.GsonUtils;
import com.account.book.quanzi.utils.PhoneUtil;
import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.InternetClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class LoginInfoDAO {

    public static final int TOURIST = 1;
    public static final String SERVICE_NAME = "com.account.book.services.mDao.login";
    private static final String LOGIN_FILE_NAME = "infos.obj";
    /**
     * Static, so every LoginInfoDAO instance reads and writes the same cached record; null means
     * the file has not been read yet or was cleared.
     */
    private static volatile LoginInfo mLoginInfo = null;
    private FileOperationUtils<LoginInfo> fileOperationUtils;
    private Context mContext = null;
    private int mVersionCode;
    private String mVersionName;

    /**
     * Reads this build's version from the package manager; if the package is not found,
     * mVersionCode stays 0 and mVersionName stays null.
     */
    public LoginInfoDAO(Context context) {
        mContext = context;
        fileOperationUtils = new FileOperationUtils<>(mContext, LOGIN_FILE_NAME);
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            mVersionCode = packageInfo.versionCode;
            mVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void writeLoginInfo(LoginInfo loginInfo) {

        if (loginInfo != null) {
            FileOutputStream fos = null;
            try {
                fileOperationUtils.saveObject(loginInfo);
                // Stamps the record with this build's version code before it is serialized, so the
                // stored bytes carry it.
                loginInfo.versionCode = mVersionCode;

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bos);
                out.writeObject(loginInfo);
                byte content[] = bos.toByteArray();
                out.close();

                ByteArrayOutputStream ba = new ByteArrayOutputStream();
                fos = mContext.openFileOutput(LOGIN_FILE_NAME, Context.MODE_PRIVATE);

                // Each byte is stored inverted
                for (int i = 0; i < content.length; i++) {
                    // ~ flips all bits and write keeps the low 8 bits; for example byte 0x0F
                    // becomes int 0xFFFFFFF0 and is stored as 0xF0, and getLoginInfo flips it back
                    // to 0x0F.
                    ba.write(~content[i]);
                }
                fos.write(ba.toByteArray());
                ba.close();
                fos.flush();
                fos.close();
                // The cache is updated only after the file is flushed and closed; the catch branch
                // below sets it as well.
                mLoginInfo = loginInfo;

            } catch (Exception e) {
                String loginInfoStr = "jsons";
                if (loginInfo != null) {
                    loginInfoStr = GsonUtils.toJson(loginInfo);
                }

                // Report text is the exception text, then the current time in milliseconds, then
                // the record as JSON.
                LoginFailureEvent event = new LoginFailureEvent(e.toString() + System.currentTimeMillis() + loginInfoStr);
                EventReportRequest request = new EventReportRequest(event);
                // The cast picks the overload that takes a NetLightCallBack; no callback is
                // passed.
                InternetClient.getInstance(QZApplication.appContext).postRequest(request, (InternetClient.NetLightCallBack) null);
                // Caching even on failure keeps the record usable in memory for this process,
                // though the file may not hold it.
                mLoginInfo = loginInfo;
                e.printStackTrace();
            }
            // Runs after either branch; mLoginInfo equals loginInfo in both, so the id comes from
            // the record just passed in.
            SensorsDataAPI.sharedInstance().login(mLoginInfo.id);
        }
    }

    /**
     * After this, getLoginInfo finds neither a cache nor a file and returns null.
     */
    public void clearLoginInfo() {
        mLoginInfo = null;
        mContext.deleteFile(LOGIN_FILE_NAME);
    }

    public LoginInfo getLoginInfo() {
        // Two attempts: one read plus one retry.
        return getLoginInfo(2);
    }

    /**
     * times is the total number of read attempts. For example, with times 2 the first failure
     * gives newTimes 1 and a retry. If that retry also fails, newTimes is 0, so the failure is
     * reported and null is returned. With times 1 or less there is no retry. A missing file is not
     * a failure and yields null.
     */
    public LoginInfo getLoginInfo(int times) {
        LoginInfo loginInfo = null;

        if (mLoginInfo != null) {
            loginInfo = mLoginInfo;

        } else {
            try {
                FileInputStream fis = null;
                File file = new File(mContext.getFilesDir(), LOGIN_FILE_NAME);
                if (file.exists()) {

                    fis = mContext.openFileInput(LOGIN_FILE_NAME);
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int read = 0;
                    // read returns -1 at end of file, which ends the loop.
                    while ((read = fis.read(buffer)) > 0) {
                        for(int index = 0; index < read; index++) {
                            // Inverting again restores the bytes writeLoginInfo stored.
                            outStream.write(~buffer[index]);
                        }
                    }
                    fis.close();

                    ObjectInputStream sis = new ObjectInputStream(new ByteArrayInputStream(outStream.toByteArray()));
                    // Filling the shared cache lets later calls skip the file.
                    mLoginInfo = (LoginInfo) (sis.readObject());
                    // Records stored without avatar230 fall back to avatar, so callers can read
                    // avatar230 without a null check.
                    if (mLoginInfo.avatar230 == null) {
                        mLoginInfo.avatar230 = mLoginInfo.avatar;
                    }
                    sis.close();
                }
                loginInfo = mLoginInfo;
            } catch (Exception e) {
                int newTimes = times - 1;
                if (newTimes > 0) {
                    loginInfo = getLoginInfo(newTimes);
                } else {
                    LoginFailureEvent event = new LoginFailureEvent(e.toString());
                    EventReportRequest request = new EventReportRequest(event);
                    InternetClient.getInstance(QZApplication.appContext).postRequest(request, (InternetClient.NetLightCallBack) null);
                }

            }
        }

        return loginInfo;
    }

    /**
     * Written whole by Java serialization into the file, and mapped to JSON keys by Gson through
     * the annotations. The fixed serialVersionUID keeps stored files readable after compatible
     * changes to the class.
     */
    public static class LoginInfo implements Serializable {
        private static final long serialVersionUID = -19536430282800L;

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("avatarId")
        public int avatarId;
        @SerializedName("avatar230")
        public String avatar230;
        @SerializedName("token")
        public String token;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("region")
        public String region;
        @SerializedName("register")
        public boolean register;
        @SerializedName("loading")
        public boolean loading;
        /**
         * JSON key "gender" maps to this field.
         */
        @SerializedName("gender")
        public int sex;
        @SerializedName("birthday")
        public long birthday;
        @SerializedName("career")
        public String career;
        @SerializedName("signature")
        public String signature;
        @SerializedName("needSetName")
        public boolean needSetName;
        @SerializedName("needCreateBook")
        public boolean needCreateBook;
        @SerializedName("activityBook")
        public String activityBook;
        @SerializedName("isWeixinBind")
        public boolean isWeixinBind;
        @SerializedName("weixinInfo")
        public WeixinInfo weixinInfo = new WeixinInfo();
        @SerializedName("scope")
        public int scope;
        @SerializedName("activeDays")
        public int activeDays;
        @SerializedName("vipInfo")
        public VIPInfo vipInfo = new VIPInfo();

        /**
         * Has no annotation, so Gson uses the field name; it is set by writeLoginInfo.
         */
        public int versionCode;

        public static class WeixinInfo implements Serializable {
            public String nickname;
            public String headImgUrl;
        }

        public static class VIPInfo implements Serializable {
            public int state;
            public String startTime;
            public String expireTime;
        }

        public String getNickName() {
            return weixinInfo.nickname;
        }

        public String getHeadImgUrl() {
            return weixinInfo.headImgUrl;
        }

        /**
         * Transient, so Java serialization skips it; it is null after a load and is rebuilt on the
         * next getMobileStr call.
         */
        public transient String mobileStr;

        /**
         * Returns null for an empty mobile. Otherwise it formats the number once and caches the
         * result. It returns the raw mobile when formatting yields an empty string.
         */
        public String getMobileStr() {
            if(TextUtils.isEmpty(mobile)) {
                return null;
            }
            if (mobileStr == null) {
                mobileStr = PhoneUtil.formatMobile(this.mobile);
            }
            if (TextUtils.isEmpty(mobileStr)) {
                return mobile;
            } else {
                return mobileStr;
            }
        }
    }
}
