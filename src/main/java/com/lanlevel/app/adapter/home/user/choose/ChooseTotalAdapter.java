package com.lanlevel.app.adapter.home.user.choose;

import androidx.fragment.app.FragmentManager;

import com.lanlevel.app.adapter.home.user.detai.DetailPagerAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;

import java.util.List;

/**
 * The boy and girl pages of the featured tab.
 */
public class ChooseTotalAdapter extends DetailPagerAdapter {

    public ChooseTotalAdapter(FragmentManager fm, List<BaseFrameFragment> fragments) {
        super(fm, fragments);
    }
}
