/*
 * Builds a book listing page from one index request: a pull-to-refresh list of new books carries
 * an inflated header (ad carousel and recommend grid) and footer (second ad list, a recycler list
 * and a hot grid). onCreateView finds the views, wires empty adapters in initData, shows a
 * progress dialog and sends the request with sex "0". callback parses the JSON and, on status "1",
 * initUI copies each section into its adapter's list and shows or hides that section, then
 * initClick attaches item listeners. Ad taps from both ad sections go through commonSwitch, which
 * picks a screen from the ad's app_type, and pulling down repeats the same request through
 * refresh.
 */
package com.lanlevel.app.fragment.choose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.quanenor.api.data.Index_bookData;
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

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serves as the ApiClient callback for the index response, as the pull-to-refresh listener, and as
 * the click listener for the four "more" rows.
 */
public class GirlChooseFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, BaseRefreshListener {
    /**
     * Keys under which onCreate reads the two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_new_more)
    TextView tvNewMore;
    @BindView(R.id.iv_new_right)
    ImageView ivNewRight;
    @BindView(R.id.rv_new)
    MyListView2 rvNew;
    @BindView(R.id.rl_new_more)
    RelativeLayout rlNewMore;
    @BindView(R.id.ptrl_sv)
    PullToRefreshLayout ptrlSv;
    @BindView(R.id.ll_new)
    LinearLayout llNew;

    private String mParam1;
    private String mParam2;

    private Unbinder unbinder;

    /**
     * Pages currently in the carousel; initAds builds a fresh list on every call.
     */
    ArrayList<View> allListAbSlidingPlayView;//轮播列表
    /**
     * The model lists below are created once in initData and handed to their adapters, so later
     * data replaces their contents in place rather than reassigning the fields.
     */
    ArrayList<BookTable> recommendModels;//推荐
    ArrayList<BookTable> newBookModels;
    ArrayList<Ad_appTable> adAppTables;
    ArrayList<BookTable> mainRecommendModels;//主编推荐
    ArrayList<BookTable> hotModels;//热门发现

    /**
     * Inflated with no parent and attached to rvNew, so their child views are found by hand in
     * onCreateView instead of through ButterKnife.
     */
    View headView;
    View footView;

    AbSlidingPlayView abSlidingPlayView;
    TextView tvRecommend;
    MyGridView gvRecommend;
    RelativeLayout rlRecommendMore;
    RelativeLayout rlAd;
    LinearLayout llRecommend;

    TextView tvMainRecommend;
    MyRecyclerView2 rvMainRecommend;
    TextView tvHot;
    MyGridView gvHot;
    RelativeLayout rlHotMore;
    RelativeLayout rlMainRecommendMore;
    MyRecyclerView2 rvAd;
    LinearLayout llMainRecommend;
    LinearLayout llChangxiao;
    View viewHotTop;

    RecommendAdapter recommendAdapter;
    NewBookAdapter newBookAdapter;
    RVMainRecommendAdapter mainRecommendAdapter;
    RVAdAdapter rvAdAdapter;
    HotAdapter hotAdapter;

    /**
     * Latest parsed index response, null until the first callback; the "more" rows and
     * newBookAdapter's onMore read section titles from it.
     */
    IndexGetRequest indexGetRequest;
    IndexGetResponse indexGetResponse;

    /**
     * Shown once in onCreateView and dismissed in callback; refresh does not show it again.
     */
    MyProgressDialog2 myProgressDialog;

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
        View rootView = inflater.inflate(R.layout.fragment_girl_choose, container, false);
        // Fills only the seven @BindView fields; the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        headView = LayoutInflater.from(getActivity()).inflate(R.layout.header_lv_choose, null);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_lv_choose, null);

        abSlidingPlayView = headView.findViewById(R.id.ab_slidingPlayView);
        tvRecommend = headView.findViewById(R.id.tv_recommend);
        TextView tvRecommendMore = headView.findViewById(R.id.tv_recommend_more);
        ImageView ivRecommendRight = headView.findViewById(R.id.iv_recommend_right);
        gvRecommend = headView.findViewById(R.id.gv_recommend);
        rlRecommendMore = headView.findViewById(R.id.rl_recommend_more);
        rlAd = headView.findViewById(R.id.rl_ad);
        llRecommend = headView.findViewById(R.id.ll_recommend);

