/*
 * Gives every personal-book test the same starting point: one signed-in user whose current book is
 * a new personal book. Before each test it creates a book with a random uuid, adds that user as
 * its member and makes it the book the personal screen shows. Tests then put accounts straight
 * into the account table with addAccount and read them back through the account DAO with balance,
 * so the order is setup, then addAccount, then balance.
 */
package com.account.book.quanzi;

import android.content.ContentValues;

import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.personal.database.PersonalDBHelper;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.BookEntity;

import org.junit.Before;

import java.util.UUID;

/** A signed-in user whose current book is a new personal book; accounts as the account screens keep them. */
public abstract class PersonalTestBase extends AppTestBase {
    protected LoginInfoDAO.LoginInfo me;
    protected BookEntity book;

    @Before
    public void openPersonalBook() throws Exception {
        me = signIn("13800000001");
        book = new BookEntity();
        book.setUuid(UUID.randomUUID().toString());
        book.setName("家庭账本");
        new BookDAOImpl(app).add(book);
        new MemberDAOImpl(app).addMember(book.getUuid(), me.id, me.name);
        ((PersonalAndGroupDataDAO) app.getSystemService(PersonalAndGroupDataDAO.SERVICE_NAME)).updatePersonalFragment(book.getUuid());
    }

    /**
     * Inserts the row directly into the account table rather than through a DAO. The generated
     * uuid is read back out of the same ContentValues and returned, so a caller can pass it
     * straight to balance.
     */
    protected String addAccount(String name, double balance) {
        ContentValues values = new ContentValues();
        values.put("uuid", UUID.randomUUID().toString());
        values.put("name", name);
        values.put("balance", balance);
        PersonalDBHelper.getDatabase(app).insert("account", null, values);
        return values.getAsString("uuid");
    }

    /**
     * The account DAO's result is cast to AccountEntity, so the uuid must name a row that
     * addAccount or the app has written.
     */
    protected double balance(String accountUuid) {
        return ((AccountEntity) new AccountDAOImpl(app).getAccount(accountUuid)).getBalance();
    }
}
