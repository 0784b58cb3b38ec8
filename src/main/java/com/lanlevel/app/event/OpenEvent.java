package com.lanlevel.app.event;

/**
 * Asks the reader to open a chapter of a book.
 */
public class OpenEvent {
    private String bookId;
    private String chapterId;

    public OpenEvent(String bookId, String chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }
}
