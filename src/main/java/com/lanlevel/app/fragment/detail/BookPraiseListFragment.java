/*
 * Full-screen version of the praise list, filled with the same five sample entries as the shorter
 * list. newInstance sets static navigation and title values on PopActivity and BackHandledFragment
 * before it builds the fragment. Any reader of those statics therefore sees this screen's settings
 * until another call changes them. After that the lifecycle matches the short list: bind in
 * onCreateView, fill and wire the list, unbind in onDestroyView.
 */
package com.lanlevel.app.fragment.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.praise.PraiseAdapter;
import com.lanlevel.app.bean.PraiseModel;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.homepage.UserHomePageFragment;
import com.lanlevel.app.view.MyListView2;

import java.util.ArrayList;

public class BookPraiseListFragment extends BaseFrameFragment {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;
	private Unbinder unbinder;

	@BindView(R.id.lvPraise)
	MyListView2 lvPraise;
	PraiseAdapter praiseAdapter;
	ArrayList<PraiseModel> praiseModels;

	public BookPraiseListFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment BookPraiseListFragment.
	 */
	public static BookPraiseListFragment newInstance(String param1, String param2) {
		// These values are static and shared, so each call overwrites them for every later reader.
		// A titleResId of 0 and an empty top-right text go with the literal title string.
		PopActivity.gShowNavigationBar = true;
		BackHandledFragment.title = "赏金勇士";
		BackHandledFragment.titleResId = 0;
		BackHandledFragment.topRightText = "";
		BookPraiseListFragment fragment = new BookPraiseListFragment();
		// The params go into the arguments bundle so they survive when the system recreates the
		// fragment through the empty constructor.
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_book_praisr_list, container, false);
		// Binding must come first because initData and initClick use lvPraise.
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
		praiseModels = new ArrayList<>();
		PraiseModel praiseModel = null;
		// Adds five entries whose praiseNums run from "100" to "104", since "10" + i concatenates.
		for (int i = 0; i < 5; i++) {
			praiseModel = new PraiseModel();
			praiseModel.username = "测试用户";
			praiseModel.userIdentify = "执事";
			praiseModel.praiseNums = "10" + i;
			praiseModels.add(praiseModel);
		}
		praiseAdapter = new PraiseAdapter(praiseModels, getContext());
		lvPraise.setAdapter(praiseAdapter);
	}

	private void initClick() {

		lvPraise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every row opens the same target page with empty arguments.
				UserHomePageFragment userHomePageFragment = UserHomePageFragment.newInstance("", "");
				startActivityWithFragment(userHomePageFragment);
			}
		});

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the list view reference; onCreateView binds again if the view is rebuilt.
		unbinder.unbind();
	}
}