        tvMainRecommend = footView.findViewById(R.id.tv_main_recommend);
        TextView tvMainRecommendMore = footView.findViewById(R.id.tv_main_recommend_more);
        ImageView ivMainRecommendRight = footView.findViewById(R.id.iv_main_recommend_right);
        rvMainRecommend = footView.findViewById(R.id.rv_main_recommend);
        tvHot = footView.findViewById(R.id.tv_hot);
        TextView tvHotMore = footView.findViewById(R.id.tv_hot_more);
        ImageView ivHotRight = footView.findViewById(R.id.iv_hot_right);
        gvHot = footView.findViewById(R.id.gv_hot);
        rlMainRecommendMore = footView.findViewById(R.id.rl_main_recommend_more);
        rlHotMore = footView.findViewById(R.id.rl_hot_more);
        llChangxiao = footView.findViewById(R.id.ll_changxiao);
        rvAd = footView.findViewById(R.id.rv_ad);
        llMainRecommend = footView.findViewById(R.id.ll_main_recommend);
        viewHotTop = footView.findViewById(R.id.view_hot_top);

        // All four rows route to onClick, which tells them apart by view id.
        rlRecommendMore.setOnClickListener(this);
        rlNewMore.setOnClickListener(this);
        rlMainRecommendMore.setOnClickListener(this);
        rlHotMore.setOnClickListener(this);

        // Header and footer are attached before initData sets the adapter, so the book rows sit
        // between them; this is why click positions on rvNew are shifted.
        rvNew.addHeaderView(headView);
        rvNew.addFooterView(footView);

        myProgressDialog = new MyProgressDialog2(getContext(), "请稍候");
        myProgressDialog.show();

        // initData must run before the request is sent, because callback writes into the lists and
        // adapters it creates.
        initPtr();
        initData();

        indexGetRequest = new IndexGetRequest();
        // The same "0" is passed to newBookAdapter and mainRecommendAdapter, and refresh sends it
        // again.
        indexGetRequest.sex = "0";
        apiClient.doIndexGet(indexGetRequest, this);

