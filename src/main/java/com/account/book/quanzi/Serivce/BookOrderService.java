/*
 * Reads the comma-separated group ids saved under "book_order" and keeps, in saved order, those
 * the stored group data still knows. It sends them in one sequence request with no callback, so
 * the reply and any failure go unhandled here.
 */
package com.account.book.quanzi.Serivce;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.GroupSequenceRequest;
import com.account.book.quanzi.dao.GroupDataDAO;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the group books' places in the saved book order ("book_order") to the server.
 */
public class BookOrderService {
    private final BaseActivity activity;

    public BookOrderService(BaseActivity activity) {
        this.activity = activity;
    }

    public void syncBookOrder() {
        GroupDataDAO groupDataDAO = (GroupDataDAO) activity.getSystemService(GroupDataDAO.SERVICE_NAME);
        List<String> groupIds = new ArrayList<>();
        // An empty or missing preference splits into one empty id, which is kept only if getGroup
        // finds a group for it. For example, "g1,x,g2" with x unknown sends [g1, g2].
        for (String id : activity.getAppPreferences().getString("book_order", "").split(",")) {
            if (groupDataDAO.getGroup(id) != null) {
                groupIds.add(id);
            }
        }
        activity.sendRequest(new GroupSequenceRequest(groupIds), null);
    }
}
