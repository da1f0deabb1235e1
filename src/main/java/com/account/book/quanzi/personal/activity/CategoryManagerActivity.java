/*
 * Manages the categories of one book and one type. The screen loads the categories from
 * CategoryDAOImpl into a list of names, adds new ones through an input dialog and deletes a tapped
 * one after a confirm dialog. Both changes go through changed(), which reloads the list and then
 * posts the event. The categories field and the rows stay in the same order, so a row position is
 * the index into categories.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateCategoryEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.MessageDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.UUID;

/**
 * A book's categories of one type (BOOK_ID, CATEGORT_TYPE): add one, or tap one to delete it. Each
 * change is told as UpdateCategoryEvent.
 */
public class CategoryManagerActivity extends BaseActivity {
    private CategoryDAOImpl categoryDAO;
    /**
     * Replaced on each showCategories call; row positions index into it.
     */
    private List<CategoryEntity> categories;
    private String bookId;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_list);
        categoryDAO = new CategoryDAOImpl(this);
        bookId = getIntent().getStringExtra("BOOK_ID");
        // When the CATEGORT_TYPE extra is missing, type defaults to 0.
        type = getIntent().getIntExtra("CATEGORT_TYPE", 0);
        ((TextView) findViewById(R.id.title)).setText(type == 1 ? "收入类别" : "支出类别");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        TextView add = (TextView) findViewById(R.id.commit);
        add.setText("添加");
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(v -> {
            final EditInputDialog dialog = new EditInputDialog(this);
            dialog.setInputTitle("新类别");
            dialog.setOnEditInputListener(() -> {
                // Input is trimmed, and a blank or whitespace-only name is dropped silently
                // without saving anything.
                String name = dialog.getInputText().trim();
                if (!name.isEmpty()) {
                    CategoryEntity category = new CategoryEntity();
                    // A new category gets a random UUID, the current book and type, and the icon
                    // name "default".
                    category.setUuid(UUID.randomUUID().toString());
                    category.setBookUuid(bookId);
                    category.setName(name);
                    category.setIcon("default");
                    category.setType(type);
                    categoryDAO.add(category);
                    changed();
                }
            });
            dialog.show();
        });
        ((ListView) findViewById(R.id.list_view)).setOnItemClickListener((parent, view, position, id) -> {
            // The position matches the categories index because showCategories adds the names in
            // the list's own order.
            final CategoryEntity category = categories.get(position);
            MessageDialog dialog = new MessageDialog(this);
            dialog.setMessageContent("删除类别“" + category.getName() + "”？");
            // The delete runs only when the confirm dialog's listener fires.
            dialog.setOnMessageDialogListener(() -> {
                categoryDAO.delete(category);
                changed();
            });
            dialog.show();
        });
        showCategories();
    }

    /**
     * The list is reloaded before the event is posted, so this screen already shows the change
     * when other listeners react.
     */
    private void changed() {
        showCategories();
        EventBus.getDefault().post(new UpdateCategoryEvent());
    }

    private void showCategories() {
        // Each call re-reads from the DAO and sets a fresh adapter instead of updating the old
        // one.
        categories = categoryDAO.getCategories(bookId, type);
        ArrayAdapter<String> names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (CategoryEntity category : categories) {
            names.add(category.getName());
        }
        ((ListView) findViewById(R.id.list_view)).setAdapter(names);
    }
}
