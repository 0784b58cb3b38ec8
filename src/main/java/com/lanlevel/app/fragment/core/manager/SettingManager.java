package com.lanlevel.app.fragment.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanlevel.tframework.TFrameworkApp;
import com.lanlevel.tframework.utils.ScreenUtils;
import com.quanenor.api.table.Book_itemTable;

/**
 * 阅读设置: theme, font size, brightness, volume keys and each book's reading place. Its store is
 * its own, not SharedPreferencesUtil's, which the reader empties every time it opens.
 */
public class SettingManager {
    private static final String PREFS_NAME = "read_setting";
    private static final String LATEST_ITEM = "latest_item_";   // chapter last shown, with its text: the book reopens there
    private static final String READ_ITEM_ID = "read_item_id_";
    private static final String READ_POS = "read_pos_";         // "chapterId:offset" of the page last shown
    private static SettingManager instance;

    public static SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return TFrameworkApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getReadTheme() {
        return prefs().getInt("read_theme", 4);
    }

    public void saveReadTheme(int theme) {
        prefs().edit().putInt("read_theme", theme).apply();
    }

    public int getReadFontSize() {
        return prefs().getInt("font_size", ScreenUtils.dpToPxInt(26));
    }

    public void saveFontSize(int px) {
        prefs().edit().putInt("font_size", px).apply();
    }

    public int getBrightness() {
        return prefs().getInt("brightness", 50);
    }

    public void saveBrightness(int brightness) {
        prefs().edit().putInt("brightness", brightness).apply();
    }

    public boolean getIsSystemBrightness() {
        return prefs().getBoolean("system_brightness", false);
    }

    public void setIsSystemBrightness(boolean isSystem) {
        prefs().edit().putBoolean("system_brightness", isSystem).apply();
    }

    public boolean isVolumeFlipEnable() {
        return prefs().getBoolean("volume_flip", true);
    }

    public void saveBookReadItem(String bookId, String itemId) {
        prefs().edit().putString(READ_ITEM_ID + bookId, itemId).apply();
    }

    /**
     * The chapter of the page last shown; before any page was shown, the chapter last opened.
     */
    public String getBookReadItem(String bookId) {
        Book_itemTable shown = getLatestBookItem(bookId);
        return shown != null ? shown.id : prefs().getString(READ_ITEM_ID + bookId, null);
    }

    /**
     * A chapter fetched ahead stays in CacheManager's chapter cache only: the place the book reopens
     * at is the page last shown, which saveReadProgress keeps.
     */
    public void saveBookItem(String bookId, String chapterId, Book_itemTable item) {
    }

    public Book_itemTable getReadBookItem(String bookId) {
        return item(LATEST_ITEM + bookId);
    }

    public Book_itemTable getLatestBookItem(String bookId) {
        return item(LATEST_ITEM + bookId);
    }

    private Book_itemTable item(String key) {
        String json = prefs().getString(key, null);
        return json == null ? null : new Gson().fromJson(json, Book_itemTable.class);
    }

    /**
     * Written by the reading view on every page shown: the chapter and the start of its page.
     */
    public void saveReadProgress(String bookId, Book_itemTable item, int pageStart) {
        String json = new Gson().toJson(item);
        prefs().edit().putString(LATEST_ITEM + bookId, json)
                .putString(READ_ITEM_ID + bookId, item.id).putString(READ_POS + bookId, item.id + ":" + pageStart).apply();
    }

    /**
     * The start of the page last shown in this chapter, or 0 when another chapter was shown last.
     */
    public int getReadOffset(String bookId, String chapterId) {
        String pos = prefs().getString(READ_POS + bookId, "");
        int colon = pos.lastIndexOf(':');
        return colon >= 0 && pos.substring(0, colon).equals(chapterId) ? Integer.parseInt(pos.substring(colon + 1)) : 0;
    }
}
