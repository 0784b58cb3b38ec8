/*
 * Keeps the app's settings in the private preference file "app_settings": string values that read
 * as "" when absent, boolean first-run flags, per-book auto-pay ints and a JSON search history.
 * getInstance makes a new wrapper on each call, bound through the application context, so every
 * wrapper reads and writes the same file. Writes use apply: the new value is visible at once and
 * reaches disk later.
 */
package com.lanlevel.tframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanenor.api.table.UserTable;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own settings: session, account, language, first-run flags, reader flags, auto-buy and
 * search history. Its store is separate from SharedPreferencesUtil's, which the app wipes.
 */
public class SharedPrefsUtil {
    /**
     * The file name and the key strings below are what is stored on disk; changing one leaves
     * values saved under the old name unread.
     */
    private static final String PREFS_NAME = "app_settings";
    private static final String KEY_SESSION = "session";
    private static final String KEY_UID = "uid";
    private static final String KEY_LANGUAGE_TYPE = "lanuage_type";
    private static final String KEY_FIRST_RUN = "first_run";
    private static final String KEY_IS_FIRST_RUN = "is_first_run";
    private static final String KEY_FIRST_RUN_CLEAR = "first_run_clear";
    private static final String KEY_LATEST_ACCOUNT = "latest_account";
    private static final String KEY_LATEST_PASSWORD = "latest_password";
    private static final String KEY_FB_LOGIN = "fb_login";
    private static final String KEY_SEARCH_HISTORY = "search_history";
    /**
     * A prefix: the book id is appended, e.g. "directory_cache_42".
     */
    private static final String KEY_DIRECTORY_CACHE = "directory_cache_";
    private static final String KEY_REGISTER_URL = "register_url";
    private static final String KEY_JUMP_TYPE = "jump_type";
    private static final String KEY_READ_FIRST = "read_first";
    private static final String KEY_CENTER_CLICK_FIRST = "center_click_first";
    private static final String KEY_FIRST_ENTER_BOOK = "first_enter_book";
    /**
     * A prefix: the user id, "_" and the book id follow, e.g. "auto_pay_7_42".
     */
    private static final String KEY_AUTO_PAY = "auto_pay_";
    private static final String KEY_USER = "user";

    private final SharedPreferences mPrefs;

    private SharedPrefsUtil(Context context) {
        // Only the preferences are kept, so the wrapper holds no reference to the passed Context,
        // such as an Activity.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefsUtil getInstance(Context context) {
        return new SharedPrefsUtil(context);
    }

    private String getString(String key) {
        // Every string getter built on this returns "" for a missing key.
        return mPrefs.getString(key, "");
    }

    // A null value removes the key, so its getter gives "" again.
    private void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public String getSession() {
        return getString(KEY_SESSION);
    }

    public void setSession(String session) {
        putString(KEY_SESSION, session);
    }

    public String getuId() {
        return getString(KEY_UID);
    }

    public void setuId(String uId) {
        putString(KEY_UID, uId);
    }

    /**
     * "0" simplified Chinese, "1" traditional Chinese, "" not chosen yet.
     */
    public String getLanguageType() {
        return getString(KEY_LANGUAGE_TYPE);
    }

    public void setLanguageType(String languageType) {
        putString(KEY_LANGUAGE_TYPE, languageType);
    }

    public String getFirstRun() {
        return getString(KEY_FIRST_RUN);
    }

    public void setFirstRun(String firstRun) {
        putString(KEY_FIRST_RUN, firstRun);
    }

    public boolean getIsFirstRun() {
        // True until setFirstRunComplete stores false.
        return mPrefs.getBoolean(KEY_IS_FIRST_RUN, true);
    }

    public void setFirstRunComplete() {
        mPrefs.edit().putBoolean(KEY_IS_FIRST_RUN, false).apply();
    }

    public boolean getIsFirstRunClear() {
        // False until setFirstRunClear stores true; nothing here sets it back.
        return mPrefs.getBoolean(KEY_FIRST_RUN_CLEAR, false);
    }

