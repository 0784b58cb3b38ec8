package com.lanlevel.app.bean;

/**
 * One row of a user's trends.
 */
public class TrendModel {
}
