package com.lanlevel.app.fragment.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlevel.app.APP;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;

/**
 * The user's 动态; no server call lists them, so the list stays empty.
 */
public class TrendListFragment extends BaseFrameFragment {

    ListView lvTrend;

    private Unbinder unbinder;

    public static TrendListFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = APP.getInstance().getString(R.string.trend_title);
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.topRightText = "";
        BackHandledFragment.topRightTextResId = 0;
        return new TrendListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trend_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