    public void setFirstRunClear() {
        mPrefs.edit().putBoolean(KEY_FIRST_RUN_CLEAR, true).apply();
    }

    public String getLatestAccount() {
        return getString(KEY_LATEST_ACCOUNT);
    }

    public void setLatestAccount(String account) {
        putString(KEY_LATEST_ACCOUNT, account);
    }

    public void setLatestPassword(String password) {
        putString(KEY_LATEST_PASSWORD, password);
    }

    public void setFBLogin(String fbLogin) {
        putString(KEY_FB_LOGIN, fbLogin);
    }

    /**
     * Searched words, newest first, each once.
     */
    public List<String> getSearchHistory() {
        List<String> history = new ArrayList<>();
        try {
            // Stored as the text of a JSON array; a missing key parses "[]" into an empty list.
            JSONArray array = new JSONArray(mPrefs.getString(KEY_SEARCH_HISTORY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                history.add(array.getString(i));
            }
        } catch (JSONException e) {
            // On a malformed value the list holds the words read before the failure, and is empty
            // when the text itself does not parse.
            e.printStackTrace();
        }
        return history;
    }

    public void addSearchHistory(String word) {
        List<String> history = getSearchHistory();
        // Removing the earlier copy first keeps each word once and moves it to the front:
        // ["a","b","c"] plus "b" becomes ["b","a","c"].
        history.remove(word);
        history.add(0, word);
        // The whole list is written back as one JSON text and is not trimmed, so it grows with
        // each new word.
        putString(KEY_SEARCH_HISTORY, new JSONArray(history).toString());
    }

    public void clearSearchHistory() {
        // Removing the key makes getSearchHistory fall back to "[]", giving an empty list.
        putString(KEY_SEARCH_HISTORY, null);
    }

    /**
     * The book's chapter list as JSON of BookItem_listResponse, "" when none is kept.
     */
    public String getDirectoryCache(String bookId) {
        return getString(KEY_DIRECTORY_CACHE + bookId);
    }

    public String getRegisterUrl() {
        return getString(KEY_REGISTER_URL);
    }

    public String getJumpType() {
        return getString(KEY_JUMP_TYPE);
    }

    public void setJumpType(String jumpType) {
        putString(KEY_JUMP_TYPE, jumpType);
    }

    public String getReadFirst() {
        return getString(KEY_READ_FIRST);
    }

    public void setReadFirst(String readFirst) {
        putString(KEY_READ_FIRST, readFirst);
    }

    public String getCenterClickFirst() {
        return getString(KEY_CENTER_CLICK_FIRST);
    }

    public void setCenterClickFirst(String centerClickFirst) {
        putString(KEY_CENTER_CLICK_FIRST, centerClickFirst);
    }

    public String getFirstEnterBook() {
        return getString(KEY_FIRST_ENTER_BOOK);
    }

    public void setFirstEnterBook(String firstEnterBook) {
        putString(KEY_FIRST_ENTER_BOOK, firstEnterBook);
    }

    /**
     * 1 when the user buys the book's chapters automatically, else 0.
     */
    public int getIsAutoPay(String userId, String bookId) {
        // Keyed per user and per book, so one book can differ between accounts; 0 when never set.
        return mPrefs.getInt(KEY_AUTO_PAY + userId + "_" + bookId, 0);
    }

    public void setIsAutoPay(String userId, String bookId, int isAutoPay) {
        // The int is stored as given and read back unchanged by getIsAutoPay.
        mPrefs.edit().putInt(KEY_AUTO_PAY + userId + "_" + bookId, isAutoPay).apply();
    }

    /**
     * Keeps the user as JSON.
     */
    public void putUserTable(UserTable user) {
        // Stored under "user" as the text of the user's JSON.
        putString(KEY_USER, user.toJson().toString());
    }

    public void putUser(UserTable user) {
        // Same as putUserTable.
        putUserTable(user);
    }
}
