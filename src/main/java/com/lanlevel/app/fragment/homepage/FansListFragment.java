/*
 * Opens the fans list page, with titled setting the title bar before the fragment is returned.
 */
package com.lanlevel.app.fragment.homepage;

import android.widget.ListView;

import com.lanlevel.app.R;

/**
 * The user's 粉丝.
 */
public class FansListFragment extends HomePageListFragment {

    ListView lvFans;

    public FansListFragment() {
        super(R.layout.fragment_fans_list);
    }

    /**
     * Both parameters are ignored. titled overwrites the shared static title fields, so this is
     * called just before the page opens.
     */
    public static FansListFragment newInstance(String param1, String param2) {
        return titled(R.string.fans_title, new FansListFragment());
    }
}
