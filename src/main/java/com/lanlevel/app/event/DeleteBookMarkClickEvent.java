package com.lanlevel.app.event;

/**
 * A bookmark deleted in the mark list: the reader updates its mark icon.
 */
public class DeleteBookMarkClickEvent {
    private String chapterId;
    private int startPos;

    public DeleteBookMarkClickEvent(String chapterId, int chapter, int startPos, int endPos, String title) {
        this.chapterId = chapterId;
        this.startPos = startPos;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getStartPos() {
        return startPos;
    }
}
