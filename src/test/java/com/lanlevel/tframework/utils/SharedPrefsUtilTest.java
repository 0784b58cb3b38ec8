/*
 * Checks that SharedPrefsUtil reads back its string values and flags, keeps auto-buy settings per
 * user and book pair, and keeps a search history. It also checks that clearing
 * SharedPreferencesUtil leaves SharedPrefsUtil's values in place. Robolectric gives each test a
 * fresh application, so each test starts with empty preferences.
 */
package com.lanlevel.tframework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanlevel.tframework.TFrameworkApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = TFrameworkApp.class)
public class SharedPrefsUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPrefsUtil prefs() {
        // Fetched again for every call, so each assertion goes through getInstance rather than a
        // held reference.
        return SharedPrefsUtil.getInstance(context);
    }

    @Test
    public void gettersReadWhatTheSettersWrote() {
        prefs().setSession("token1");
        prefs().setuId("7");
        prefs().setLanguageType("1");
        prefs().setFirstRun("1");
        prefs().setLatestAccount("0912345678");
        prefs().setJumpType("2");
        prefs().setReadFirst("1");
        prefs().setCenterClickFirst("1");
        prefs().setFirstEnterBook("80");
        assertEquals("token1", prefs().getSession());
        assertEquals("7", prefs().getuId());
        assertEquals("1", prefs().getLanguageType());
        assertEquals("1", prefs().getFirstRun());
        assertEquals("0912345678", prefs().getLatestAccount());
        assertEquals("2", prefs().getJumpType());
        assertEquals("1", prefs().getReadFirst());
        assertEquals("1", prefs().getCenterClickFirst());
        assertEquals("80", prefs().getFirstEnterBook());

        // setting null clears a value (the reader does so on close)
        prefs().setFirstEnterBook(null);
        // A null value reads back as an empty string, not null.
        assertEquals("", prefs().getFirstEnterBook());

        // On empty preferences the first-run flag reads true; setFirstRunComplete turns it false
        // without setting the first-run-clear flag, which only setFirstRunClear turns true.
        assertTrue(prefs().getIsFirstRun());
        prefs().setFirstRunComplete();
        assertFalse(prefs().getIsFirstRun());
        assertFalse(prefs().getIsFirstRunClear());
        prefs().setFirstRunClear();
        assertTrue(prefs().getIsFirstRunClear());
    }

    @Test
    public void autoBuyIsKeptPerUserAndBook() {
        prefs().setIsAutoPay("u1", "b1", 1);
        assertEquals(1, prefs().getIsAutoPay("u1", "b1"));
        // A pair never set reads 0, and both the user and the book take part in the key.
        assertEquals(0, prefs().getIsAutoPay("u1", "b2"));
        assertEquals(0, prefs().getIsAutoPay("u2", "b1"));
        prefs().setIsAutoPay("u1", "b1", 0);
        assertEquals(0, prefs().getIsAutoPay("u1", "b1"));
    }

    @Test
    public void searchHistoryIsNewestFirstWithoutRepeatsAndClears() {
        // Adding 冥王 again moves it back to the front instead of storing it twice: after 冥王, 言情, 冥王
        // the list is [冥王, 言情].
        prefs().addSearchHistory("冥王");
        prefs().addSearchHistory("言情");
        prefs().addSearchHistory("冥王");
        assertEquals(Arrays.asList("冥王", "言情"), prefs().getSearchHistory());
        prefs().clearSearchHistory();
        assertEquals(Collections.emptyList(), prefs().getSearchHistory());
    }

    @Test
    public void wipingTheTemporaryStoreKeepsTheSettings() {
        // commit writes synchronously, so the entry exists before removeAll runs.
        context.getSharedPreferences("temp_data", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        prefs().setSession("token1");
        prefs().setFirstRunClear();
        SharedPreferencesUtil.getInstance().removeAll();
        assertTrue(SharedPreferencesUtil.getInstance().getAll().isEmpty());
        // The session and flag set through SharedPrefsUtil survive removeAll, so they are not held
        // in the store it empties.
        assertEquals("token1", prefs().getSession());
        assertTrue(prefs().getIsFirstRunClear());
    }
}
