/*
 * Keeps the user's group books in one in-memory list backed by a file, and stores the current
 * group's id in the app preferences. Every list change is written through save, which first sorts
 * each group's members by balance. Except for moveGroup, each change is then announced to a copy
 * of the listener list. Groups in the server's detail shape are converted by a JSON round trip,
 * with their base currency kept apart in CurrenciesManager.
 */
package com.account.book.quanzi.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.group.api.GroupCurrenciesResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.GroupSummaryListResponse.GroupMetaData;
import com.account.book.quanzi.utils.FileOperationUtils;
import com.account.book.quanzi.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's group books with their members, in the user's order, and the current one. The groups
 * are kept in groups.obj across restarts; listeners hear of each change. The same group object
 * stays in place while it changes, so listeners may compare by reference.
 */
public class GroupDataDAO {
    public static final String SERVICE_NAME = "com.account.book.quanzi.dao.groupdatas";
    /**
     * Preference key for the current group's id. Only the id is stored, so the current group is
     * looked up in the list again each time.
     */
    static final String CURRENT_ID = "current_group_id";

    private final Context context;
    private final FileOperationUtils<ArrayList<GroupListResponse.GroupData>> file;
    private final SharedPreferences preferences;
    /**
     * The one list every lookup and save uses. It is changed in place, so group objects keep their
     * identity.
     */
    private final ArrayList<GroupListResponse.GroupData> groups;
    private final List<OnGroupDataChangeListener> listeners = new ArrayList<>();

    public GroupDataDAO(Context context) {
        this.context = context;
        file = new FileOperationUtils<>(context, "groups.obj");
        preferences = context.getSharedPreferences(BaseActivity.APP_PREFERENCES, Context.MODE_PRIVATE);
        ArrayList<GroupListResponse.GroupData> saved = file.readObject();
        // When readObject gives null, the DAO starts with an empty list.
        groups = saved != null ? saved : new ArrayList<GroupListResponse.GroupData>();
    }

    public int getGroupCount() {
        return groups.size();
    }

    public GroupListResponse.GroupData getGroup(int index) {
        return groups.get(index);
    }

    public GroupListResponse.GroupData getGroupData(int index) {
        return getGroup(index);
    }

    /**
     * Null when no group has the id.
     */
    public GroupListResponse.GroupData getGroup(String id) {
        for (GroupListResponse.GroupData group : groups) {
            // A linear search using group.id.equals, so every kept group needs a non-null id; a
            // null argument finds nothing.
            if (group.id.equals(id)) {
                return group;
            }
        }
        return null;
    }

    public GroupListResponse.GroupData getGroupData(String id) {
        return getGroup(id);
    }

    public GroupListResponse.GroupData getGroupById(String id) {
        return getGroup(id);
    }

    public GroupListResponse.GroupData getCurrentGroupData() {
        // With no stored id, or an id whose group has been removed, the lookup finds nothing and
        // this returns null.
        return getGroup(preferences.getString(CURRENT_ID, null));
    }

    public GroupListResponse.GroupData getCurrentGroup() {
        return getCurrentGroupData();
    }

    /**
     * The current group's place in the order, or -1.
     */
    public int getCurrentIndex() {
        // With no current group, indexOf(null) gives -1 as long as the list holds no null entry.
        return groups.indexOf(getCurrentGroupData());
    }

    public void setCurrentId(String id) {
        // Only the id is written, asynchronously through apply, and no listener is told. The id
        // need not belong to a kept group.
        preferences.edit().putString(CURRENT_ID, id).apply();
    }

    public void selectGroup(GroupListResponse.GroupData group) {
        setCurrentId(group.id);
    }

    public void setCurrentGroupData(GroupListResponse.GroupData group) {
        selectGroup(group);
    }

    public void moveGroup(int from, int to) {
        // remove shifts later groups down before add inserts, so to counts positions in the
        // shortened list: moving from 0 to 2 in [A,B,C] gives [B,C,A]. Listeners are not told.
        groups.add(to, groups.remove(from));
        save();
    }

    /**
     * The group ids in the user's order.
     */
    public List<String> getSequence() {
        List<String> ids = new ArrayList<>();
        for (GroupListResponse.GroupData group : groups) {
            ids.add(group.id);
        }
        return ids;
    }

    /**
     * A group already here takes the new values in place; a new one goes last.
     */
    public void addGroup(GroupListResponse.GroupData group) {
        // Groups match by id. The kept object takes the new values through copyFrom, so references
        // held elsewhere stay current, and listeners get onGroupDataChanged rather than an add.
        GroupListResponse.GroupData old = getGroup(group.id);
        if (old != null) {
            old.copyFrom(group);
            updateGroupData(old);
            return;
        }
        groups.add(group);
        save();
        // Iterates a copy, so a listener may unregister itself during the call without a
        // ConcurrentModificationException.
        for (OnGroupDataChangeListener listener : new ArrayList<>(listeners)) {
            listener.onGroupDataAdded(group);
            // Sizes before and after: with three groups kept after the add, listeners get (2, 3).
            listener.onCountChanged(groups.size() - 1, groups.size());
        }
    }

    public void updateGroupData(GroupListResponse.GroupData group) {
        // Writes the whole list. The argument is not looked up or added; it is only handed to the
        // listeners.
        save();
        for (OnGroupDataChangeListener listener : new ArrayList<>(listeners)) {
            listener.onGroupDataChanged(group);
        }
    }

    public void updateGroup(GroupListResponse.GroupData group) {
        updateGroupData(group);
    }

