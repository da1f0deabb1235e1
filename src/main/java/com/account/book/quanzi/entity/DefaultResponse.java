package com.account.book.quanzi.entity;

/**
 * An answer that carries nothing beyond success.
 */
public class DefaultResponse {
}
