/*
 * Opens the activity-feed list page, with titled setting the title bar before the fragment is
 * returned.
 */
package com.lanlevel.app.fragment.homepage;

import android.widget.ListView;

import com.lanlevel.app.R;

/**
 * The user's 动态.
 */
public class TrendListFragment extends HomePageListFragment {

    ListView lvTrend;

    public TrendListFragment() {
        super(R.layout.fragment_trend_list);
    }

    /**
     * Both parameters are ignored. titled overwrites the shared static title fields, so this is
     * called just before the page opens.
     */
    public static TrendListFragment newInstance(String param1, String param2) {
        return titled(R.string.trend_title, new TrendListFragment());
    }
}
