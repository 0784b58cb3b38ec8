package com.lanlevel.app.event;

/**
 * A chapter tapped in the directory: the reader jumps to it.
 */
public class DirectoryClickEvent {
    private String chapterId;
    private int currentChapter;
    private String msg;
    private boolean startRead;
    private String type;

    public DirectoryClickEvent(String chapterId, int currentChapter, String msg, boolean startRead, String type) {
        this.chapterId = chapterId;
        this.currentChapter = currentChapter;
        this.msg = msg;
        this.startRead = startRead;
        this.type = type;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getCurrentChapter() {
        return currentChapter;
    }

    public boolean isStartRead() {
        return startRead;
    }
}
