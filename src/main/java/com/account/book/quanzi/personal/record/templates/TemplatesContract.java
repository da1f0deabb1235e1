/*
 * View and Presenter interfaces for the template screens; the presenter supplies the list plus
 * each template's amount text and background resource.
 */
package com.account.book.quanzi.personal.record.templates;

import com.account.book.quanzi.personal.database.entity.TemplatesEntity;

import java.util.List;

/**
 * The templates' screens and their presenter.
 */
public interface TemplatesContract {

    interface View {
        void updateManagerList();

        void ShowAccountNullDialog(TemplatesEntity templatesEntity);
    }

    interface Presenter {
        List<TemplatesEntity> getTemplates();

        void setBookId(String id);

        int getCostBackground(TemplatesEntity templatesEntity);

        String getCostStr(TemplatesEntity templatesEntity);
    }
}
