/*
 * Starts the app's shared pieces when the process starts and hands them out by name. onCreate
 * stores the context in appContext, then sets the image folder, the API host and the image loader,
 * and then builds four DAOs. getSystemService answers the six service names from these fields and
 * passes any other name to Android.
 */
package com.account.book.quanzi.app;

import android.app.Application;
import android.content.Context;

import com.account.book.quanzi.Config.Config;
import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.ExpenseManager;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.PayerCosterManager;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.michael.corelib.internet.InternetClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: owns the DAO singletons, answered through getSystemService by their service
 * names, and sets up the network client and the image loader.
 */
public class QZApplication extends Application {

    public static Context appContext;

    private LoginInfoDAO loginInfoDAO;
    private GroupDataDAO groupDataDAO;
    private DataDAO dataDAO;
    private PersonalAndGroupDataDAO personalAndGroupDataDAO;
    private final PayerCosterManager payerCosterManager = new PayerCosterManager();
    /**
     * These two are built by field initializers, before onCreate runs. The four DAOs assigned in
     * onCreate stay null until then, so looking one of them up any earlier returns null.
     */
    private final ExpenseManager expenseManager = new ExpenseManager(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because requests built later read it through their base class to find the
        // login token.
        appContext = this;
        Config.IMAGE_DIR = getFilesDir() + "/images/";
        InternetClient.getInstance(this).setApiHost(getString(R.string.api_host));
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        loginInfoDAO = new LoginInfoDAO(this);
        groupDataDAO = new GroupDataDAO(this);
        dataDAO = new DataDAO(this);
        personalAndGroupDataDAO = new PersonalAndGroupDataDAO(this);
    }

    @Override
    public Object getSystemService(String name) {
        if (LoginInfoDAO.SERVICE_NAME.equals(name)) {
            return loginInfoDAO;
        }
        if (GroupDataDAO.SERVICE_NAME.equals(name)) {
            return groupDataDAO;
        }
        if (DataDAO.SERVICE_NAME.equals(name)) {
            return dataDAO;
        }
        if (PersonalAndGroupDataDAO.SERVICE_NAME.equals(name)) {
            return personalAndGroupDataDAO;
        }
        if (PayerCosterManager.SERVICE_NAME.equals(name)) {
            return payerCosterManager;
        }
        if (ExpenseManager.SERVICE_NAME.equals(name)) {
            return expenseManager;
        }
        // Any other name, Android's own services among them, goes to the platform's lookup.
        return super.getSystemService(name);
    }
}
