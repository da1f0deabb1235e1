package com.account.book.quanzi.personal.record.templates;

/**
 * Asks the record screen to record the template of this uuid.
 */
public class AddExpenseByTemplateEvent {
    private final String templateUuid;

    public AddExpenseByTemplateEvent(String templateUuid) {
        this.templateUuid = templateUuid;
    }

    public String getTemplateUuid() {
        return templateUuid;
    }
}
