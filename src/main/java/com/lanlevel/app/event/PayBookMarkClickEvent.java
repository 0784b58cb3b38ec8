package com.lanlevel.app.event;

import com.lanlevel.app.fragment.core.bean.support.BookMark;

/**
 * A bookmark tapped in the paid-chapter mark list.
 */
public class PayBookMarkClickEvent {
    public PayBookMarkClickEvent(BookMark bookMark) {
    }
}
