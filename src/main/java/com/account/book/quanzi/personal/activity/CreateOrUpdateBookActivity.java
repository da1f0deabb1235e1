/*
 * Creates or renames a personal book. A null book field marks create mode, which applies when
 * BOOK_ID is absent or names no stored book. Commit trims and checks the name, saves it through
 * BookDAOImpl, then opens HomeActivity and finishes. Cancel just finishes.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;

import java.util.UUID;

/**
 * Creates a personal book kept by the signed-in user, or renames the one named by BOOK_ID; then
 * returns to HomeActivity.
 */
public class CreateOrUpdateBookActivity extends BaseActivity implements View.OnClickListener {
    private BookDAOImpl bookDAO;
    private BookEntity book;
    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_or_update_personal_book);
        bookDAO = new BookDAOImpl(this);
        nameEdit = (EditText) findViewById(R.id.name);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.commit).setOnClickListener(this);
        String uuid = getIntent().getStringExtra("BOOK_ID");
        // An unknown uuid also leaves book null, so the screen falls back to creating a new book.
        book = uuid != null ? bookDAO.getBook(uuid) : null;
        ((TextView) findViewById(R.id.title_name)).setText(book == null ? "新建账本" : "编辑");
        if (book != null) {
            nameEdit.setText(book.getName());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            finish();
            return;
        }
        String name = nameEdit.getText().toString().trim();
        // A blank name is rejected with a toast, and nothing is saved.
        if (name.isEmpty()) {
            toast("请输入账本名称");
            return;
        }
        // After a create, book holds the new entity, so any later commit on this screen renames it
        // instead of making another.
        if (book == null) {
            book = new BookEntity();
            book.setUuid(UUID.randomUUID().toString());
            book.setName(name);
            bookDAO.add(book);
            // The new book gets the signed-in user as a member, by the login id and name.
            new MemberDAOImpl(this).addMember(book.getUuid(), getLoginInfo().id, getLoginInfo().name);
        } else {
            book.setName(name);
            bookDAO.update(book);
        }
        // HomeActivity is started before this screen finishes, so the home screen rebuilds with
        // the new or renamed book.
        startActivitySlide(new Intent(this, HomeActivity.class), false);
        finish();
    }
}
