/*
 * Drives a FlowTagLayout under Robolectric through its two check modes: in mode 1 a click selects
 * that tag alone and reports it to the select listener, and clearAllOption removes the selection;
 * in mode 0 clicks go only to the click listener and leave every tag unselected.
 */
package com.lanlevel.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lanlevel.app.view.evaluate.FlowTagLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlowTagLayoutTest {

    @Test
    public void singleModeSelectsOneTagAndClearAllOptionUnselects() {
        Context context = RuntimeEnvironment.getApplication();
        FlowTagLayout layout = new FlowTagLayout(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        final List<List<Integer>> selections = new ArrayList<>();
        layout.setTagCheckedMode(1);
        layout.setAdapter(adapter);
        // Called while the adapter is still empty, so it has to work with no child views.
        layout.clearAllOption();
        layout.setOnTagSelectListener((parent, selectedList) -> selections.add(selectedList));
        // Tags added after setAdapter are drawn through notifyDataSetChanged, as the filters fill them.
        adapter.addAll("连载", "完结", "人气");
        // One child view is built per adapter item.
        assertEquals(3, layout.getChildCount());

        layout.getChildAt(2).performClick();
        layout.getChildAt(0).performClick();
        // Each click reports a one-item list holding its position, and the second click replaces
        // the first, giving [0] rather than [2, 0].
        assertEquals(Arrays.asList(Arrays.asList(2), Arrays.asList(0)), selections);
        assertTrue(layout.getChildAt(0).isSelected());
        assertFalse(layout.getChildAt(2).isSelected());

        layout.clearAllOption();
        assertFalse(layout.getChildAt(0).isSelected());
    }

    @Test
    public void noneModeReportsClicksWithoutSelecting() {
        Context context = RuntimeEnvironment.getApplication();
        FlowTagLayout layout = new FlowTagLayout(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("斗罗", "修仙")));
        final List<Integer> clicks = new ArrayList<>();
        layout.setTagCheckedMode(0);
        layout.setAdapter(adapter);
        // Adds -1 if the select listener ever fires; the expected list [1] shows it stays silent
        // in mode 0.
        layout.setOnTagSelectListener((parent, selectedList) -> clicks.add(-1));
        layout.setOnTagClickListener((parent, view, position) -> clicks.add(position));

        layout.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), clicks);
        assertFalse(layout.getChildAt(1).isSelected());
    }
}
