package com.account.book.quanzi.personal.record.templates;

/**
 * The templates changed.
 */
public class UpdateTemplateEvent {
}
