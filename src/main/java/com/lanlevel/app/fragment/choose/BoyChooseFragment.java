/*
 * Shows a book-recommendation home page as one pull-to-refresh list: the new-books list carries a
 * header with a banner carousel and a recommend grid, and a footer with ad rows, a recommend list
 * and a hot grid. onCreateView binds the views, builds every adapter on an empty list, shows a
 * progress dialog and sends an index request with sex "1"; refresh() sends the same request again.
 * callback parses the reply, fills each section in place or hides it when its list is empty, then
 * registers the item click listeners, so taps do nothing before the first successful response.
 * Banner and ad taps go through commonSwitch, which maps the item's app_type to a destination
 * screen, several of them gated on login.
 */
package com.lanlevel.app.fragment.choose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.IndexGetData;
import com.quanenor.api.request.IndexGetRequest;
import com.quanenor.api.response.IndexGetResponse;
import com.quanenor.api.table.Ad_appTable;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.R;
import com.lanlevel.app.adapter.home.user.choose.HotAdapter;
import com.lanlevel.app.adapter.home.user.choose.NewBookAdapter;
import com.lanlevel.app.adapter.home.user.choose.RVAdAdapter;
import com.lanlevel.app.adapter.home.user.choose.RVMainRecommendAdapter;
import com.lanlevel.app.adapter.home.user.choose.RecommendAdapter;
import com.lanlevel.app.common.CommonUtil;
import com.lanlevel.app.common.WrapContentLinearLayoutManager;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.fragment.category.CategoryBangFragment;
import com.lanlevel.app.fragment.category.CategoryChannelFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.fragment.user.UserSalaryFragment;
import com.lanlevel.app.fragment.user.UserSignFragment;
import com.lanlevel.app.fragment.userinfo.UserPreLoginFragment;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.MyListView2;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.MyRecyclerView2;
import com.lanlevel.app.view.abview.AbOnItemClickListener;
import com.lanlevel.app.view.abview.AbSlidingPlayView;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;
import com.lanlevel.tframework.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 男版精品推荐
 */
