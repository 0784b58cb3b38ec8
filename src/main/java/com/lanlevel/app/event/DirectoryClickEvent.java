/*
 * Carries a tapped chapter's id and number from the directory to the reader, along with a
 * startRead flag. All three are set once in the constructor and read only through getters.
 */
package com.lanlevel.app.event;

/**
 * A chapter tapped in the directory: the reader jumps to it.
 */
public class DirectoryClickEvent {
    private String chapterId;
    private int currentChapter;
    private boolean startRead;

    public DirectoryClickEvent(String chapterId, int currentChapter, String msg, boolean startRead, String type) {
        this.chapterId = chapterId;
        this.currentChapter = currentChapter;
        this.startRead = startRead;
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
