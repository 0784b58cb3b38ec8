/*
 * Shows consumption records as two swipeable pages, each with its own tab. onCreateView inflates
 * the layout and binds the tab bar and pager through ButterKnife. It then builds RewardFragment
 * and ChargeFragment pages, hands them to a DetailPagerAdapter on the child fragment manager, and
 * links the tab bar to the pager. onDestroyView releases the bindings. The two arguments read in
 * onCreate are only stored in fields.
 */
package com.lanlevel.app.fragment.consumer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.lanlevel.app.R;
import com.lanlevel.app.adapter.home.user.detai.DetailPagerAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;

import java.util.ArrayList;
import java.util.List;

public class ConsumerRecordFragment extends BaseFrameFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Returned by ButterKnife.bind in onCreateView; unbinding it in onDestroyView nulls tablayout
     * and vpConsumer again.
     */
    private Unbinder unbinder;

    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.vp_consumer)
    ViewPager vpConsumer;

    DetailPagerAdapter detailPagerAdapter;
    List<BaseFrameFragment> fragmentList;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consumer_record, container, false);

        unbinder = ButterKnife.bind(this, view);

        // The list order fixes the page order: index 0 is the RewardFragment page and index 1 the
        // ChargeFragment page, and the titles set on tabs 0 and 1 below rely on that.
        fragmentList = new ArrayList<>();
        fragmentList.add(RewardFragment.newInstance("", ""));
        fragmentList.add(ChargeFragment.newInstance("", ""));

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        detailPagerAdapter = new DetailPagerAdapter(getChildFragmentManager(), fragmentList);
        vpConsumer.setAdapter(detailPagerAdapter);

        tablayout.addTab(tablayout.newTab().setText("打赏"));
        tablayout.addTab(tablayout.newTab().setText("充值"));

        tablayout.setupWithViewPager(vpConsumer);

        // setupWithViewPager replaces the tabs, so the titles are set again
        tablayout.getTabAt(0).setText("打赏");
        tablayout.getTabAt(1).setText("充值");

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
