/*
 * Shows a two-page pager, boy list first and girl list second, under two labels that stay in step
 * with it both ways. Label clicks and page swipes both go through initSelected, which restyles
 * both labels and moves the pager to the matching page. The starting page depends on the stored
 * session and the current user's sex. The search icon opens a search screen through
 * startActivityWithFragment. Views are bound by ButterKnife in onCreateView and released in
 * onDestroyView, so the bound fields are only usable between those two calls.
 */
package com.lanlevel.app.fragment.choose;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanlevel.app.R;
import com.lanlevel.app.adapter.home.user.choose.ChooseTotalAdapter;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseFragment extends BaseFrameFragment{

    /**
     * Keys under which onCreate reads the two optional string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1,mParam2;
    /**
     * Page order matters: index 0 is the boy page and index 1 the girl page, the same positions
     * that initSelected and onPageSelected use.
     */
    private List<BaseFrameFragment> fragmentList;
    private ChooseTotalAdapter chooseTotalAdapter;
    @BindView(R.id.tv_sex_boy)
    TextView tvSexBoy;
    @BindView(R.id.tv_sex_girl)
    TextView tvSexGirl;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.vp_choose)
    ViewPager vpChoose;

    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView; the binding throws
     * IllegalStateException if unbind is called a second time.
     */
    private Unbinder unbinder;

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
        View view = inflater.inflate(R.layout.fragment_choose, container, false);
        // Binding has to happen first, because initSelected below touches tvSexBoy, tvSexGirl and
        // vpChoose.
        unbinder = ButterKnife.bind(this, view);
        fragmentList = new ArrayList<>();
        fragmentList.add(NewBoyChooseFragment.newInstance("",""));
        fragmentList.add(NewGirlChooseFragment.newInstance("",""));
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        chooseTotalAdapter = new ChooseTotalAdapter(getChildFragmentManager(),fragmentList);
        vpChoose.setAdapter(chooseTotalAdapter);
        // With two pages this evaluates to 1, so the neighbouring page stays alive and switching
        // between pages does not recreate it.
        vpChoose.setOffscreenPageLimit(fragmentList.size() - 1);
        // Only a stored session together with a loaded user can select the boy page. With a
        // session but no user yet, the girl page is selected as without a session.
        if(!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())){
            if(UserController.getInstance().getUser() != null){
                //性别为"1"时选中男生页，否则选中女生页
                if (!TextUtils.isEmpty(UserController.getInstance().getUser().sex) && !UserController.getInstance().getUser().sex.equals("") && UserController.getInstance().getUser().sex != null){
                    if(UserController.getInstance().getUser().sex.equals("1")){
                        initSelected(R.id.tv_sex_boy);
                    } else {
                        initSelected(R.id.tv_sex_girl);
                    }
                } else{
                    initSelected(R.id.tv_sex_girl);
                }
            } else{
                initSelected(R.id.tv_sex_girl);
            }
        } else{
            initSelected(R.id.tv_sex_girl);
        }
        // The listener is attached after the first initSelected call, so the starting selection is
        // not delivered back through onPageSelected.
        initPager();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and their click listeners; these fields stay null until the
        // next onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mParam1 = null;
        mParam2 = null;
        fragmentList = null;
        chooseTotalAdapter = null;
        System.gc();
    }

    /**
     * Both labels are routed here. The search icon's binding also calls this with the icon view,
     * which matches no case and does nothing.
     */
    @OnClick({R.id.tv_sex_boy,R.id.tv_sex_girl})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_sex_boy:
                initSelected(R.id.tv_sex_boy);
                break;
            case R.id.tv_sex_girl:
                initSelected(R.id.tv_sex_girl);
                break;
        }
    }

    /**
     * Any id other than tv_sex_boy produces the girl state, so for example
     * initSelected(R.id.iv_search) shows page 1. The chosen label gets white text on the selected
     * background, the other gets the normal colour and background, and the pager jumps to the page
     * without animating.
     */
    private void initSelected(int id){
        if(id == R.id.tv_sex_boy){
            tvSexBoy.setTextColor(getContext().getResources().getColor(R.color.white));
            tvSexBoy.setBackgroundResource(R.drawable.bt_choose_sex_sel);
            tvSexGirl.setTextColor(getContext().getResources().getColor(R.color.c73737584));
            tvSexGirl.setBackgroundResource(R.drawable.bt_choose_sex_nor);
            vpChoose.setCurrentItem(0,false);
        } else{
            tvSexGirl.setTextColor(getContext().getResources().getColor(R.color.white));
            tvSexGirl.setBackgroundResource(R.drawable.bt_choose_sex_sel);
            tvSexBoy.setTextColor(getContext().getResources().getColor(R.color.c73737584));
            tvSexBoy.setBackgroundResource(R.drawable.bt_choose_sex_nor);
            vpChoose.setCurrentItem(1,false);
        }
    }

    private void initPager(){
        vpChoose.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the labels in step with swipes: position 0 highlights the boy label and
                // any other position the girl label.
                if(position == 0){
                    initSelected(R.id.tv_sex_boy);
                } else{
                    initSelected(R.id.tv_sex_girl);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.iv_search)
    public void onClick() {
        // Opens the search screen; the binding runs this right after onClick(View).
        startActivityWithFragment(SearchFragment.newInstance("",""));
    }
}