        return rootView;
    }

    private void initPtr() {
        // Only pull-down refresh is used; loadMore is left empty.
        ptrlSv.setCanLoadMore(false);
        ptrlSv.setRefreshListener(this);
    }

    /**
     * Each section is shown only when its list is non-null and non-empty, and hidden otherwise, so
     * an empty section leaves no bare title.
     */
    private void initUI(IndexGetResponse indexGetResponse) {

        if (indexGetResponse.data.ad_list1 == null || indexGetResponse.data.ad_list1.size() == 0) {
            rlAd.setVisibility(View.GONE);
        } else {
            initAds(indexGetResponse.data.ad_list1);
            rlAd.setVisibility(View.VISIBLE);
        }

        if (indexGetResponse.data.hots_list.list == null || indexGetResponse.data.hots_list.list.size() == 0) {
            llRecommend.setVisibility(View.GONE);
        } else {
            initRecommends(indexGetResponse.data.hots_list.list);
            // The section title comes from the response's text field, not from resources.
            tvRecommend.setText(indexGetResponse.data.hots_list.text);
            llRecommend.setVisibility(View.VISIBLE);
        }

        if (indexGetResponse.data.news_list.list == null || indexGetResponse.data.news_list.list.size() == 0) {
            llNew.setVisibility(View.GONE);
        } else {
            initNews(indexGetResponse.data.news_list.list);
            tvNew.setText(indexGetResponse.data.news_list.text);
            llNew.setVisibility(View.VISIBLE);
        }

        // Exactly one of rvAd and viewHotTop is visible: for an empty ad_list2 rvAd is hidden and
        // viewHotTop shown, and for a non-empty one the reverse.
        if (indexGetResponse.data.ad_list2 == null || indexGetResponse.data.ad_list2.size() == 0) {
            rvAd.setVisibility(View.GONE);
            viewHotTop.setVisibility(View.VISIBLE);
        } else {
            initAds2(indexGetResponse.data.ad_list2);
            rvAd.setVisibility(View.VISIBLE);
            viewHotTop.setVisibility(View.GONE);
        }

        if (indexGetResponse.data.best_list.list == null || indexGetResponse.data.best_list.list.size() == 0) {
            llMainRecommend.setVisibility(View.GONE);
        } else {
            initMainRecommend(indexGetResponse.data.best_list.list);
            tvMainRecommend.setText(indexGetResponse.data.best_list.text);
            llMainRecommend.setVisibility(View.VISIBLE);
        }

        if (indexGetResponse.data.changxiao_list.list == null || indexGetResponse.data.changxiao_list.list.size() == 0) {
            llChangxiao.setVisibility(View.GONE);
        } else {
            initChangXiao(indexGetResponse.data.changxiao_list.list);
            tvHot.setText(indexGetResponse.data.changxiao_list.text);
            llChangxiao.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the carousel from the given ads, one inflated page per ad, then starts playback and
     * wires taps to commonSwitch.
     */
    private void initAds(final ArrayList<Ad_appTable> list) {

        abSlidingPlayView.setPlayType(1);
        abSlidingPlayView.setPageLineHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        //避免多次添加数据
        if (abSlidingPlayView.getCount() > 0) {
            abSlidingPlayView.removeAllViews();
        }
        // The old page list is emptied before a new one replaces it, so a refresh does not keep
        // stale pages.
        if (allListAbSlidingPlayView != null) {
            allListAbSlidingPlayView.clear();
            allListAbSlidingPlayView = null;
        }
        allListAbSlidingPlayView = new ArrayList<View>();

        View view;
        ImageView imageView;

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        int size = list.size();

        for (int i = 0; i < size; i++) {

            String image = list.get(i).img;
            view = inflater.inflate(R.layout.segment_sliding_lvt, null);
            imageView = view.findViewById(R.id.iv);
            // An ad with an empty image still gets a page, which keeps page indices equal to list
            // indices.
            if (!TextUtils.isEmpty(image)) {
                CommonUtil.loadImage(imageView, image);
            }
            allListAbSlidingPlayView.add(view);
        }

        abSlidingPlayView.addViews(allListAbSlidingPlayView);
//开始轮播
        abSlidingPlayView.startPlay();
        // The listener keeps the list passed in, and the tapped position indexes it directly:
        // position 1 opens list.get(1), the second ad.
        abSlidingPlayView.setOnItemClickListener(new AbOnItemClickListener() {
            @Override
            public void onClick(int position) {

                commonSwitch(list.get(position));

            }
        });


    }

    /**
     * Routes an ad by its app_type; the content field is a search keyword, book id, category id or
     * web content depending on that type.
     */
    private void commonSwitch(Ad_appTable ad_appTable) {
        switch (ad_appTable.app_type) {
            case "keywords":
                SearchFragment searchFragment = SearchFragment.newInstance(ad_appTable.content, "2");
                startActivityWithFragment(searchFragment);
                break;
            case "book_id":
                BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(ad_appTable.name, ad_appTable.content, "0");
                startActivityWithFragment(bookDetailTotalFragment);
                break;
            case "cate_id":
                CategoryChannelFragment categoryChannelFragment = CategoryChannelFragment.newInstance(ad_appTable.name, ad_appTable.content);
                startActivityWithFragment(categoryChannelFragment);
                break;
            case "html":
                WebViewFragment webViewFragment = WebViewFragment.newInstance(ad_appTable.name, ad_appTable.content, "1");
                startActivityWithFragment(webViewFragment);
                break;
            case "pays":
                // The "pays", "sign" and "salay" cases open the pre-login screen instead when the
                // user is not ready.
                if (!UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(UserPreLoginFragment.newInstance());
                } else {
                    Intent intent = new Intent(getActivity(), TestChargeActivity.class);
                    intent.putExtra("mParam2", "");
                    startActivity(intent);
                }
                break;
            case "sign":
                if (!UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(UserPreLoginFragment.newInstance());
                } else {
                    startActivityWithFragment(UserSignFragment.newInstance(null, null));
                }
                break;
            case "salay":
                if (!UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(UserPreLoginFragment.newInstance());
                } else {
                    startActivityWithFragment(UserSalaryFragment.newInstance(null, null));
                }
                break;
            // An unmatched app_type does nothing.
            default:
        }
    }

    /**
     * The adapter was built with this same list object in initData, so the contents are swapped in
     * place and the adapter is then notified.
     */
    private void initRecommends(ArrayList<BookTable> recommendModels) {
        this.recommendModels.clear();
        this.recommendModels.addAll(recommendModels);
        recommendAdapter.notifyDataSetChanged();
    }

    private void initNews(ArrayList<BookTable> newBookModels) {
        this.newBookModels.clear();
        this.newBookModels.addAll(newBookModels);
        // The sex value is set on the adapter before notifying so rows bind with it.
        newBookAdapter.setSex("0");
        newBookAdapter.notifyDataSetChanged();
    }

    private void initAds2(ArrayList<Ad_appTable> adAppTables) {
        this.adAppTables.clear();
        this.adAppTables.addAll(adAppTables);
        rvAdAdapter.notifyDataSetChanged();
    }

    private void initMainRecommend(ArrayList<BookTable> mainRecommendModels) {
        this.mainRecommendModels.clear();
        this.mainRecommendModels.addAll(mainRecommendModels);
        mainRecommendAdapter.setSex("0");
        mainRecommendAdapter.notifyDataSetChanged();
    }

    private void initChangXiao(ArrayList<BookTable> hotModels) {
        this.hotModels.clear();
        this.hotModels.addAll(hotModels);
        hotAdapter.notifyDataSetChanged();
    }

    /**
     * Creates each empty model list and its adapter and attaches them to their views; the callback
     * later only fills these lists.
     */
    private void initData() {

        recommendModels = new ArrayList<>();
        recommendAdapter = new RecommendAdapter(getContext(), recommendModels);
        gvRecommend.setAdapter(recommendAdapter);

        newBookModels = new ArrayList<>();
        newBookAdapter = new NewBookAdapter(getContext(), newBookModels);
        rvNew.setAdapter(newBookAdapter);

        adAppTables = new ArrayList<>();
        // Both recycler lists use WrapContentLinearLayoutManager, and the second one also turns
        // off its own vertical scrolling.
        rvAd.setHasFixedSize(true);
        WrapContentLinearLayoutManager wclm1 = new WrapContentLinearLayoutManager(getContext());
        rvAd.setLayoutManager(wclm1);
        rvAdAdapter = new RVAdAdapter(adAppTables, getContext());
        rvAd.setAdapter(rvAdAdapter);

        mainRecommendModels = new ArrayList<>();
        rvMainRecommend.setHasFixedSize(true);
        WrapContentLinearLayoutManager wclm2 = new WrapContentLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                // the nested list does not scroll on its own
                return false;
            }
        };
        rvMainRecommend.setLayoutManager(wclm2);
        mainRecommendAdapter = new RVMainRecommendAdapter(mainRecommendModels, getContext());
        rvMainRecommend.setAdapter(mainRecommendAdapter);

        hotModels = new ArrayList<>();
        hotAdapter = new HotAdapter(getContext(), hotModels);
        gvHot.setAdapter(hotAdapter);

    }

    /**
     * Runs after each successful response, so the listeners are set again on every refresh; they
     * read the model fields at tap time and so see the latest data.
     */
    private void initClick() {
        gvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap that arrives while the list is still empty is ignored.
                if (recommendModels == null || recommendModels.size() == 0) {
                    return;
                }
                BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(recommendModels.get(position).title, recommendModels.get(position).id, "0");
                startActivityWithFragment(bookDetailTotalFragment);
            }
        });

        rvNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions 0 and 1 (the list's header and the adapter's header row) and the footer
                // after the books are not books, so a position maps to newBookModels[position - 2].
                // For example, position 2 opens the first book.
                if (position < 2 || position - 2 >= newBookModels.size()) {
                    return;
                }
                BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(newBookModels.get(position - 2).title, newBookModels.get(position - 2).id, "0");
                startActivityWithFragment(bookDetailTotalFragment);
            }
        });

        newBookAdapter.setOnMoreRecyclerViewListener(new NewBookAdapter.OnMoreRecyclerViewListener() {
            @Override
            public void onMore(int position) {
                // Opens the same destination as the rl_new_more row, taking the title from the
                // stored response.
                CategoryBangFragment categoryBangFragment = CategoryBangFragment.newInstance(indexGetResponse.data.news_list.text, "", "end");
                startActivityWithFragment(categoryBangFragment);
            }
        });

        rvAdAdapter.setOnRecyclerViewListener(new RVAdAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int index) {
                // Index comes from RVAdAdapter and maps straight into adAppTables, the list that
                // adapter was built with.
                commonSwitch(adAppTables.get(index));
            }
        });

        mainRecommendAdapter.setOnRecyclerViewListener(new RVMainRecommendAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int index) {
                BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(mainRecommendModels.get(index).title, mainRecommendModels.get(index).id, "0");
                startActivityWithFragment(bookDetailTotalFragment);
            }
        });

        gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(hotModels.get(position).title, hotModels.get(position).id, "0");
                startActivityWithFragment(bookDetailTotalFragment);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields; the model lists and adapters are dropped later in
        // onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Each case walks response, data and section, returning at the first null, so a tap before
        // the first response or on a missing section does nothing.
        IndexGetData data;
        Index_bookData index_bookData;
        CategoryBangFragment categoryBangFragment;
        switch (v.getId()) {
            case R.id.rl_recommend_more:
                if (indexGetResponse == null) {
                    return;
                }
                data = indexGetResponse.data;
                if (data == null) {
                    return;
                }
                index_bookData = data.hots_list;
                if (index_bookData == null) {
                    return;
                }
                // The third argument differs per row: "end" for the recommend and new rows, "favs"
                // for main recommend and "hits" for hot.
                categoryBangFragment = CategoryBangFragment.newInstance(index_bookData.text, "", "end");
                startActivityWithFragment(categoryBangFragment);
                break;
            case R.id.rl_new_more:
                if (indexGetResponse == null) {
                    return;
                }
                data = indexGetResponse.data;
                if (data == null) {
                    return;
                }
                index_bookData = data.news_list;
                if (index_bookData == null) {
                    return;
                }
                categoryBangFragment = CategoryBangFragment.newInstance(index_bookData.text, "", "end");
                startActivityWithFragment(categoryBangFragment);
                break;
            case R.id.rl_main_recommend_more:
                if (indexGetResponse == null) {
                    return;
                }
                data = indexGetResponse.data;
                if (data == null) {
                    return;
                }
                index_bookData = data.best_list;
                if (index_bookData == null) {
                    return;
                }
                categoryBangFragment = CategoryBangFragment.newInstance(index_bookData.text, "", "favs");
                startActivityWithFragment(categoryBangFragment);
                break;
            case R.id.rl_hot_more:
                if (indexGetResponse == null) {
                    return;
                }
                data = indexGetResponse.data;
                if (data == null) {
                    return;
                }
                index_bookData = data.changxiao_list;
                if (index_bookData == null) {
                    return;
                }
                categoryBangFragment = CategoryBangFragment.newInstance(index_bookData.text, "", "hits");
                startActivityWithFragment(categoryBangFragment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Outstanding requests are cancelled before the adapters, model lists and stored request
        // and response are set to null.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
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
    public void callback(JSONObject json) {
        // When the activity is gone or finishing, the callback cancels pending requests and
        // returns without touching the dialog or any view.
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
        if (myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // The response is stored before the view check, whatever its status, so the "more" rows
        // read whatever came last.
        indexGetResponse = new IndexGetResponse(json);
        if (getView() == null) {
            return;
        }
        // Only status "1" updates the sections and listeners; any other status leaves the previous
        // content on screen.
        if (indexGetResponse.status.equals("1")) {
            initUI(indexGetResponse);
            initClick();
        }
        // Runs for any status once a view exists, so a pull refresh always ends when a response
        // arrives.
        ptrlSv.finishRefresh();
    }


    @Override
    public void refresh() {
        // A new request object with the same sex is sent, and its result arrives through callback
        // like the first load.
        indexGetRequest = new IndexGetRequest();
        indexGetRequest.sex = "0";
        apiClient.doIndexGet(indexGetRequest, this);
    }

    @Override
    public void loadMore() {

    }
}
