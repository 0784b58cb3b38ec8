/*
 * Opens the followed-people list page, with titled setting the title bar before the fragment is
 * returned.
 */
package com.lanlevel.app.fragment.homepage;

import android.widget.ListView;

import com.lanlevel.app.R;

/**
 * The user's 关注的人.
 */
public class AttentionListFragment extends HomePageListFragment {

    ListView lvAttention;

    public AttentionListFragment() {
        super(R.layout.fragment_attention_list);
    }

    /**
     * Both parameters are ignored. titled overwrites the shared static title fields, so this is
     * called just before the page opens.
     */
    public static AttentionListFragment newInstance(String param1, String param2) {
        return titled(R.string.attention_title, new AttentionListFragment());
    }
}
