/*
 * Keeps saved expense templates per book and turns them into real expenses. Templates are stored,
 * deleted and read through a templates DAO. A template becomes a new expense, plus an account
 * transaction when it names an account. Every add or delete ends in sync(), which posts each local
 * book's pending templates and stored revision in one request. For each book the reply accepts
 * without error, sync() marks that book's templates synced and saves the returned revision. One
 * lazily created instance holds the context and the three DAOs.
 */
package com.account.book.quanzi.personal.database.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.network.HttpUtil;
import com.account.book.quanzi.network.interfaces.onError;
import com.account.book.quanzi.network.interfaces.onFailed;
import com.account.book.quanzi.network.interfaces.onSuccess;
import com.account.book.quanzi.personal.controller.UploadImageController;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.TemplatesDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.personal.record.templates.TemplateReponseEntity;
import com.account.book.quanzi.personal.record.templates.TemplateRequestEntity;
import com.account.book.quanzi.personal.record.templates.TemplateRequestEntity.SyncEntity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DBTemplatesModel {

    /**
     * Shared instance returned by instance(); it is built on the first call with that call's
     * context.
     */
    private static DBTemplatesModel mDBTemplatesModel;

    private Context mContext;

    private TemplatesDAOImpl mTemplatesDAO;

    private ExpenseDAOImpl mExpenseDAO;

    private AccountExpenseDAOImpl mAccountExpenseDAO;

    /**
     * Builds all three DAOs on the same context; being public, it can also create instances apart
     * from the shared one.
     */
    public DBTemplatesModel(Context context) {
        this.mContext = context;
        mTemplatesDAO = new TemplatesDAOImpl(mContext);
        mExpenseDAO = new ExpenseDAOImpl(mContext);
        mAccountExpenseDAO = new AccountExpenseDAOImpl(mContext);
    }

    /**
     * After the first call the context argument is ignored and the existing instance is returned.
     */
    public static DBTemplatesModel instance(Context context) {

        if (mDBTemplatesModel == null) {
            mDBTemplatesModel = new DBTemplatesModel(context);
        }

        return mDBTemplatesModel;
    }

    public void deleteTemplate(TemplatesEntity templatesEntity) {
        // The DAO's deleteByStatus does the removal; sync() then pushes the change to the server.
        mTemplatesDAO.deleteByStatus(templatesEntity);
        sync();
    }

    public void add(TemplatesEntity templatesEntity) {
        // Each local add is followed at once by a full sync() of every book.
        mTemplatesDAO.add(templatesEntity);
        sync();
    }

    public List<TemplatesEntity> getTemplateEntityList(String bookId) {
        return mTemplatesDAO.getTemplatesEntityList(bookId);
    }

    public List<TemplatesEntity> getSyncTemplateEntityList(String bookId) {
        // Returns the templates the DAO reports as pending for this book; sync() sends exactly
        // this list for each book.
        return mTemplatesDAO.getSyncTemplatesEntityList(bookId);
    }

    public String getAccountStr(TemplatesEntity templatesEntity) {

        // Yields the account name plus one trailing space, e.g. "Cash" gives "Cash ", or "" when
        // the name is null or empty.
        StringBuilder accountBuilder = new StringBuilder();

        if (!(TextUtils.isEmpty(templatesEntity.getAccountName()))) {

            accountBuilder.append(templatesEntity.getAccountName() + " ");
        }

        return accountBuilder.toString();
    }

    public String getRemarkStr(TemplatesEntity templatesEntity) {
        StringBuilder content = new StringBuilder();

        if (!(TextUtils.isEmpty(templatesEntity.getRemark()))) {
            // Every '#' becomes a space, so "a#b#" becomes "a b "; a null or empty remark gives
            // "".
            String temp = templatesEntity.getRemark().replace("#", " ");

            content.append(temp);
        }

        return content.toString();
    }

    public TemplatesEntity getTemplateEntityById(String templateId) {
        return mTemplatesDAO.getTemplateEntity(templateId);
    }

    /**
     * 添加 一条流水
     * @param templatesEntity
     */
    public void addExpenseByTemplate(TemplatesEntity templatesEntity) {

        // The expense gets a fresh random UUID and the current time, so calling this twice with
        // one template adds two separate records.
        ExpenseEntity expenseEntity = getExpenseByTemplate(templatesEntity);

        //添加流水
        mExpenseDAO.insertExpense(expenseEntity);

        //添加交易
        if (expenseEntity.getAccountUuid() != null) {
            // The transaction is derived from the just-built expense and the template's book; with
            // no account UUID only the expense row is written.
            mAccountExpenseDAO.addAccountExpense(DBAccountExpenseModel.instance(mContext).getAccountExpenseByExpense(expenseEntity, templatesEntity.getBookUuid()), expenseEntity.getAccountUuid());
        }

    }

    public ExpenseEntity getExpenseByTemplate (TemplatesEntity templatesEntity) {
        // Copies the template's content fields; the UUID and times are new, and any field not set
        // here keeps ExpenseEntity's default.
        ExpenseEntity expenseEntity = new ExpenseEntity();
        expenseEntity.setBookUuid(templatesEntity.getBookUuid());
        expenseEntity.setLatitude(templatesEntity.getLatitude());
        expenseEntity.setLocation(templatesEntity.getLocation());
        expenseEntity.setLongitude(templatesEntity.getLongitude());
        expenseEntity.setAccountName(templatesEntity.getAccountName());
        expenseEntity.setAccountType(templatesEntity.getAccountType());
        expenseEntity.setAccountUuid(templatesEntity.getAccountUuid());
        expenseEntity.setAction(templatesEntity.getAction());
        expenseEntity.setCategoryIcon(templatesEntity.getCategoryIcon());
        expenseEntity.setCategoryUuid(templatesEntity.getCategoryUuid());
        expenseEntity.setCategoryName(templatesEntity.getCategoryName());
        expenseEntity.setCost(templatesEntity.getCost());
        expenseEntity.setType(templatesEntity.getType());
        expenseEntity.setCreatorId(templatesEntity.getCreatorId());
        expenseEntity.setCreatorName(templatesEntity.getCreatorName());
        expenseEntity.setImages(templatesEntity.getImages());
        expenseEntity.setRemark(templatesEntity.getRemark());
        expenseEntity.setUuid(UUID.randomUUID().toString());
        expenseEntity.setCreateTime(DateUtils.getSystemCurrentTime());
        expenseEntity.setUpdateTime(DateUtils.getSystemCurrentTime());

        return expenseEntity;

    }

    public void updateTemplateEntityList(List<TemplatesEntity> templatesEntityList) {

        // A null or empty list is a no-op; otherwise each template is written with its own DAO
        // update.
        if (templatesEntityList == null || templatesEntityList.size() <= 0) {
            return;
        }

        for (TemplatesEntity templatesEntity : templatesEntityList) {
            mTemplatesDAO.update(templatesEntity);
        }
    }


    public int getMaxSortNumber(String bookUuid) {
        return mTemplatesDAO.getMaxSortNumber(bookUuid);
    }

    /**
     * 同步成功
     * @param bookUuid 账本ID
     * @param templatesEntityList
     */
    public void syncSuccess(String bookUuid, List<TemplatesEntity> templatesEntityList) {

        // Runs for the whole book before the list check, so it happens even when the server
        // returns no templates.
        mTemplatesDAO.syncSuccess(bookUuid);

        if (templatesEntityList == null || templatesEntityList.size() <= 0) {
            return;
        }

        for (TemplatesEntity templatesEntity : templatesEntityList) {

            // Each returned template is stored with sync state 1 via updateSync.
            templatesEntity.setSyncState(1);

            mTemplatesDAO.updateSync(templatesEntity);

        }

    }


    public void sync() {

        DBBookModel dbBookModel = DBBookModel.instance(this.mContext);
        List<BookEntity> bookEntityList = dbBookModel.getBookList();
        TemplateRequestEntity templateRequestEntity = new TemplateRequestEntity();
        List<SyncEntity> syncEntityList = new ArrayList<>();

        // With no books, the request's list is never set and the post carries the request's
        // default list.
        if (bookEntityList != null && bookEntityList.size() > 0) {

            for (BookEntity bookEntity : bookEntityList) {
                SyncEntity syncEntity = new SyncEntity();
                List<TemplatesEntity> templatesEntityList =  this.getSyncTemplateEntityList(bookEntity.getUuid());
                syncEntity.setTemplates(templatesEntityList);
                syncEntity.setBookUuid(bookEntity.getUuid());
                // The revision is the last one saved for this book; a successful reply replaces
                // it.
                syncEntity.setRevision(SharedPreferencesUtils.instance(this.mContext).getTemplateVersion(syncEntity.getBookUuid()));
                syncEntityList.add(syncEntity);
            }

            templateRequestEntity.setSyncEntityList(syncEntityList);

        }

        // The template lists of all books go in one POST under the "templateSyncs" parameter.
        new HttpUtil.Builder()
                .Type(TemplateReponseEntity.class)
                .Url("personalexpensebook/sync/templates")
                .Params("templateSyncs",templateRequestEntity.getSyncEntityList())
                .Failed(new onFailed() {
                    // Failure and error callbacks do nothing, so local sync states and stored
                    // revisions stay unchanged.
                    @Override
                    public void Failed(Object... values) {

                    }
                })
                .Success(new onSuccess<TemplateReponseEntity>() {

                    @Override
                    public void Success(TemplateReponseEntity model) {

                        // A top-level error shows its message as a long toast and skips every book
                        // in the reply.
                        if (model.error != null) {
                            Toast.makeText(mContext, model.error.message,Toast.LENGTH_LONG).show();
                        } else if (model.getData() != null) {
                            List<SyncEntity> syncEntityList = model.getData().getSyncEntityList();
                            if (syncEntityList != null && syncEntityList.size() > 0) {
                                for (SyncEntity syncEntity : syncEntityList) {
                                    // Books are handled independently: one whose entry carries an
                                    // error keeps its old revision and sync state while the others
                                    // update.
                                    if (syncEntity.error == null) {
                                        syncSuccess(syncEntity.getBookUuid(), syncEntity.getTemplates());
                                        // The revision is saved only after the templates are
                                        // marked synced.
                                        SharedPreferencesUtils.instance(mContext).setTemplateVersion(syncEntity.getBookUuid(), syncEntity.getRevision());
                                    }
                                }
                            }
                        }

                    }
                })
                .Error(new onError() {

                    @Override
                    public void Error(QuanZiResponseBase model) {

                    }
                })
                .post();

    }

    public void track(String option, TemplatesEntity templatesEntity) {

        // Builds one tracking event whose values are derived from the template.
        String eventName = "3.2_记账页_保存模板";

        // Type 1 maps to the income label; any other value maps to the expense label.
        String type = templatesEntity.getType() == 1? "收入": "支出";
        String category = templatesEntity.getCategoryName();
        String location ;
        String picture ;
        String remark ;


        // A null location is sent as an empty string.
        if (templatesEntity.getLocation() == null) {
            location = "";
        } else {
            location = templatesEntity.getLocation();
        }

        if (TextUtils.isEmpty(templatesEntity.getImages())) {
            picture = " 没有";
        } else {
            // Image count from getImageSize plus a count suffix, e.g. a result of 3 gives "3张".
            picture = UploadImageController.getImageSize(templatesEntity.getImages()) + "张";
        }

        // Only the presence or absence of a remark is reported, never its text.
        if (TextUtils.isEmpty(templatesEntity.getRemark())) {
            remark = "没用";
        } else {
            remark = "有";
        }


        // Keys and values are paired by position, so both arrays must keep the same order; the
        // cost is stringified by concatenation and the time comes from the template's createTime.
        ZhugeApiManager.zhugeTrack1(mContext, eventName, new String[]{"账目类型", "类别", "金额","账户类型","时间", "备注", "定位", "图片"}
                ,new String[]{type, category, templatesEntity.getCost() + "", templatesEntity.getAccountName(),  DateUtils.getTrackTime(templatesEntity.getCreateTime()), remark, location, picture}
        );
    }

}
