/*
 * Checks the two pull widgets by dragging them and recording, in order, which listener methods
 * run. Each widget must be released with its finish or stop call before it answers another pull.
 * Load more can be switched off on PullToRefreshLayout and has to be switched on for XListView.
 */
package com.lanlevel.app.view;

import static com.lanlevel.app.TestApp.drag;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import com.lanlevel.app.view.xlistview.XListView;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Pulling down past the top asks for a refresh, pulling up past the end for the next page. */
@RunWith(RobolectricTestRunner.class)
public class RefreshWidgetsTest {

    /**
     * JUnit builds a new test instance for each method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void pullToRefreshLayoutCallsRefreshAndLoadMore() {
        Context context = RuntimeEnvironment.getApplication();
        PullToRefreshLayout layout = new PullToRefreshLayout(context);
        // Gives the layout a child to pull.
        layout.addView(new View(context));
        layout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                calls.add("refresh");
            }

            @Override
            public void loadMore() {
                calls.add("loadMore");
            }
        });

        drag(layout, 100, 500);
        // Busy until finishRefresh(): another pull asks for nothing.
        drag(layout, 500, 100);
        layout.finishRefresh();
        drag(layout, 500, 100);
        // With the load finished and load more turned off, the last upward drag must add nothing,
        // so the list ends with exactly two calls.
        layout.finishLoadMore();
        layout.setCanLoadMore(false);
        drag(layout, 500, 100);
        assertEquals(List.of("refresh", "loadMore"), calls);
    }

    @Test
    public void xListViewCallsOnRefreshAndOnLoadMore() {
        Context context = RuntimeEnvironment.getApplication();
        XListView list = new XListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("loadMore");
            }
        });
        // Gives the list a 480 by 800 size and lays out its rows, so the drags act on a sized
        // view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        drag(list, 100, 500);
        // Ends the refresh so the list can answer the next pull.
        list.stopRefresh();
        // Load more is off until the caller enables it.
        drag(list, 500, 100);
        list.setPullLoadEnable(true);
        drag(list, 500, 100);
        assertEquals(List.of("refresh", "loadMore"), calls);
    }
}
