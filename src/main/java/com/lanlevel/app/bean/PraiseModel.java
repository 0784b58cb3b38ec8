package com.lanlevel.app.bean;

/**
 * One row of a book's praise list.
 */
public class PraiseModel {
    public String username;
    public String userIdentify;
    public String praiseNums;
}
