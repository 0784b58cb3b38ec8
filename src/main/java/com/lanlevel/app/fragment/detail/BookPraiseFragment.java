/*
 * Shows a list of five sample praise entries and opens other screens from it. onCreateView
 * inflates the layout, binds the views, then fills the list and sets its item listener; both later
 * steps use the bound list view, so binding must come first. Tapping a row opens a user home page,
 * the llLookPraise row opens the full praise list, and tvPraise starts DialogActivity. Bindings
 * are released in onDestroyView.
 */
package com.lanlevel.app.fragment.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanlevel.app.R;
import com.lanlevel.app.adapter.home.user.praise.PraiseAdapter;
import com.lanlevel.app.bean.PraiseModel;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.dialog.DialogActivity;
import com.lanlevel.app.fragment.homepage.UserHomePageFragment;
import com.lanlevel.app.view.MyListView2;

import java.util.ArrayList;

public class BookPraiseFragment extends BaseFrameFragment {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;
	/**
	 * Holds the binding from onCreateView until onDestroyView, where it clears the bound fields.
	 */
	private Unbinder unbinder;

	@BindView(R.id.lvPraise)
	MyListView2 lvPraise;
	PraiseAdapter praiseAdapter;
	ArrayList<PraiseModel> praiseModels;
	@BindView(R.id.llLookPraise)
	LinearLayout llLookPraise;

    @BindView(R.id.tvPraise)
    TextView tvPraise;

	public BookPraiseFragment() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are optional; without them both params stay null.
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_book_praise, container, false);
		// Must run before initData and initClick, which both use lvPraise.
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
		// Builds a fresh list of five entries each time the view is created. praiseNums is string
		// concatenation, so i from 0 to 4 gives "100" through "104".
		praiseModels = new ArrayList<>();
		PraiseModel praiseModel = null;
		for (int i = 0; i < 5; i++) {
			praiseModel = new PraiseModel();
			praiseModel.username = "测试用户";
			praiseModel.userIdentify = "执事";
			praiseModel.praiseNums = "10" + i;
			praiseModels.add(praiseModel);
		}
		// onCreateView runs after onAttach, so getContext returns the attached context here.
		praiseAdapter = new PraiseAdapter(praiseModels, getContext());
		lvPraise.setAdapter(praiseAdapter);
	}

	private void initClick() {

		lvPraise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every row opens the same page with empty arguments; position and id are not
				// used.
				UserHomePageFragment userHomePageFragment = UserHomePageFragment.newInstance("", "");
				startActivityWithFragment(userHomePageFragment);
			}
		});

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the view fields so they don't outlive the view; calling unbind twice would throw.
		unbinder.unbind();
	}

	@OnClick(R.id.llLookPraise)
	public void onClick() {
		BookPraiseListFragment bookPraiseListFragment = BookPraiseListFragment.newInstance("", "");
		startActivityWithFragment(bookPraiseListFragment);
	}

    @OnClick(R.id.tvPraise)
    public void onClickPraise() {
		Intent intent = new Intent(getContext(), DialogActivity.class);
        startActivity(intent);
    }
}
