package com.account.book.quanzi.personal.eventBusEvent;

/**
 * A recurring task was created or changed: the task list loads again.
 */
public class UpdatePeriodEvent {
}
