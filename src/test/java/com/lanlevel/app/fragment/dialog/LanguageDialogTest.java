/*
 * Checks that the language dialog reports each button tap to its listener as a confirm flag plus a
 * type, and that only the OK button saves the chosen type to shared preferences.
 */
package com.lanlevel.app.fragment.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lanlevel.app.R;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageDialogTest {

    @Test
    public void confirmSavesTheLanguageItReports() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] reported = new String[1];
        // The listener joins confirm and type into one string, so "true0" means OK with type 0.
        // The one-element array lets the lambda store a value that the test then reads.
        LanguageDialog dialog = new LanguageDialog(activity, R.style.dialog, (d, confirm, type) -> reported[0] = confirm + type);
        dialog.show();

        dialog.findViewById(R.id.rb_simplified).performClick();
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertEquals("false0", reported[0]);
        // Cancel reports the choice but saves nothing, so the stored language type stays empty.
        assertEquals("", SharedPrefsUtil.getInstance(activity).getLanguageType());

        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals("true0", reported[0]);
        assertEquals("0", SharedPrefsUtil.getInstance(activity).getLanguageType());
    }
}
