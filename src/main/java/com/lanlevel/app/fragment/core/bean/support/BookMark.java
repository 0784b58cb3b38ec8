package com.lanlevel.app.fragment.core.bean.support;

import java.io.Serializable;

/**
 * 书签: a place in a chapter (start and end offsets of the marked page), kept by DBManager.
 */
public class BookMark implements Serializable {
    public int id;
    public String bookId;
    public String chapterId;
    public int chapter;
    public int startPos;
    public int endPos;
    public String title;
    public String desc;
    public String time;
    public String upId;
    public String nextId;
}
