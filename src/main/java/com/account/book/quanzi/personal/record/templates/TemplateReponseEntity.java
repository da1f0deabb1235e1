package com.account.book.quanzi.personal.record.templates;

import com.account.book.quanzi.api.QuanZiResponseBase;

/**
 * The answer to a template sync: per book, its templates and revision.
 */
public class TemplateReponseEntity extends QuanZiResponseBase {
    private TemplateRequestEntity data;

    public TemplateRequestEntity getData() {
        return data;
    }
}
