package com.lanlevel.app.event;

import com.lanlevel.app.fragment.core.bean.support.BookMark;

/**
 * A bookmark tapped in the paid-chapter mark list.
 */
public class PayBookMarkClickEvent {
    private BookMark bookMark;

    public PayBookMarkClickEvent(BookMark bookMark) {
        this.bookMark = bookMark;
    }

    public BookMark getBookMark() {
        return bookMark;
    }
}
