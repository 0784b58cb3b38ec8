/*
 * Shows a user's home page as one scrolling list: a separately inflated head view sits as the
 * list's header above rows of trend entries, and a collection grid is bound from the fragment
 * layout. onCreateView binds the layout views, then initData builds the header and adapter, then
 * initClick wires item clicks, so the header exists before the click handler treats it as position
 * 0. Taps on the head view's fans, attention and trend areas and on list or grid items each open a
 * new fragment through startActivityWithFragment, and the back area finishes the hosting activity.
 * onDestroyView releases the bindings made in onCreateView.
 */
package com.lanlevel.app.fragment.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.homepage.TrendListAdapter;
import com.lanlevel.app.bean.TrendModel;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.MyListView2;

import java.util.ArrayList;

public class UserHomePageFragment extends BaseFrameFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    LinearLayout llBack;
    RelativeLayout rlFans;
    RelativeLayout rlAttention;
    RelativeLayout rlTrend;
    @BindView(R.id.lv_trends)
    MyListView2 lvTrends;

    View headView;

    //用户发表的动态
    ArrayList<TrendModel> trendModels;
    TrendListAdapter trendListAdapter;
    private String mParam1;
    private String mParam2;

    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect_text)
    TextView tvCollectText;
    @BindView(R.id.tv_collect_nums)
    TextView tvCollectNums;
    @BindView(R.id.gv_collect)
    MyGridView gvCollect;
    private Unbinder unbinder;

    public static UserHomePageFragment newInstance(String param1, String param2) {
        // Clears the shared static PopActivity.gShowNavigationBar flag each time an instance is
        // made through this factory, before the fragment exists.
        PopActivity.gShowNavigationBar = false;
        UserHomePageFragment fragment = new UserHomePageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public UserHomePageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mParam1 and mParam2 stay null when the fragment was built without arguments.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_homepage, container, false);
        // Binding must come before initData, which calls setAdapter and addHeaderView on the bound
        // lvTrends; the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initData();
        initClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        // Inflated with no parent, so the head view is attached only later through addHeaderView;
        // its children are looked up by hand because they are not part of the bound layout.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.view_user_head_2, null);
        llBack = headView.findViewById(R.id.ll_back);
        rlFans = headView.findViewById(R.id.rl_fans);
        rlAttention = headView.findViewById(R.id.rl_attention);
        rlTrend = headView.findViewById(R.id.rl_trend);

        ImageView ivHead = headView.findViewById(R.id.iv_head);
        TextView tvHeadTitle = headView.findViewById(R.id.tv_head_title);
        LinearLayout layoutHead = headView.findViewById(R.id.layout_head);
        TextView tvHeadText = headView.findViewById(R.id.tv_head_text);
        TextView tvHeadNums = headView.findViewById(R.id.tv_head_nums);
        TextView tvHeadCount = headView.findViewById(R.id.tv_head_count);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        // Each tap builds a fresh list fragment with empty arguments; the fans, attention and
        // trend areas differ only in which fragment they open.
        rlFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FansListFragment fragment = FansListFragment.newInstance("", "");
                startActivityWithFragment(fragment);
            }
        });
        rlAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttentionListFragment fragment = AttentionListFragment.newInstance("", "");
                startActivityWithFragment(fragment);
            }
        });
        rlTrend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendListFragment fragment = TrendListFragment.newInstance("", "");
                startActivityWithFragment(fragment);
            }
        });

        // The adapter receives five TrendModel objects made with the no-argument constructor, so
        // the list shows five rows below the header.
        trendModels = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            TrendModel trendModel = new TrendModel();
            trendModels.add(trendModel);
        }
        trendListAdapter = new TrendListAdapter(getContext(), trendModels, false);
        lvTrends.setAdapter(trendListAdapter);

        // With this single header the list positions shift by one: the header is position 0 and
        // the first trend row is position 1.
        lvTrends.addHeaderView(headView);
    }

    private void initClick() {
        lvTrends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                //点击头部，就不跳转
                if (position == 0) return;
                // Every trend row opens the same detail fragment with arguments "", "" and "0";
                // the clicked position and id are not passed on.
                BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance("", "", "0");
                UserHomePageFragment.this.startActivityWithFragment(fragment);
            }
        });
        gvCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The grid has no header, so every position, including 0, opens the detail
                // fragment.
                BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance("", "", "0");
                UserHomePageFragment.this.startActivityWithFragment(fragment);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, so the fragment holds no references to the
        // destroyed view hierarchy until the next onCreateView binds again.
        unbinder.unbind();
    }
}
