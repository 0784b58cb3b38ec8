package com.lanlevel.app.fragment.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlevel.app.APP;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;

/**
 * A list the user's home page opens (粉丝, 关注的人, 动态); no server call lists its entries, so it stays empty.
 */
public abstract class HomePageListFragment extends BaseFrameFragment {

    private final int layoutResId;

    private Unbinder unbinder;

    HomePageListFragment(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /** Sets PopActivity's title bar for the page about to open, and hands the page back. */
    static <T extends HomePageListFragment> T titled(int titleResId, T page) {
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = APP.getInstance().getString(titleResId);
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.topRightText = "";
        BackHandledFragment.topRightTextResId = 0;
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResId, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
