package com.account.book.quanzi.personal.dao;

import android.content.Context;

import com.account.book.quanzi.EventBusEvent.SyncSucessEvent;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.model.DBTemplatesModel;

import org.greenrobot.eventbus.EventBus;

import java.util.Collection;

/**
 * The personal data the screens show: the books and their members.
 */
public class DataDAO {
    public static final String SERVICE_NAME = "com.account.book.quanzi.dao.personaldatadao";

    private final Context context;

    public DataDAO(Context context) {
        this.context = context;
    }

    public Collection<BookEntity> getBooks() {
        return new BookDAOImpl(context).getBooks();
    }

    public int getMemberCount(String bookUuid) {
        return new MemberDAOImpl(context).getMemberCount(bookUuid);
    }

    /**
     * Tells the screens that show personal data to reload it.
     */
    public void refresh() {
        EventBus.getDefault().post(new SyncSucessEvent());
    }

    /**
     * Sends the server what it keeps of the personal books, their templates, and has the screens reload.
     */
    public void sync() {
        DBTemplatesModel.instance(context).sync();
        refresh();
    }

    public void refreshData() {
        refresh();
    }

    public void notifyDataChanged() {
        refresh();
    }

    /**
     * Would bring records of database versions 6 and 7 up to the account their transaction names.
     * This database is made at its present version and reads a record's account from its
     * transaction, so there is nothing to bring up.
     */
    public void initSixToSevenData() {
    }

    public void initSevenToEightData() {
    }
}
