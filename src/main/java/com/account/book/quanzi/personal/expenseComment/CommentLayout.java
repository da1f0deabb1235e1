/*
 * Shows a record's comments and adds new ones, reading and writing the comment table of the local
 * personal database. setBookId shows or hides the whole layout. setExpenseUuid clears the list and
 * refills it with the rows for that expense, ordered by create_time. The send button inserts a row
 * and then refreshes through setExpenseUuid. bookId and expenseUuid are shared state that send
 * writes into each new row, so both setters should run before a send.
 */
package com.account.book.quanzi.personal.expenseComment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.database.PersonalDBHelper;

import java.util.UUID;

/**
 * The comments on a record of a book, oldest first, and a field to add one. Shown only for a book.
 */
public class CommentLayout extends LinearLayout {
    private final LinearLayout listView;
    private final EditText inputView;
    private String bookId;
    private String expenseUuid;

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout starts hidden and appears only once setBookId gets a non-empty id.
        setVisibility(GONE);
        listView = new LinearLayout(context);
        listView.setOrientation(VERTICAL);
        addView(listView);
        inputView = new EditText(context);
        inputView.setId(R.id.input);
        inputView.setHint("写评论");
        addView(inputView);
        Button send = new Button(context);
        send.setId(R.id.commit);
        send.setText("发送");
        addView(send);
        send.setOnClickListener(v -> send());
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
        setVisibility(TextUtils.isEmpty(bookId) ? GONE : VISIBLE);
    }

    public void setExpenseUuid(String expenseUuid) {
        this.expenseUuid = expenseUuid;
        // The old views are removed first, so repeated calls (including the one after each send)
        // rebuild the list instead of appending duplicates.
        listView.removeAllViews();
        Cursor cursor = PersonalDBHelper.getDatabase(getContext()).query("comment", new String[]{"creator_name", "content"},
                "expense_uuid = ?", new String[]{String.valueOf(expenseUuid)}, null, null, "create_time");
        while (cursor.moveToNext()) {
            TextView comment = new TextView(getContext());
            comment.setText(cursor.getString(0) + "：" + cursor.getString(1));
            listView.addView(comment);
        }
        // The cursor is closed here after every row has been turned into a TextView.
        cursor.close();
    }

    private void send() {
        String content = inputView.getText().toString().trim();
        // Input that is blank or only whitespace after trim is dropped, and nothing is inserted.
        if (content.isEmpty()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("uuid", UUID.randomUUID().toString());
        values.put("book_uuid", bookId);
        values.put("expense_uuid", expenseUuid);
        // This requires the view to sit directly in a BaseActivity; any other context makes the
        // cast throw.
        values.put("creator_name", ((BaseActivity) getContext()).getLoginInfo().name);
        values.put("content", content);
        values.put("create_time", System.currentTimeMillis());
        PersonalDBHelper.getDatabase(getContext()).insert("comment", null, values);
        inputView.setText(null);
        // The list is re-queried rather than the new view appended, so the new comment lands in
        // create_time order with the others.
        setExpenseUuid(expenseUuid);
    }
}
