/*
 * Builds a book home page that requests index data with sex set to "0" and fills an ad slider, an
 * ad list and four book sections from the reply. onCreateView binds the views, creates every list
 * and adapter through initData, shows a wait dialog and sends the request. callback parses the
 * reply, dismisses the dialog and, only when status is "1", lets initUI copy each list into its
 * adapter's backing list and initClick attach item listeners. A pull-down refresh sends the same
 * request again, and the same callback ends the refresh. Ad taps go through commonSwitch, book
 * taps open a detail screen, and the "more" rows open a category list once a reply has been
 * stored.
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
import com.lanlevel.app.adapter.home.user.choose.LijianAdapter;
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
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.MyRecyclerView2;
import com.lanlevel.app.view.abview.AbOnItemClickListener;
import com.lanlevel.app.view.abview.AbSlidingPlayView;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements ApiClient.OnSuccessListener so callback receives the index reply, and
 * BaseRefreshListener so the pull-to-refresh layout can call refresh and loadMore. onClick
 * overrides a click handler from the supertype, which is why each "more" row can register this
 * fragment as its listener.
 */
public class NewGirlChooseFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, BaseRefreshListener {

    /**
     * Bundle keys shared by newInstance and onCreate; changing the key on one side only would
     * leave mParam1 and mParam2 null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private Unbinder unbinder;

    /**
     * Created and shown in onCreateView before the first request; callback dismisses it only while
     * it is showing, so a later refresh reply does not touch it again.
     */
    MyProgressDialog2 myProgressDialog;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_recommend_more)
    TextView tvRecommendMore;
    @BindView(R.id.iv_recommend_right)
    ImageView ivRecommendRight;
    @BindView(R.id.rl_recommend_more)
    RelativeLayout rlRecommendMore;
    @BindView(R.id.gv_recommend)
    MyGridView gvRecommend;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_new_more)
    TextView tvNewMore;
    @BindView(R.id.iv_new_right)
    ImageView ivNewRight;
    @BindView(R.id.rl_new_more)
    RelativeLayout rlNewMore;
    @BindView(R.id.rv_new)
    MyRecyclerView2 rvNew;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.ab_sliding_play_view)
    AbSlidingPlayView abSlidingPlayView;
    @BindView(R.id.rv_ad)
    MyRecyclerView2 rvAd;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.tv_main_recommend)
    TextView tvMainRecommend;
    @BindView(R.id.tv_main_recommend_more)
    TextView tvMainRecommendMore;
    @BindView(R.id.iv_main_recommend_right)
    ImageView ivMainRecommendRight;
    @BindView(R.id.rl_main_recommend_more)
    RelativeLayout rlMainRecommendMore;
    @BindView(R.id.rv_main_recommend)
    MyRecyclerView2 rvMainRecommend;
    @BindView(R.id.ll_main_recommend)
    LinearLayout llMainRecommend;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_hot_more)
    TextView tvHotMore;
    @BindView(R.id.iv_hot_right)
    ImageView ivHotRight;
    @BindView(R.id.rl_hot_more)
    RelativeLayout rlHotMore;
    @BindView(R.id.ll_changxiao)
    LinearLayout llChangxiao;
    @BindView(R.id.gv_hot)
    MyGridView gvHot;
    /**
     * Load-more is switched off in initPtr, and callback calls finishRefresh after every reply
     * that reaches it while the view still exists.
     */
    @BindView(R.id.ptr_line_sv)
    PullToRefreshLayout ptrlSv;

    /**
     * Stores both strings in the argument Bundle, which the framework keeps when it re-creates the
     * fragment, instead of passing them to the constructor.
     */
    public static NewGirlChooseFragment newInstance(String param1, String param2) {
        NewGirlChooseFragment fragment = new NewGirlChooseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public NewGirlChooseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor; both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newgirl_choose, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initData must run before the request is sent because initUI writes into the lists and
        // adapters it creates; initClick is not called here because it only runs once a good reply
        // arrives.
        initPtr();
        initData();
        // The four "more" rows share onClick, which tells them apart by view id.
        rlRecommendMore.setOnClickListener(this);
        rlNewMore.setOnClickListener(this);
        rlMainRecommendMore.setOnClickListener(this);
        rlHotMore.setOnClickListener(this);
        // callback is the only place that dismisses this dialog.
        myProgressDialog = new MyProgressDialog2(getContext(), "请稍候");
        myProgressDialog.show();

        // request
        indexGetRequest = new IndexGetRequest();
        // Sex "0" is sent both here and in refresh, so both requests ask for the same index.
        indexGetRequest.sex = "0";
        apiClient.doIndexGet(indexGetRequest, this);
        return view;
    }

    private void initPtr() {
        // Only pull-down refresh is used, so loadMore stays empty.
        ptrlSv.setCanLoadMore(false);
        ptrlSv.setRefreshListener(this);
    }

    /**
     * Every section follows the same rule. If its list is null or empty, the whole block is hidden
     * with GONE. Otherwise the list is copied in, the heading text from the reply is set and the
     * block is shown, so a block hidden by one reply shows again after a refresh that has data.
     */
    private void initUI(IndexGetResponse indexGetResponse) {
        // 广告1
        ArrayList<Ad_appTable> ads = indexGetResponse.data.ad_list1;
        if (null == ads || ads.size() == 0) {
            rlAd.setVisibility(View.GONE);
        } else {
            // ad_list1 feeds the sliding banner, and rlAd is the block that wraps it.
            initAds(indexGetResponse.data.ad_list1);

            rlAd.setVisibility(View.VISIBLE);
        }
        // 广告2
        ads = indexGetResponse.data.ad_list2;
        if (null == ads || ads.size() == 0) {
            rvAd.setVisibility(View.GONE);
        } else {
            // ad_list2 feeds the vertical ad RecyclerView, which is hidden on its own rather than
            // through rlAd.
            initAds2(indexGetResponse.data.ad_list2);

            rvAd.setVisibility(View.VISIBLE);
        }
        // 热销
        ArrayList<BookTable> recommends = indexGetResponse.data.hots_list.list;
        if (null == recommends || recommends.size() == 0) {
            llRecommend.setVisibility(View.GONE);
        } else {
            initRecommends(indexGetResponse.data.hots_list.list);
            tvRecommend.setText(indexGetResponse.data.hots_list.text);
            llRecommend.setVisibility(View.VISIBLE);
        }
        // 最新上架
        ArrayList<BookTable> newBooks = indexGetResponse.data.news_list.list;
        if (null == newBooks || newBooks.size() == 0) {
            llNew.setVisibility(View.GONE);
        } else {
            initNews(indexGetResponse.data.news_list.list);
            tvNew.setText(indexGetResponse.data.news_list.text);
            llNew.setVisibility(View.VISIBLE);
        }
        // 重磅推荐
        ArrayList<BookTable> bestLists = indexGetResponse.data.best_list.list;
        if (null == bestLists || bestLists.size() == 0) {
            llMainRecommend.setVisibility(View.GONE);
        } else {
            initMainRecommend(indexGetResponse.data.best_list.list);
            tvMainRecommend.setText(indexGetResponse.data.best_list.text);
            llMainRecommend.setVisibility(View.VISIBLE);
        }
        // 畅销
        ArrayList<BookTable> changXiaoes = indexGetResponse.data.changxiao_list.list;
        if (null == changXiaoes || changXiaoes.size() == 0) {
            llChangxiao.setVisibility(View.GONE);
        } else {
            initChangXiao(indexGetResponse.data.changxiao_list.list);
            // The changxiao list fills the block whose heading is tvHot and whose grid is gvHot;
            // rl_hot_more in onClick opens that same list.
            tvHot.setText(indexGetResponse.data.changxiao_list.text);
            llChangxiao.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Banner pages, rebuilt from scratch on each initAds call.
     */
    ArrayList<View> allListAbSlidingPlayView;

    /**
     * Rebuilds the banner: old pages are removed, one page per ad is inflated from item_vp, and
     * play starts. The ad list is final so the click listener can map a page position straight to
     * ad.get(position). For example, with three ads a tap on position 2 calls commonSwitch on the
     * third ad.
     */
    private void initAds(final ArrayList<Ad_appTable> ad) {
        //设置播放方式
        abSlidingPlayView.setPlayType(1);
        //设置底部的小圆点图片的位置
        abSlidingPlayView.setPageLineHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        // Without this, pages from an earlier reply would stay alongside the new ones after a
        // refresh.
        if (abSlidingPlayView.getCount() > 0) {
            abSlidingPlayView.removeAllViews();
        }
        if (allListAbSlidingPlayView != null) {
            allListAbSlidingPlayView.clear();
            allListAbSlidingPlayView = null;
        }
        allListAbSlidingPlayView = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        String img_url;
        int size = ad.size();
        for (int i = 0; i < size; i++) {
            // 循环设置广告图片
            img_url = ad.get(i).img;
            View view = inflater.inflate(R.layout.item_vp, null);
            ImageView imageView = view.findViewById(R.id.iv_1);

            // A null or empty image url leaves the inflated page with its layout's default image.
            if (!TextUtils.isEmpty(img_url)) {
                CommonUtil.loadImage(imageView, img_url);
            }
            allListAbSlidingPlayView.add(view);
        }

        abSlidingPlayView.addViews(allListAbSlidingPlayView);
        abSlidingPlayView.startPlay();
        abSlidingPlayView.setOnItemClickListener(new AbOnItemClickListener() {
            @Override
            public void onClick(int position) {
                commonSwitch(ad.get(position));
            }
        });
    }

    /**
     * Replaces the contents of adAppTables in place rather than assigning a new list, because
     * rvAdAdapter was built on that same list object in initData; notifyDataSetChanged then
     * redraws it.
     */
    private void initAds2(final ArrayList<Ad_appTable> ad) {
        adAppTables.clear();
        adAppTables.addAll(ad);
        rvAdAdapter.notifyDataSetChanged();
    }


    /**
     * Routes an ad tap by its app_type string. html, keywords, cate_id and book_id open a screen
     * built from the ad's name and content. sign, pays and salay first ask UserController and open
     * the pre-login screen if the user is not ready. Any other type does nothing.
     */
    private void commonSwitch(Ad_appTable ad_appTable) {
        switch (ad_appTable.app_type) {
            case "html":
                startActivityWithFragment(WebViewFragment.newInstance(ad_appTable.name, ad_appTable.content, "1"));
                break;
            case "keywords":
                startActivityWithFragment(SearchFragment.newInstance(ad_appTable.content, "2"));
                break;
            case "cate_id":
                startActivityWithFragment(CategoryChannelFragment.newInstance(ad_appTable.name, ad_appTable.content));
                break;
            case "book_id":
                startActivityWithFragment(BookDetailTotalFragment.newInstance(ad_appTable.name, ad_appTable.content, "0"));
                break;
            case "sign":
                if (!UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(UserPreLoginFragment.newInstance());
                } else {
                    startActivityWithFragment(UserSignFragment.newInstance(null, null));
                }
                break;
            case "pays":
                if (!UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(UserPreLoginFragment.newInstance());
                } else {
                    // This is the only case that starts an Activity directly instead of going
                    // through startActivityWithFragment; it passes an empty mParam2 extra.
                    Intent intent = new Intent(getActivity(), TestChargeActivity.class);
                    intent.putExtra("mParam2", "");
                    startActivity(intent);
                }
                break;
            case "salay":
                if (!UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(UserPreLoginFragment.newInstance());
                } else {
                    startActivityWithFragment(UserSalaryFragment.newInstance(null, null));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Uses the same in-place pattern as initAds2; these four methods differ only in which list and
     * adapter pair they refill.
     */
    private void initRecommends(ArrayList<BookTable> books) {
        recommendModels.clear();
        recommendModels.addAll(books);
        recommendAdapter.notifyDataSetChanged();
    }

    private void initNews(ArrayList<BookTable> books) {
        newBookModels.clear();
        newBookModels.addAll(books);
        newBookAdapter.notifyDataSetChanged();
    }

    private void initMainRecommend(ArrayList<BookTable> books) {
        mainRecommendModels.clear();
        mainRecommendModels.addAll(books);
        mainRecommendAdapter.notifyDataSetChanged();
    }

    private void initChangXiao(ArrayList<BookTable> books) {
        hotModels.clear();
        hotModels.addAll(books);
        hotAdapter.notifyDataSetChanged();
    }

    /**
     * Creates each list and its adapter once per view and pairs them, so later updates only need
     * clear, addAll and notify. The two grids use adapters that take the context first, and the
     * three RecyclerViews each get a WrapContentLinearLayoutManager.
     */
    private void initData() {
        recommendModels = new ArrayList<>();
        recommendAdapter = new RecommendAdapter(getContext(), recommendModels);
        gvRecommend.setAdapter(recommendAdapter);

        newBookModels = new ArrayList<>();
        rvNew.setHasFixedSize(true);
        // Vertical scrolling is turned off for the new-books and main-recommend lists so they do
        // not scroll inside the outer pull-to-refresh view; the ad list keeps the default manager.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvNew.setLayoutManager(linearLayoutManager);
        newBookAdapter = new RVMainRecommendAdapter(newBookModels, getContext());
        rvNew.setAdapter(newBookAdapter);

        adAppTables = new ArrayList<>();
        rvAd.setHasFixedSize(true);
        // The variable is reused, but each RecyclerView gets its own manager instance, since one
        // LayoutManager cannot be attached to two RecyclerViews.
        linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        rvAd.setLayoutManager(linearLayoutManager);
        rvAdAdapter = new RVAdAdapter(adAppTables, getContext());
        rvAd.setAdapter(rvAdAdapter);

        mainRecommendModels = new ArrayList<>();
        rvMainRecommend.setHasFixedSize(true);
        linearLayoutManager = new WrapContentLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvMainRecommend.setLayoutManager(linearLayoutManager);
        mainRecommendAdapter = new LijianAdapter(mainRecommendModels, getContext());
        rvMainRecommend.setAdapter(mainRecommendAdapter);

        hotModels = new ArrayList<>();
        hotAdapter = new HotAdapter(getContext(), hotModels);
        gvHot.setAdapter(hotAdapter);
    }

    /**
     * Attaches item listeners after a good reply and runs again on every successful refresh,
     * setting the listeners anew. Book taps open BookDetailTotalFragment with the book's title, id
     * and "0"; ad-list taps go through commonSwitch.
     */
    private void initClick() {
        gvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid listeners ignore taps when the list is empty or the position is past
                // its end.
                if (null == recommendModels || recommendModels.size() == 0 || position >= recommendModels.size()) {
                    return;
                }
                BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance(recommendModels.get(position).title, recommendModels.get(position).id, "0");
                startActivityWithFragment(fragment);
            }
        });

        newBookAdapter.setOnRecyclerViewListener(new RVMainRecommendAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance(newBookModels.get(position).title, newBookModels.get(position).id, "0");
                startActivityWithFragment(fragment);
            }
        });

        mainRecommendAdapter.setOnRecyclerViewListener(new LijianAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance(mainRecommendModels.get(position).title, mainRecommendModels.get(position).id, "0");
                startActivityWithFragment(fragment);
            }
        });

        gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null == hotModels || hotModels.size() == 0 || position >= hotModels.size()) {
                    return;
                }
                BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance(hotModels.get(position).title, hotModels.get(position).id, "0");
                startActivityWithFragment(fragment);
            }
        });

        rvAdAdapter.setOnRecyclerViewListener(new RVAdAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                commonSwitch(adAppTables.get(position));
            }
        });
    }

    /**
     * Unbinding clears the view references; a reply that arrives after this is stopped by the
     * getView check in callback.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Handles the four "more" rows. Each case returns quietly unless a reply, its data and the
     * matching section are all present. It then opens CategoryBangFragment with the section
     * heading, an empty second argument and a key: "end" for hots and news, "favs" for best,
     * "hits" for changxiao. For example, tapping rl_hot_more after a reply opens the list titled
     * changxiao_list.text with "hits".
     */
    @Override
    public void onClick(View v) {
        CategoryBangFragment fragment;
        switch (v.getId()) {
            case R.id.rl_recommend_more:
                if (null == indexGetResponse) {
                    return;
                }
                IndexGetData data = indexGetResponse.data;
                if (null == data) {
                    return;
                }
                Index_bookData hots_list = data.hots_list;
                if (null == hots_list) {
                    return;
                }
                fragment = CategoryBangFragment.newInstance(hots_list.text, "", "end");
                startActivityWithFragment(fragment);
                break;
            case R.id.rl_new_more:
                if (null == indexGetResponse) {
                    return;
                }
                data = indexGetResponse.data;
                if (null == data) {
                    return;
                }
                Index_bookData news_list = data.news_list;
                if (null == news_list) {
                    return;
                }
                fragment = CategoryBangFragment.newInstance(news_list.text, "", "end");
                startActivityWithFragment(fragment);
                break;
            case R.id.rl_main_recommend_more:
                if (null == indexGetResponse) {
                    return;
                }
                data = indexGetResponse.data;
                if (null == data) {
                    return;
                }
                Index_bookData best_list = data.best_list;
                if (null == best_list) {
                    return;
                }
                fragment = CategoryBangFragment.newInstance(best_list.text, "", "favs");
                startActivityWithFragment(fragment);
                break;
            case R.id.rl_hot_more:
                if (null == indexGetResponse) {
                    return;
                }
                data = indexGetResponse.data;
                if (null == data) {
                    return;
                }
                Index_bookData changxiao_list = data.changxiao_list;
                if (null == changxiao_list) {
                    return;
                }
                fragment = CategoryBangFragment.newInstance(changxiao_list.text, "", "hits");
                startActivityWithFragment(fragment);
                break;
            default:
                break;
        }
    }

    /**
     * Cancels outstanding requests so no callback lands after destruction, then drops the
     * references to the adapters, lists, params and last reply.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != apiClient) {
            apiClient.cancelRequests();
        }
        recommendAdapter = null;
        recommendModels = null;
        newBookAdapter = null;
        newBookModels = null;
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

    /**
     * indexGetResponse holds the last parsed reply; callback sets it and onClick reads it, so the
     * "more" rows do nothing until a reply has arrived.
     */
    IndexGetRequest indexGetRequest;
    IndexGetResponse indexGetResponse;
    /**
     * Each adapter below is bound to the list declared right after it; initData creates both, and
     * the init methods refill the list in place.
     */
    RecommendAdapter recommendAdapter;
    ArrayList<BookTable> recommendModels;
    RVMainRecommendAdapter newBookAdapter;
    ArrayList<BookTable> newBookModels;
    RVAdAdapter rvAdAdapter;
    ArrayList<Ad_appTable> adAppTables;
    LijianAdapter mainRecommendAdapter;
    ArrayList<BookTable> mainRecommendModels;
    HotAdapter hotAdapter;
    ArrayList<BookTable> hotModels;

    /**
     * Handles every index reply, both from the first load and from refresh.
     */
    @Override
    public void callback(JSONObject jsonObject) {
        // When the fragment is detached or its Activity is finishing, pending requests are
        // cancelled and the reply is dropped, leaving the dialog and the refresh state as they
        // are.
        if (null == getActivity()) {
            if (null != apiClient) {
                apiClient.cancelRequests();
            }
            return;
        }
        if (getActivity().isFinishing()) {
            if (null != apiClient) {
                apiClient.cancelRequests();
            }
            return;
        }
        if (myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }

        // Stored before the view check so the latest reply is kept even when there is no view to
        // fill.
        indexGetResponse = new IndexGetResponse(jsonObject);
        if (getView() == null) {
            return;
        }
        // Only status "1" updates the sections and listeners; any other status leaves the earlier
        // content on screen, but the refresh is still ended below.
        if (indexGetResponse.status.equals("1")) {
            initUI(indexGetResponse);
            initClick();
        }
        // Ends the pull-down animation for both the first load and a refresh.
        ptrlSv.finishRefresh();
    }

    @Override
    public void refresh() {
        indexGetRequest = new IndexGetRequest();
        indexGetRequest.sex = "0";
        apiClient.doIndexGet(indexGetRequest, this);
    }

    @Override
    public void loadMore() {

    }
}
