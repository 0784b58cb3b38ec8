package com.lanlevel.app.event;

/**
 * Asks the reader to open a chapter: the chapter's id and its number.
 */
public class OpenEvent {
    private String bookId;
    private int chapterId;

    public OpenEvent(String bookId, int chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    public String getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }
}
