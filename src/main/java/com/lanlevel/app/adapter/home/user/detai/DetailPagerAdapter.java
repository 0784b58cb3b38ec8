package com.lanlevel.app.adapter.home.user.detai;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanlevel.app.fragment.BaseFrameFragment;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in list order. Tab titles are set by the caller.
 */
public class DetailPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFrameFragment> mFragments;

    public DetailPagerAdapter(FragmentManager fm, List<BaseFrameFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
