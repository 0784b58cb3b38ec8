package com.lanlevel.app.bean;

/**
 * One row of the gift list.
 */
public class PraiseTable {
}
