/*
 * Mediates between template views and the database models for one book. getTemplates loads and
 * caches the book's templates; reorders and deletions from the manager screen change that cache
 * and are queued in an update list until commitUpdate writes them, reloads, posts an
 * UpdateTemplateEvent and syncs. setBookId must come before getTemplates, and getTemplates before
 * any queueing call, since those read the cache.
 */
package com.account.book.quanzi.personal.record.templates;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.account.book.quanzi.R;
import com.account.book.quanzi.base.BasePresenter;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.personal.database.model.DBAccountModel;
import com.account.book.quanzi.personal.database.model.DBTemplatesModel;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TemplatesPresenter extends BasePresenter<TemplatesContract.View>
        implements TemplatesContract.Presenter {
    /**
     * Cached result of the last load; stays null until getTemplates runs, so the queueing methods
     * cannot run before it.
     */
    private List<TemplatesEntity> mTemplatesEntityList = null;
    /**
     * Edits waiting for commitUpdate; an entity may appear in it more than once.
     */
    private List<TemplatesEntity> mUpdateList = new ArrayList<>();
    private String mBookUuid;
    private Activity mActivity;
    private DBTemplatesModel mDBTemplatesModel;

    public TemplatesPresenter(Context context) {
        // Throws ClassCastException if the context is not an Activity.
        mActivity = (Activity) context;
        mDBTemplatesModel = DBTemplatesModel.instance(mActivity);
    }

    @Override
    public List<TemplatesEntity> getTemplates() {
        mTemplatesEntityList = DBTemplatesModel.instance(mActivity).
                getTemplateEntityList(mBookUuid);
        return mTemplatesEntityList;

    }

    @Override
    public void setBookId(String id) {
        this.mBookUuid = id;
    }

    @Override
    public int getCostBackground(TemplatesEntity templatesEntity) {
        // type 0 is an expense
        return templatesEntity.getType() == 0
                ? R.drawable.templates_expense_shape : R.drawable.templates_income_shape;
    }

    @Override
    public String getCostStr(TemplatesEntity templatesEntity) {
        // Example: a type 0 template gets a "-" prefix before its formatted cost, and any other
        // type gets "+".
        return templatesEntity.getType() == 0
                ? "-" + DecimalFormatUtil.getSeparatorDecimalStr(templatesEntity.getCost())
                : "+" + DecimalFormatUtil.getSeparatorDecimalStr(templatesEntity.getCost());
    }

    /**
     * A template whose account uuid is set but matches no stored account opens the view's dialog
     * instead of writing. An empty account uuid skips the lookup and records directly.
     */
    public void addExpenseByTemplate(TemplatesEntity templatesEntity) {
        if (!TextUtils.isEmpty(templatesEntity.getAccountUuid()) &&
                DBAccountModel.instance(mActivity).
                        queryByUuid(templatesEntity.getAccountUuid()) == null) {
            mView.ShowAccountNullDialog(templatesEntity);
        }else {
            mDBTemplatesModel.addExpenseByTemplate(templatesEntity);
            Toast.makeText(mActivity, "记账成功", Toast.LENGTH_SHORT).show();
        }
    }

    public void sync(){
        mDBTemplatesModel.sync();
    }

    /**
     * Example: positions 0 and 2 with sort numbers 5 and 7 leave entity1 with 7 and entity2 with
     * 5. Both are queued, then the list is swapped so its order matches the new numbers.
     */
    public void addUpdateTemplates(int position1, int position2){
        TemplatesEntity entity1 = mTemplatesEntityList.get(position1);
        TemplatesEntity entity2 = mTemplatesEntityList.get(position2);
        int sortNumber = entity1.getSortNumber();
        entity1.setSortNumber(entity2.getSortNumber());
        entity2.setSortNumber(sortNumber);
        mUpdateList.add(entity1);
        mUpdateList.add(entity2);
        Collections.swap(mTemplatesEntityList, position1, position2);
    }

    /**
     * Removes the item from the cache and queues it with data status 1 rather than deleting it
     * now, so the database changes only on commitUpdate.
     */
    public void addDeleteTemplate(TemplatesEntity templatesEntity){
        mTemplatesEntityList.remove(templatesEntity);
        templatesEntity.setDataStatus(1);
        mUpdateList.add(templatesEntity);
        mView.updateManagerList();
    }

    /**
     * Write first, then reload, then notify listeners, then sync, so the reload and the event both
     * see the committed state. The queue is emptied once written, so a later commit writes only
     * its own changes.
     */
    public void commitUpdate(){
        mDBTemplatesModel.updateTemplateEntityList(mUpdateList);
        mUpdateList.clear();
        mTemplatesEntityList = mDBTemplatesModel.getTemplateEntityList(mBookUuid);
        EventBus.getDefault().post(new UpdateTemplateEvent());
        sync();
    }

    /**
     * Unlike the queued delete, this writes right away and reloads, then posts the event without
     * calling sync.
     */
    public void deleteTemplate(TemplatesEntity templatesEntity){
        mDBTemplatesModel.deleteTemplate(templatesEntity);
        mTemplatesEntityList = mDBTemplatesModel.getTemplateEntityList(mBookUuid);
        EventBus.getDefault().post(new UpdateTemplateEvent());
    }

}