    public void removeGroupData(GroupListResponse.GroupData group) {
        // Removal uses equals. A null group, or one not kept, ends here without a save or any
        // notice.
        if (group == null || !groups.remove(group)) {
            return;
        }
        save();
        for (OnGroupDataChangeListener listener : new ArrayList<>(listeners)) {
            listener.onGroupDataDeleted(group);
            // Sizes before and after: removing one of three gives (3, 2).
            listener.onCountChanged(groups.size() + 1, groups.size());
        }
    }

    public void deleteGroupMetaData(String id) {
        removeGroupData(getGroup(id));
    }

    /**
     * Writes the groups, each one's members ordered by balance, highest first, as the screens read them.
     */
    public void save() {
        for (GroupListResponse.GroupData group : groups) {
            if (group.members != null) {
                // Sorts the kept arrays in place, so anyone holding them sees the new order.
                // Float.compare(b, a) puts 12.5 before 3 before -4.
                Arrays.sort(group.members, (a, b) -> Float.compare(b.balance, a.balance));
            }
        }
        file.writeObject(groups);
    }

    /**
     * The group with its base currency, or null until both are known here.
     */
    public GroupDetailResponse.GroupData findGroupDataByGroupId(String id) {
        GroupListResponse.GroupData group = getGroup(id);
        GroupCurrenciesResponse.Currency currency = CurrenciesManager.getCurrenciesManager(context).readCurrency(id);
        if (group == null || currency == null) {
            return null;
        }
        // The list-shaped group is written to JSON and read back in the detail shape. The result
        // is a new object, so setting its currency leaves the kept group untouched.
        GroupDetailResponse.GroupData detail = GsonUtils.fromJson(GsonUtils.toJson(group), GroupDetailResponse.GroupData.class);
        detail.baseCurrency = currency;
        return detail;
    }

    public void addGroupDataMainThread(GroupDetailResponse.GroupData detail) {
        addGroup(GsonUtils.fromJson(GsonUtils.toJson(detail), GroupListResponse.GroupData.class));
    }

    /**
     * Keeps a group fetched from the server, its base currency included.
     */
    public void addGroupDataAndCurrencyMainThread(GroupDetailResponse.GroupData detail) {
        addGroupDataMainThread(detail);
        // The currency is written after addGroup has already notified listeners. A listener that
        // calls findGroupDataByGroupId during that notice still sees the previous currency, or
        // null.
        CurrenciesManager.getCurrenciesManager(context).writeCurrency(detail.baseCurrency, detail.id);
    }

    public void updateGroupDataMainThread(GroupDetailResponse.GroupData detail) {
        // Copies only name and type. The group must already be kept, since a null lookup here
        // throws NullPointerException.
        GroupListResponse.GroupData group = getGroup(detail.id);
        group.name = detail.name;
        group.type = detail.type;
        updateGroupData(group);
    }

    public void deleteGroupDataMainThread(GroupDetailResponse.GroupData detail) {
        // A null detail is ignored. An unknown id reaches removeGroupData as null and is ignored
        // there.
        if (detail != null) {
            deleteGroupMetaData(detail.id);
        }
    }

    /**
     * The groups as the book list shows them, by id in the user's order.
     */
    public Map<String, GroupMetaData> getGroupMetaDataMap() {
        // LinkedHashMap keeps the list order for the values. The meta entries are new objects, so
        // editing them does not change the kept groups.
        Map<String, GroupMetaData> map = new LinkedHashMap<>();
        for (GroupListResponse.GroupData group : groups) {
            GroupMetaData meta = new GroupMetaData();
            meta.id = group.id;
            meta.name = group.name;
            meta.membersNumber = group.getMemberCount();
            meta.type = group.type;
            map.put(group.id, meta);
        }
        return map;
    }

    public List<GroupMetaData> getGroupMetaDataList() {
        return new ArrayList<>(getGroupMetaDataMap().values());
    }

    /**
     * A listener registered again is kept once, so one unregister call removes it.
     */
    public void registerListener(OnGroupDataChangeListener listener) {
        // contains uses equals, so a listener equal to one already registered is not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(OnGroupDataChangeListener listener) {
        listeners.remove(listener);
    }

    public void addGroupDataChangeListener(OnGroupDataChangeListener listener) {
        registerListener(listener);
    }

    public void removeGroupDataChangeListener(OnGroupDataChangeListener listener) {
        unregisterListener(listener);
    }

    /**
     * A listener that ignores every change; subclasses override what they need.
     */
    public static class GroupDataChangeListenerAdapter implements OnGroupDataChangeListener {
        public void onCountChanged(int oldCount, int newCount) {
        }

        public void onGroupDataChanged(GroupListResponse.GroupData groupData) {
        }

        public void onGroupDataAdded(GroupListResponse.GroupData groupData) {
        }

        public void onGroupDataDeleted(GroupListResponse.GroupData groupData) {
        }

        public void onGroupDataReloaded() {
        }

        public void onGroupDataCleared() {
        }
    }

    /**
     * Hears of changes to GroupDataDAO's groups.
     */
    public interface OnGroupDataChangeListener {
        /**
         * Called with the sizes before and after a single add or remove, once the list has been
         * saved.
         */
        void onCountChanged(int oldCount, int newCount);

        void onGroupDataChanged(GroupListResponse.GroupData groupData);

        void onGroupDataAdded(GroupListResponse.GroupData groupData);

        void onGroupDataDeleted(GroupListResponse.GroupData groupData);

        void onGroupDataReloaded();

        void onGroupDataCleared();
    }
}
