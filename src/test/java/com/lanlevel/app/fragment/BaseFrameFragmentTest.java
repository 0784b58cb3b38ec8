/*
 * Tests BaseFrameFragment's field rules and page navigation on a one-field page shown in
 * PopActivity. Before each test the page is put in PopActivity's static gCurrentFragment and the
 * activity is built, which attaches that page. startActivityWithFragment must swap that static to
 * the next page and start another PopActivity; building one from the captured intent attaches that
 * page under the title set beforehand.
 */
package com.lanlevel.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.base.BackHandledFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseFrameFragmentTest {

    /** A page holding one field, under the id of a text view. */
    public static class Page extends BaseFrameFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            EditText field = new EditText(getContext());
            // This id is what lets a rule's view id find the field.
            field.setId(R.id.tv_dialog_msg);
            return field;
        }
    }

    private Page page;
    private PopActivity activity;

    @Before
    public void openPage() {
        page = new Page();
        PopActivity.gShowNavigationBar = true;
        PopActivity.gCurrentFragment = page;
        activity = Robolectric.buildActivity(PopActivity.class).setup().get();
    }

    @Test
    public void validateRulesStopsAtAnEmptyOrTooShortField() {
        // One rule: message string id, field id, minimum length. Traced below: an empty field and
        // "1234567" (7 characters) fail, and "12345678" (8 characters) passes.
        int[][] rules = {{R.string.dialog_ok, R.id.tv_dialog_msg, 8}};
        EditText field = page.getView().findViewById(R.id.tv_dialog_msg);

        assertFalse(page.validateRules(rules));
        // A failing rule shows its message string in the toast's txt_content view.
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R.id.txt_content);
        assertEquals(activity.getString(R.string.dialog_ok), toastText.getText().toString());

        field.setText("1234567");
        assertFalse(page.validateRules(rules));
        field.setText("12345678");
        assertTrue(page.validateRules(rules));
    }

    @Test
    public void startActivityWithFragmentOpensThePageInPopActivity() {
        Page next = new Page();
        // The static title is set before the start so that the opened page's top bar shows it.
        BackHandledFragment.title = "下一页";
        page.startActivityWithFragment(next);

        assertSame(next, PopActivity.gCurrentFragment);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PopActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the captured intent is what attaches next to the new activity.
        PopActivity opened = Robolectric.buildActivity(PopActivity.class, intent).setup().get();
        assertTrue(next.isAdded());
        assertSame(opened, next.getActivity());
        assertEquals("下一页", ((TextView) opened.findViewById(R.id.top_bar_title)).getText().toString());
    }
}
