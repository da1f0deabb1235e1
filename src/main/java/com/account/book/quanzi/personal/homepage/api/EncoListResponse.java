/*
 * A reply body carrying a list of EncoData encouragements.
 */
package com.account.book.quanzi.personal.homepage.api;

import com.account.book.quanzi.personal.homepage.data.EncoData;

import java.util.List;

public class EncoListResponse {
    public List<EncoData> list;
}