public class BoyChooseFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener
        ,BaseRefreshListener, View.OnClickListener { // 可上下拉刷新


    /**
     * Argument keys that onCreate reads into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Shown once in onCreateView and dismissed by the first callback; refreshes do not show it
     * again.
     */
    MyProgressDialog2 myProgressDialog;
    // 本地变量
    ArrayList<BookTable> recommendModels;
    /**
     * Each section pairs a list with the adapter built on it in initData; the init* methods refill
     * the list in place and notify that adapter.
     */
    RecommendAdapter recommendAdapter;
    ArrayList<BookTable> newBookModels;
    NewBookAdapter newBookAdapter;
    /**
     * Footer ad rows filled from ad_list2, apart from the header carousel, which is built from
     * ad_list1.
     */
    ArrayList<Ad_appTable> adAppTables;
    RVAdAdapter rvAdAdapter;
    ArrayList<BookTable> mainRecommendModels;
    RVMainRecommendAdapter mainRecommendAdapter;
    ArrayList<BookTable> hotModels;
    HotAdapter hotAdapter;
    //请求参数和返回数据
    IndexGetRequest indexGetRequest;
    /**
     * Last parsed response, stored by callback; onClick and the new-books "more" listener read
     * section titles from it at click time.
     */
    IndexGetResponse indexGetResponse;

    @BindView(R.id.pt_list)
    PullToRefreshLayout ptrlSv;
    @BindView(R.id.lv_new)
    MyListView2 rvNew;

    private Unbinder unbinder;

    AbSlidingPlayView abSlidingPlayView;  //获取头部广告
    // 滚动图和图片指示view的集合
    ArrayList<View> allListAbSlidingPlayView;

    /**
     * Inflated with no parent and attached to rvNew as header and footer, so they scroll with the
     * new-books rows.
     */
    View headView;
    View footView;
    TextView tvRecommend;
    MyGridView gvRecommend;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_new_more) TextView tvNewMore;
    @BindView(R.id.iv_new_right)
    ImageView ivNewRight;
    @BindView(R.id.rl_new_more)
    RelativeLayout rlNewMore;
    MyRecyclerView2 rvAd;
    TextView tvMainRecommend;
    MyRecyclerView2 rvMainRecommend;
    TextView tvHot;
    MyGridView gvHot;
    RelativeLayout rlRecommendMore;
    RelativeLayout rlMainRecommendMore;
    RelativeLayout rlHotMore;
    LinearLayout llChangxiao;
    RelativeLayout rlAd;
    LinearLayout llRecommend;
    LinearLayout llMainRecommend;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    /**
     * Shown only when the footer ad row is hidden, and hidden when that row is shown.
     */
    View viewHotTop;

    public BoyChooseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.f_choose_boy, container, false);

        // Must run before the click setup below, because rlNewMore is one of the bound fields.
        unbinder = ButterKnife.bind(this, v);

        // Header and footer views are looked up here by hand because ButterKnife binds only views
        // in the root layout.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.abc_boy_head, null);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.abc_boy_foot, null);

        abSlidingPlayView = headView.findViewById(R.id.mAbSlidingPlayView);
        tvRecommend = headView.findViewById(R.id.tv_recommend);
        TextView tvRecommend1 = headView.findViewById(R.id.tv_recommend_1);
        ImageView ivRecommend = headView.findViewById(R.id.iv_recommend);
        gvRecommend = headView.findViewById(R.id.gv_recommend);
        rlRecommendMore = headView.findViewById(R.id.rl_recommend_more);
        rlAd = headView.findViewById(R.id.rl_ad);
        llRecommend = headView.findViewById(R.id.ll_recommend);

        tvMainRecommend = footView.findViewById(R.id.tv_mainrecommend);
        TextView tvMainRecommend1 = footView.findViewById(R.id.tv_mainrecommend_1);
        ImageView ivMainRecommend = footView.findViewById(R.id.iv_mainrecommend);
        rvMainRecommend = footView.findViewById(R.id.rv_mainrecommend);
        tvHot = footView.findViewById(R.id.tv_hot);
        TextView tvHot1 = footView.findViewById(R.id.tv_hot_1);
        ImageView ivHot = footView.findViewById(R.id.iv_hot);
        gvHot = footView.findViewById(R.id.gv_hot);
        rlMainRecommendMore = footView.findViewById(R.id.rl_mainrecommend_more);
        rlHotMore = footView.findViewById(R.id.rl_hot_more);
        llChangxiao = footView.findViewById(R.id.ll_changxiao);
        rvAd = footView.findViewById(R.id.rv_ad);
        llMainRecommend = footView.findViewById(R.id.ll_mainrecommend);
        viewHotTop = footView.findViewById(R.id.view_hot_top);

        rlRecommendMore.setOnClickListener(this);
        rlNewMore.setOnClickListener(this);
        rlMainRecommendMore.setOnClickListener(this);
        rlHotMore.setOnClickListener(this);

        // Header and footer are added before initData attaches the adapter; they also shift list
        // positions, which the rvNew click handler allows for.
        rvNew.addHeaderView(headView);
        rvNew.addFooterView(footView);

        myProgressDialog = new MyProgressDialog2(getContext(),"请稍候");
        myProgressDialog.show();

        // initData must run before the request is sent, because callback fills the lists and
        // adapters it creates.
        initPtr();
        initData();

        indexGetRequest = new IndexGetRequest();
        indexGetRequest.sex = "1"; // 男版
        apiClient.doIndexGet(indexGetRequest, this);

        return v;
    }

    // 初始化上下拉刷新控件
    private void initPtr() {
        // Only pull-down refresh is used, which is why loadMore is empty.
        ptrlSv.setCanLoadMore(false);
        ptrlSv.setRefreshListener(this);
    }

    // 请求成功后，初始化UI数据
    private void initUI(IndexGetResponse indexGetResponse) {

        // Each section follows the same rule: a null or empty list hides its container, otherwise
        // its data is loaded, its title set from the section's text and the container shown.
        ArrayList<Ad_appTable> ad_list1 = indexGetResponse.data.ad_list1; // 男版页面推荐位
        if (ad_list1 == null || ad_list1.size() == 0) {
            rlAd.setVisibility(View.GONE);
        }else{
            initAds(indexGetResponse.data.ad_list1);
            rlAd.setVisibility(View.VISIBLE);
        }

        // hots_list fills the header's recommend grid, not the hot grid.
        ArrayList<BookTable> hots_list = indexGetResponse.data.hots_list.list;// 男版热门区域
        if (hots_list == null ||  hots_list.size() == 0) {
            llRecommend.setVisibility(View.GONE);
        }else{
            initRecommends(indexGetResponse.data.hots_list.list);
            tvRecommend.setText(indexGetResponse.data.hots_list.text);
            llRecommend.setVisibility(View.VISIBLE);
        }

        ArrayList<BookTable> news_list = indexGetResponse.data.news_list.list;// 男版最近更新区域，
        if (news_list == null || news_list.size() == 0) {
            llNew.setVisibility(View.GONE);
        }else{
            initNews(indexGetResponse.data.news_list.list);
            tvNew.setText(indexGetResponse.data.news_list.text);
            llNew.setVisibility(View.VISIBLE);
        }

        // For example, an empty ad_list2 hides rvAd and shows viewHotTop; a non-empty one does the
        // reverse.
        ArrayList<Ad_appTable> ad_list2 = indexGetResponse.data.ad_list2; // 男版页面推荐位
        if (ad_list2 == null || ad_list2.size() == 0) {
            rvAd.setVisibility(View.GONE);
            viewHotTop.setVisibility(View.VISIBLE);
        }else{
            initAds2(indexGetResponse.data.ad_list2);
            rvAd.setVisibility(View.VISIBLE);
            viewHotTop.setVisibility(View.GONE);
        }

        ArrayList<BookTable> best_list = indexGetResponse.data.best_list.list;// 男版编辑推荐区域
        if ( best_list == null ||  best_list.size() == 0) {
            llMainRecommend.setVisibility(View.GONE);
        }else{
            initMainRecommend(indexGetResponse.data.best_list.list);
            tvMainRecommend.setText(indexGetResponse.data.best_list.text);
            llMainRecommend.setVisibility(View.VISIBLE);
        }

        // changxiao_list fills the footer's hot grid, titled through tvHot.
        ArrayList<BookTable> changxiao_list = indexGetResponse.data.changxiao_list.list;// 男版长销区域
        if (changxiao_list == null ||  changxiao_list.size() == 0) {
            llChangxiao.setVisibility(View.GONE);
        }else{
            initChangXiao(indexGetResponse.data.changxiao_list.list);
            tvHot.setText(indexGetResponse.data.changxiao_list.text);
            llChangxiao.setVisibility(View.VISIBLE);
        }
    }

    // 初始化slide广告图
    private void initAds(final ArrayList<Ad_appTable> list) {

        // Without the carousel view there is nothing to fill, so the banners are skipped.
        if( abSlidingPlayView == null) {
            return;
        }

        abSlidingPlayView.setPlayType(1);
        abSlidingPlayView.setPageLineHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        // Old slides and the old page list are dropped first, so a refresh replaces the banners
        // instead of appending to them.
        if (abSlidingPlayView.getCount() > 0) {
            abSlidingPlayView.removeAllViews();
        }

        if (allListAbSlidingPlayView != null) {
            allListAbSlidingPlayView.clear();
            allListAbSlidingPlayView = null;
        }

        allListAbSlidingPlayView = new ArrayList<>();

        // 使用LayoutInflater来导入进来 布局文件---立即加载
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // 添加滚动视图
        int count = list.size();
        for (int i = 0; i < count; i++) {

            Ad_appTable ad_appTable = list.get(i);
            String picId = ad_appTable.img;

            // Each banner gets its own inflated page whose image size is computed from the window
            // width by get3to1LayoutParamLinear.
            View view = inflater.inflate(R.layout.abc_zuifeng8, null);

            ImageView imageView = view.findViewById(R.id.iv_zf8);
            Log.e("-----------------------",""+ Utils.getWindowWidth(getActivity()));
            imageView.setLayoutParams(Utils.get3to1LayoutParamLinear(getActivity(), Utils.getWindowWidth(getActivity())));

            // An ad with an empty img keeps its page but loads no picture.
            if (!TextUtils.isEmpty(picId)) {
                CommonUtil.loadImage(imageView, picId);
            }

            allListAbSlidingPlayView.add(view);
        }

        abSlidingPlayView.addViews(allListAbSlidingPlayView);

        // 开始轮播
        abSlidingPlayView.startPlay();

        // 添加监听事件
        abSlidingPlayView.setOnItemClickListener(new AbOnItemClickListener() {
            // position indexes the list passed to this call, so a tap resolves against the banners
            // of the response that built the carousel.
            @Override
            public void onClick(int position) {
                Ad_appTable ad_appTable = list.get(position);
                commonSwitch(ad_appTable);
            }
        });

    }


    /**
     * Works in two steps: app_type is mapped to an action code, then the code picks the screen. An
     * app_type matching no case leaves action at -1, and nothing opens. For example, "pays" gives
     * 4: with no user ready, the login screen opens and the method returns; otherwise
     * TestChargeActivity starts with an empty "mParam2" extra.
     */
    private void commonSwitch(Ad_appTable ad_appTable) {
        String app_type = ad_appTable.app_type;
        int action = -1;
        switch (app_type) {
            case "keywords":
                action = 1;
                break;
            case "cate_id":
                action = 2;
                break;
            case "sign":
                action = 3;
                break;
            case "pays":
                action = 4;
                break;
            case "salay":
                action = 5;
                break;
            case "html":
                action = 0;
                break;
        }

        switch (action) {
            case 1: // 关键字跳转
                startActivityWithFragment(SearchFragment.newInstance(ad_appTable.content, "2"));
                break;
            case 2: // 分类频道跳转
                startActivityWithFragment(CategoryChannelFragment.newInstance(ad_appTable.name, ad_appTable.content));
                break;
            // Sign-in, charge and salary all send a user who is not ready to the login screen
            // instead.
            case 3: // 签到跳转
                if(!UserController.getInstance().isUserReady()) { // 没有登录
                    startActivityWithFragment(UserPreLoginFragment.newInstance());
                }else {
                    startActivityWithFragment(UserSignFragment.newInstance(null,null));
                }
                break;
            case 4: // 充值跳转
                if(!UserController.getInstance().isUserReady()) { // 没有登录
                    startActivityWithFragment(UserPreLoginFragment.newInstance());
                    return;

                }
                Intent intent = new Intent(getActivity(), TestChargeActivity.class);
                intent.putExtra("mParam2", "");
                startActivity(intent);
                break;
            case 5: // 工资跳转
                if(!UserController.getInstance().isUserReady()) { // 没有登录
                    startActivityWithFragment(UserPreLoginFragment.newInstance());
                }else {
                    startActivityWithFragment(UserSalaryFragment.newInstance(null,null));
                }
                break;
            // The ad's name and content are passed to the web view screen, with the name as the
            // first argument.
            case 0: // html跳转
                startActivityWithFragment(WebViewFragment.newInstance(ad_appTable.name, ad_appTable.content, "1"));
                break;
        }
    }

    // 初始化主推荐列表
    private void initRecommends(ArrayList<BookTable> list) {
        // The list is cleared and refilled rather than replaced, so the adapter built on it in
        // initData sees the new rows.
        recommendModels.clear();
        recommendModels.addAll(list);

        recommendAdapter.notifyDataSetChanged();
    }

    // 初始化最近更新列表
    private void initNews(ArrayList<BookTable> list) {
        newBookModels.clear();
        newBookModels.addAll(list);

        // The sex flag is set again on every load, before the adapter is notified.
        newBookAdapter.setSex("1"); // 设置男版的标识
        newBookAdapter.notifyDataSetChanged();
    }

    // 初始化广告
    private void initAds2(ArrayList<Ad_appTable> list) {
       adAppTables.clear();
       adAppTables.addAll(list);

       rvAdAdapter.notifyDataSetChanged();
    }

    // 初始化编辑推荐列表
    private void initMainRecommend(ArrayList<BookTable> list) {
       mainRecommendModels.clear();
       mainRecommendModels.addAll(list);

       mainRecommendAdapter.setSex("1");
       mainRecommendAdapter.notifyDataSetChanged();
    }

    // 初始化长销好剧列表
    private void initChangXiao(ArrayList<BookTable> list) {
        hotModels.clear();
        hotModels.addAll(list);

        hotAdapter.notifyDataSetChanged();
    }

    // 初始化控件数据
    private void initData() {

        // Grid and list adapters take (context, list), while the recycler adapters take (list,
        // context).
        recommendModels = new ArrayList<>();
        recommendAdapter = new RecommendAdapter(getContext(), recommendModels);
        gvRecommend.setAdapter(recommendAdapter);

        newBookModels = new ArrayList<>();
        newBookAdapter = new NewBookAdapter(getContext(), newBookModels);
        rvNew.setAdapter(newBookAdapter);

        adAppTables = new ArrayList<>();
        rvAd.setHasFixedSize(true);
        rvAd.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        rvAdAdapter = new RVAdAdapter(adAppTables, getContext());
        rvAd.setAdapter(rvAdAdapter);

        mainRecommendModels = new ArrayList<>();
        rvMainRecommend.setHasFixedSize(true);
        // Vertical scrolling is turned off, so this nested list never scrolls by itself and moves
        // only with the enclosing list.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvMainRecommend.setLayoutManager(layoutManager);
        mainRecommendAdapter = new RVMainRecommendAdapter(mainRecommendModels, getContext());
        rvMainRecommend.setAdapter(mainRecommendAdapter);

        hotModels = new ArrayList<>();
        hotAdapter = new HotAdapter(getContext(), hotModels);
        gvHot.setAdapter(hotAdapter);

    }

    // 初始化控件点击事件
    private void initClick() {

        // Grid positions map straight to recommendModels, because the grid has no header rows.
        gvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookDetailTotalFragment bookDetailFragment = BookDetailTotalFragment.newInstance(recommendModels.get(position).title,recommendModels.get(position).id,"0");
                startActivityWithFragment(bookDetailFragment);
            }
        });
        rvNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 (the list's header and the adapter's header row) are skipped,
                // and so is the footer after the books. Other rows map to
                // newBookModels[position - 2]; for example, position 2 opens the first new book.
                if(position < 2 || position - 2 >= newBookModels.size()) return;

                BookDetailTotalFragment bookDetailFragment = BookDetailTotalFragment.newInstance(newBookModels.get(position-2).title,newBookModels.get(position-2).id,"0");
                startActivityWithFragment(bookDetailFragment);
            }
        });
        // The position is ignored; "more" always opens the ranking for news_list with sort key
        // "end", using the title of the latest response.
        newBookAdapter.setOnMoreRecyclerViewListener(new NewBookAdapter.OnMoreRecyclerViewListener() {
            @Override
            public void onMore(int position) {

                CategoryBangFragment categoryBangFragment = CategoryBangFragment.newInstance(indexGetResponse.data.news_list.text, "", "end");
                startActivityWithFragment(categoryBangFragment);

            }
        });
        // Footer ad rows use the same app_type routing as the header banners.
        rvAdAdapter.setOnRecyclerViewListener(new RVAdAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                commonSwitch(adAppTables.get(position));
            }
        });
        mainRecommendAdapter.setOnRecyclerViewListener(new RVMainRecommendAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                BookDetailTotalFragment bookDetailFragment = BookDetailTotalFragment.newInstance(mainRecommendModels.get(position).title,mainRecommendModels.get(position).id,"0");
                startActivityWithFragment(bookDetailFragment);
            }
        });
        gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookDetailTotalFragment bookDetailFragment = BookDetailTotalFragment.newInstance(hotModels.get(position).title,hotModels.get(position).id,"0");
                startActivityWithFragment(bookDetailFragment);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the seven ButterKnife-bound view fields; views found by hand in onCreateView are
        // kept.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Outstanding requests are cancelled through apiClient before the section data is dropped.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }

        // After this point the init* methods must not run, because their lists and adapters are
        // null.
        recommendAdapter = null;
        recommendModels = null;
        newBookAdapter = null;
        newBookModels = null;
        rvAdAdapter = null;
        adAppTables = null;
        mainRecommendAdapter = null;
        mainRecommendModels = null;
        hotAdapter = null;
        hotModels = null;

        mParam1 = null;
        mParam2 = null;

        indexGetRequest = null;
        indexGetResponse = null;

        System.gc();
    }

    @Override
    public void onClick(View v) {
        // Each "more" row opens CategoryBangFragment with that section's title and a sort key, for
        // example rl_hot_more with changxiao_list's title and "hits". Until a response arrives,
        // indexGetResponse is null and the click does nothing.
        switch (v.getId()) {
            case R.id.rl_hot_more: // 更多长销
                if (indexGetResponse == null) return;
                IndexGetData data = indexGetResponse.data;
                if (data == null) return;
                CategoryBangFragment categoryBangFragment = CategoryBangFragment.newInstance(data.changxiao_list.text, "", "hits");
                startActivityWithFragment(categoryBangFragment);
                break;
            case R.id.rl_mainrecommend_more: // 更多男频精品
                if (indexGetResponse == null) return;
                data = indexGetResponse.data;
                if (data == null) return;
                categoryBangFragment = CategoryBangFragment.newInstance(data.best_list.text, "", "favs");
                startActivityWithFragment(categoryBangFragment);
                break;
            case R.id.rl_recommend_more: // 更多男频热门
                if (indexGetResponse == null) return;
                data = indexGetResponse.data;
                if (data == null) return;
                categoryBangFragment = CategoryBangFragment.newInstance(data.hots_list.text, "", "end");
                startActivityWithFragment(categoryBangFragment);
                break;
            case R.id.rl_new_more: // 更多男频最近更新
                if (indexGetResponse == null) return;
                data = indexGetResponse.data;
                if (data == null) return;
                categoryBangFragment = CategoryBangFragment.newInstance(data.news_list.text, "", "end");
                startActivityWithFragment(categoryBangFragment);
                break;
        }
    }

    @Override
    public void callback(JSONObject data) {

        // A response that arrives after the activity is gone or finishing is dropped, and any
        // other pending requests are cancelled.
        if (getActivity() == null) {
            if (apiClient != null) {
                apiClient.cancelRequests();
            }
            return;
        }
        if (getActivity().isFinishing()) {
            if (apiClient != null) {
                apiClient.cancelRequests();
            }
            return;
        }

        // The dialog is dismissed on every response, whatever its status.
        if (myProgressDialog.isShowing())
            myProgressDialog.dismiss();


        // The response is stored before the view check, so the "more" handlers see it even if the
        // UI is not updated.
        indexGetResponse = new IndexGetResponse(data);
        if (getView() == null)
            return;
        // Only status "1" repopulates the sections; any other status leaves the previous content
        // on screen.
        if (indexGetResponse.status.equals("1")){
            initUI(indexGetResponse);
            // Listeners are registered again after every successful response, so they act on the
            // lists as they are now.
            initClick();
        }

        // The refresh indicator ends whether or not the status was "1", but not when the view is
        // gone.
        ptrlSv.finishRefresh();

    }

    @Override
    public void refresh() {
        // Sends the same request as onCreateView; callback then refills the sections in place.
        indexGetRequest = new IndexGetRequest();
        indexGetRequest.sex = "1"; // 男版
        apiClient.doIndexGet(indexGetRequest, this);
    }

    @Override
    public void loadMore() {

    }

}
