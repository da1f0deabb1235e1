package com.account.book.quanzi.personal.homepage.data;

/**
 * One encouragement: who sent it, what it says, and when (ms).
 */
public class EncoData {
    public String userId;
    public String avatar;
    public String userName;
    public String content;
    public long time;
}
