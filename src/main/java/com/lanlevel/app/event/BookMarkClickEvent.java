/*
 * Carries a bookmark's chapter id, chapter number, and start and end positions from the mark list
 * to the reader. The fields are private and have no setters, so their values cannot change after
 * the event is posted.
 */
package com.lanlevel.app.event;

/**
 * A bookmark tapped in the mark list: the reader jumps to its page.
 */
public class BookMarkClickEvent {
    private String chapterId;
    private int chapter;
    /**
     * Start and end of the marked span, passed on exactly as given.
     */
    private int startPos;
    private int endPos;

    public BookMarkClickEvent(String chapterId, int chapter, int startPos, int endPos, String title, String upId, String nextId) {
        this.chapterId = chapterId;
        this.chapter = chapter;
        this.startPos = startPos;
        this.endPos = endPos;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getChapter() {
        return chapter;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }
}
