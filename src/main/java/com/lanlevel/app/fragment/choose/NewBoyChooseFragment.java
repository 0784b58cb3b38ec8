/*
 * Builds a book home screen from one index request sent with sex "1": a sliding banner, a vertical
 * ad list and four book sections, each with a "more" row. onCreateView binds the views, creates
 * the empty lists and adapters in initData, then sends the request. callback parses the JSON into
 * an IndexGetResponse, shows or hides each section in initUI, and wires item taps in initClick.
 * Pull-to-refresh sends the same request through the same callback. The adapters keep references
 * to the list fields, so each section is refilled in place, and banner and ad taps go through
 * commonSwitch.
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
 * 男生选项
 */
public class NewBoyChooseFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener,
        BaseRefreshListener{
    /**
     * Bundle keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Unbinder unbinder;

    /**
     * Outer pull container. Only refresh is enabled (see initPtr), so refresh() is the sole entry
     * from it.
     */
    @BindView(R.id.ptrl_sv)
    PullToRefreshLayout ptrlSv;

    @BindView(R.id.gv_recommend)
    MyGridView gvRecommend;

    @BindView(R.id.gv_hot)
    MyGridView gvHot;

    /**
     * The four "more" rows below all have this fragment as click listener and are told apart by
     * view id in onClick.
     */
    @BindView(R.id.rl_recommend_more)
    RelativeLayout rlRecommendMore;
    @BindView(R.id.iv_recommend_right)
    ImageView ivRecommendRight;
    @BindView(R.id.tv_recommend_more)
    TextView tvRecommendMore;

    @BindView(R.id.rl_new_more)
    RelativeLayout rlNewMore;
    @BindView(R.id.iv_new_right)
    ImageView ivNewRight;
    @BindView(R.id.tv_new_more)
    TextView tvNewMore;

    @BindView(R.id.rl_main_recommend_more)
    RelativeLayout rlMainRecommendMore;
    @BindView(R.id.iv_main_recommend_right)
    ImageView ivMainRecommendRight;
    @BindView(R.id.tv_main_recommend_more)
    TextView tvMainRecommendMore;

    @BindView(R.id.rl_hot_more)
    RelativeLayout rlHotMore;
    @BindView(R.id.iv_hot_right)
    ImageView ivHotRight;
    @BindView(R.id.tv_hot_more)
    TextView tvHotMore;

    /**
     * Each section container is set to GONE by initUI when its list from the server is null or
     * empty.
     */
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;

    @BindView(R.id.ll_main_recommend)
    LinearLayout llMainRecommend;
    @BindView(R.id.tv_main_recommend)
    TextView tvMainRecommend;

    @BindView(R.id.ll_changxiao)
    LinearLayout llChangxiao;
    @BindView(R.id.tv_hot)
    TextView tvHot;

    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.tv_new)
    TextView tvNew;

    /**
     * Wraps the sliding banner. It is visible only when ad_list1 has at least one entry.
     */
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;

    @BindView(R.id.abSlidingPlayView)
    AbSlidingPlayView abSlidingPlayView;

    @BindView(R.id.rv_new)
    MyRecyclerView2 rvNew;

    /**
     * newBookAdapter keeps a reference to newBookModels, so initNews clears and refills that same
     * list instead of assigning a new one. The same holds for every adapter and list pair below.
     */
    RVMainRecommendAdapter newBookAdapter;
    ArrayList<BookTable> newBookModels;

    @BindView(R.id.rv_ad)
    MyRecyclerView2 rvAd;
    RVAdAdapter rvAdAdapter;
    ArrayList<Ad_appTable> adAppTables;

    @BindView(R.id.rv_main_recommend)
    MyRecyclerView2 rvMainRecommend;
    LijianAdapter mainRecommendAdapter;
    ArrayList<BookTable> mainRecommendModels;

    RecommendAdapter recommendAdapter;
    ArrayList<BookTable> recommendModels;

    HotAdapter hotAdapter;
    ArrayList<BookTable> hotModels;

    /**
     * Shown only for the first request in onCreateView and dismissed in callback. A pull refresh
     * does not show it again.
     */
    MyProgressDialog2 myProgressDialog;
    IndexGetRequest indexGetRequest;
    /**
     * Last parsed response. It stays null until the first callback, and onClick ignores taps on
     * the "more" rows until then.
     */
    IndexGetResponse indexGetResponse;

    /**
     * Page views handed to the banner. initAds rebuilds it on every successful response.
     */
    ArrayList<View> allListAbSlidingPlayView;

    private String mParam1;
    private String mParam2;


    /**
     * Fragments are re-created by the framework through a public no-argument constructor, so
     * creation goes through newInstance and the Bundle.
     */
    public NewBoyChooseFragment() {

    }

    /**
     * Packs both strings into the arguments Bundle so that they survive re-creation and are read
     * back in onCreate.
     */
    public static NewBoyChooseFragment newInstance(String param1, String param2) {
        NewBoyChooseFragment fragment = new NewBoyChooseFragment();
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
        // getArguments() is null when the fragment was built with the bare constructor rather than
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the view.
        View view=inflater.inflate(R.layout.fragment_newboy_choose_layout,container,false);
        // Binding must come before initPtr and initData, because both dereference the bound views.
        unbinder = ButterKnife.bind(this,view);

        initPtr();

        // The lists and adapters must exist before the request goes out, because callback refills
        // them through initUI.
        initData();

        rlRecommendMore.setOnClickListener(this);
        rlNewMore.setOnClickListener(this);
        rlMainRecommendMore.setOnClickListener(this);
        rlHotMore.setOnClickListener(this);

        // Shown before the request is sent, so callback can dismiss it whatever the response
        // status is.
        myProgressDialog=new MyProgressDialog2(getContext(),"请稍候");
        myProgressDialog.show();

        indexGetRequest=new IndexGetRequest();
        indexGetRequest.sex="1";//男生
        // The answer comes back in callback with this fragment as the success listener.
        apiClient.doIndexGet(indexGetRequest,this);

        return view;
    }

    private void initPtr(){
        // Load-more is turned off, which is why loadMore has no body.
        ptrlSv.setCanLoadMore(false);
        ptrlSv.setRefreshListener(this);
    }

    /**
     * Each block decides one section on its own: an empty or null list hides the section,
     * otherwise its list is refilled and the header takes the server's text. For example, if
     * news_list.list has 0 entries, llNew becomes GONE and tvNew keeps its old text, while the
     * other sections are still filled.
     */
    private void initUI(IndexGetResponse indexGetResponse){

        // ad_list1 feeds the sliding banner and ad_list2 feeds the rvAd list below it.
        if (indexGetResponse.data.ad_list1 == null || indexGetResponse.data.ad_list1.size() == 0) {
            rlAd.setVisibility(View.GONE);
        } else {
            initAds(indexGetResponse.data.ad_list1);
            rlAd.setVisibility(View.VISIBLE);
        }

        if(indexGetResponse.data.ad_list2 == null || indexGetResponse.data.ad_list2.size() == 0){
            rvAd.setVisibility(View.GONE);
        } else {
            initAds2(indexGetResponse.data.ad_list2);
            rvAd.setVisibility(View.VISIBLE);
        }

        if(indexGetResponse.data.hots_list.list == null || indexGetResponse.data.hots_list.list.size() == 0){
            llRecommend.setVisibility(View.GONE);
        } else {
            initRecommends(indexGetResponse.data.hots_list.list);
            // Section headings come from the server payload, not from resources.
            tvRecommend.setText(indexGetResponse.data.hots_list.text);
            llRecommend.setVisibility(View.VISIBLE);
        }

        if(indexGetResponse.data.news_list.list == null || indexGetResponse.data.news_list.list.size() == 0){
            llNew.setVisibility(View.GONE);
        } else{
            initNews(indexGetResponse.data.news_list.list);
            tvNew.setText(indexGetResponse.data.news_list.text);
            llNew.setVisibility(View.VISIBLE);
        }

        if(indexGetResponse.data.best_list.list == null || indexGetResponse.data.best_list.list.size() == 0){
            llMainRecommend.setVisibility(View.GONE);
        } else {
            initMainRecommend(indexGetResponse.data.best_list.list);
            tvMainRecommend.setText(indexGetResponse.data.best_list.text);
            llMainRecommend.setVisibility(View.VISIBLE);
        }

        if(indexGetResponse.data.changxiao_list.list == null || indexGetResponse.data.changxiao_list.list.size() == 0){
            llChangxiao.setVisibility(View.GONE);
        } else {
            initChangXiao(indexGetResponse.data.changxiao_list.list);
            tvHot.setText(indexGetResponse.data.changxiao_list.text);
            llChangxiao.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Rebuilds the banner pages from scratch. Each ad becomes one inflated page, and taps map back
     * to the ad at the same index.
     */
    private void initAds(final ArrayList<Ad_appTable> list) {
        abSlidingPlayView.setPlayType(1);

        //设置圆点指示图标组居中显示
        abSlidingPlayView.setPageLineHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        // On refresh the banner already has pages, so they are removed first to keep old and new
        // pages from piling up.
        if (abSlidingPlayView.getCount() > 0){
            abSlidingPlayView.removeAllViews();
        }

        if (allListAbSlidingPlayView != null){
            allListAbSlidingPlayView.clear();
            allListAbSlidingPlayView = null;
        }

        allListAbSlidingPlayView = new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int count = list.size();
        // One page per ad in list order. For 3 ads, pages 0 to 2 match list.get(0) to list.get(2).
        for (int i = 0; i < count; i++) {

            String img_url = list.get(i).img;

            View playView = inflater.inflate(R.layout.listitem_play,null);

            ImageView imageView = playView.findViewById(R.id.iv_content);

            // An empty URL skips the image load, and the page keeps whatever the item layout shows
            // by default.
            if (!TextUtils.isEmpty(img_url)){
                CommonUtil.loadImage(imageView,img_url);
            }

            allListAbSlidingPlayView.add(playView);
        }
        // Pages are added before startPlay so that playback starts with the full set.
        abSlidingPlayView.addViews(allListAbSlidingPlayView);

        abSlidingPlayView.startPlay();

        // The listener captures this call's list, so a tap uses the ads from the response that
        // built the pages.
        abSlidingPlayView.setOnItemClickListener(new AbOnItemClickListener() {
            @Override
            public void onClick(int position) {
                Ad_appTable ad_appTable = list.get(position);

                commonSwitch(ad_appTable);
            }
        });
    }

    /**
     * Refills the shared adAppTables in place and notifies the adapter. Taps on these rows reach
     * commonSwitch through initClick.
     */
    private void initAds2(final ArrayList<Ad_appTable> list){

        adAppTables.clear();
        adAppTables.addAll(list);

        rvAdAdapter.notifyDataSetChanged();
    }


    /**
     * Chooses a destination from the ad's app_type, and content carries the value for that type
     * (URL, category, keyword or book id). A type not listed matches no case and nothing opens.
     */
    private void commonSwitch(Ad_appTable ad_appTable){
        String appType=ad_appTable.app_type;


        switch (appType) {
            case "html":
                // Passes the ad's name and content plus the flag "1" to the web view screen.
                startActivityWithFragment(WebViewFragment.newInstance(ad_appTable.name, ad_appTable.content, "1"));
                break;
            case "cate_id":
                startActivityWithFragment(CategoryChannelFragment.newInstance(ad_appTable.name, ad_appTable.content));
                break;
            case "keywords":
                startActivityWithFragment(SearchFragment.newInstance(ad_appTable.content, "2"));
                break;
            case "book_id":
                startActivityWithFragment(BookDetailTotalFragment.newInstance(ad_appTable.name,ad_appTable.content,"0"));
                break;
            // The "pays", "sign" and "salay" cases all need a ready user. Otherwise the pre-login
            // screen opens instead of the target.
            case "pays":
                if(!UserController.getInstance().isUserReady())
                    startActivityWithFragment(UserPreLoginFragment.newInstance());
                else {
                    Intent intent=new Intent(getActivity(), TestChargeActivity.class);
                    // The charge activity is started with an empty "mParam2" extra.
                    intent.putExtra("mParam2","");
                    startActivity(intent);
                }
                break;
            case "sign":
                if(!UserController.getInstance().isUserReady())
                    startActivityWithFragment(UserPreLoginFragment.newInstance());
                else
                    startActivityWithFragment(UserSignFragment.newInstance(null,null));
                break;
            case "salay":
                if(!UserController.getInstance().isUserReady())
                    startActivityWithFragment(UserPreLoginFragment.newInstance());
                else
                    startActivityWithFragment(UserSalaryFragment.newInstance(null,null));
                break;
        }
    }

    /**
     * Refills the grid's backing list in place. Replacing recommendModels would leave
     * recommendAdapter showing the old list.
     */
    private void initRecommends(final ArrayList<BookTable> list){
        recommendModels.clear();
        recommendModels.addAll(list);

        recommendAdapter.notifyDataSetChanged();

    }

    /**
     * Same refill-in-place pattern for the recently updated list shown in rvNew.
     */
    private void initNews(final ArrayList<BookTable> list){
        newBookModels.clear();
        newBookModels.addAll(list);

        newBookAdapter.notifyDataSetChanged();

    }

    /**
     * Refills the list behind rvMainRecommend, which shows best_list.
     */
    private void initMainRecommend(final ArrayList<BookTable> list){
        mainRecommendModels.clear();
        mainRecommendModels.addAll(list);
        mainRecommendAdapter.notifyDataSetChanged();
    }

    /**
     * The "changxiao" section uses the hot grid, hotModels and hotAdapter, and its title goes to
     * tvHot.
     */
    private void initChangXiao(final ArrayList<BookTable> list){
        hotModels.clear();
        hotModels.addAll(list);
        hotAdapter.notifyDataSetChanged();
    }

    /**
     * Creates every backing list and adapter once per view creation. All lists start empty and the
     * sections stay blank until initUI fills them.
     */
    private void initData(){
        recommendModels = new ArrayList<>();
        recommendAdapter = new RecommendAdapter(getContext(),recommendModels);
        gvRecommend.setAdapter(recommendAdapter);

        newBookModels = new ArrayList<>();
        // Item changes are not expected to change the RecyclerView's own size.
        rvNew.setHasFixedSize(true);
        // Vertical scrolling is turned off for this list, so the surrounding pull container
        // scrolls the whole page instead.
        WrapContentLinearLayoutManager newBooksLayoutManager = new WrapContentLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvNew.setLayoutManager(newBooksLayoutManager);
        newBookAdapter = new RVMainRecommendAdapter(newBookModels, getContext());
        rvNew.setAdapter(newBookAdapter);


        adAppTables = new ArrayList<>();
        rvAd.setHasFixedSize(true);
        // Unlike rvNew and rvMainRecommend, the ad list keeps the layout manager's default
        // vertical scrolling.
        rvAd.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        rvAdAdapter = new RVAdAdapter(adAppTables, getContext());
        rvAd.setAdapter(rvAdAdapter);



        mainRecommendModels = new ArrayList<>();
        rvMainRecommend.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvMainRecommend.setLayoutManager(layoutManager);
        mainRecommendAdapter = new LijianAdapter(mainRecommendModels, getContext());
        rvMainRecommend.setAdapter(mainRecommendAdapter);

        hotModels = new ArrayList<>();
        hotAdapter = new HotAdapter(getContext(),hotModels);
		gvHot.setAdapter(hotAdapter);


    }

    /**
     * Runs after every successful callback, so the listeners are set again on each refresh. Each
     * one reads the current backing list when the tap happens.
     */
    private void initClick(){
        gvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The range check ignores taps whose position falls outside the current list, for
                // example while it is empty.
                if(recommendModels==null || recommendModels.size()==0 || position>=recommendModels.size())
                    return;

                BookDetailTotalFragment bookDetailFragment = BookDetailTotalFragment.newInstance(
                        recommendModels.get(position).title,
                        recommendModels.get(position).id,
                        "0");

                startActivityWithFragment(bookDetailFragment);
            }
        });

        // The adapter position is used directly as an index into newBookModels.
        newBookAdapter.setOnRecyclerViewListener(new RVMainRecommendAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                BookDetailTotalFragment bookDetailFragment = BookDetailTotalFragment.newInstance(
                        newBookModels.get(position).title,
                        newBookModels.get(position).id,
                        "0");

                startActivityWithFragment(bookDetailFragment);
            }
        });

        mainRecommendAdapter.setOnRecyclerViewListener(new LijianAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                BookDetailTotalFragment bookDetailFragment = BookDetailTotalFragment.newInstance(
                        mainRecommendModels.get(position).title,
                        mainRecommendModels.get(position).id,
                        "0");

                startActivityWithFragment(bookDetailFragment);
            }
        });


        gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(hotModels==null || hotModels.size()==0 || position>=hotModels.size())
                    return;

                BookDetailTotalFragment bookDetailFragment = BookDetailTotalFragment.newInstance(
                        hotModels.get(position).title,
                        hotModels.get(position).id,
                        "0");

                startActivityWithFragment(bookDetailFragment);
            }
        });

        // Ad rows share the banner's routing through commonSwitch.
        rvAdAdapter.setOnRecyclerViewListener(new RVAdAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                commonSwitch(adAppTables.get(position));
            }
        });
    }

    /**
     * Unbinding releases the view references. Requests are cancelled later, in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Each "more" row opens CategoryBangFragment with the section's server title, an empty second
     * argument and a third value: "end" for recommend and new, "favs" for main recommend, "hits"
     * for hot. Taps before the first response are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case walks response, data, then section, and returns at the first null.
            case R.id.rl_new_more://最近更新
                if(indexGetResponse==null)
                    return;
                IndexGetData data=indexGetResponse.data;
                if(data==null)
                    return;
                Index_bookData news_list=indexGetResponse.data.news_list;
                if(news_list==null)
                    return;
                startActivityWithFragment(CategoryBangFragment.newInstance(news_list.text,"","end"));
                break;
            case R.id.rl_recommend_more:
                if(indexGetResponse == null)
                    return;
                data = indexGetResponse.data;
                if(data == null)
                    return;
                Index_bookData hots_list = indexGetResponse.data.hots_list;
                if(hots_list == null)
                    return;
                startActivityWithFragment(CategoryBangFragment.newInstance(hots_list.text, "", "end"));
                break;

            case R.id.rl_main_recommend_more:
                if(indexGetResponse == null)
                    return;
                data = indexGetResponse.data;
                if(data == null)
                    return;
                Index_bookData best_list = indexGetResponse.data.best_list;
                if(best_list == null)
                    return;
                startActivityWithFragment(CategoryBangFragment.newInstance(best_list.text, "", "favs"));
                break;

            case R.id.rl_hot_more:

                if (indexGetResponse == null) {
                    return;
                }
                data = indexGetResponse.data;
                if (data == null) {
                    return;
                }
                Index_bookData changxiao_list = indexGetResponse.data.changxiao_list;
                if (changxiao_list == null) {
                    return;
                }
                startActivityWithFragment(CategoryBangFragment.newInstance(changxiao_list.text, "", "hits"));

                break;
        }

    }



    /**
     * Pending requests are cancelled so that callback does not run for a destroyed fragment, and
     * the lists, adapters and response are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(apiClient!=null)
            apiClient.cancelRequests();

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
     * Entry point for every index response, both the first one and each refresh. It checks that
     * the activity is still alive, dismisses the dialog, stores the response, and updates the
     * views only when they exist and the status is "1".
     */
    @Override
    public void callback(JSONObject jsonObject){
        // With no activity, the remaining requests are cancelled and nothing else is touched.
        if(getActivity()==null){
            if(apiClient!=null)
                apiClient.cancelRequests();
            return;
        }

        if(getActivity().isFinishing()){
            if(apiClient!=null)
                apiClient.cancelRequests();
            return;
        }

        // The dialog is dismissed before the view check, so it is not left on screen when the view
        // is already gone.
        if(myProgressDialog.isShowing())
            myProgressDialog.dismiss();

        // The response is stored even if the view is gone, so later "more" taps can still read it.
        indexGetResponse=new IndexGetResponse(jsonObject);
        if(getView()==null)
            return;

        // Any status other than "1" leaves the previous content on screen unchanged.
        if(indexGetResponse.status.equals("1")){
            initUI(indexGetResponse);
            initClick();
        }

        // Ends the refresh spinner whether the status was "1" or not, but is skipped when the view
        // is gone.
        ptrlSv.finishRefresh();
    }

    /**
     * Left empty on purpose: initPtr disables load-more, so this is never triggered.
     */
    @Override
    public void loadMore(){

    }

    /**
     * Sends the same request as onCreateView but without the dialog. callback refills the sections
     * and ends the spinner.
     */
    @Override
    public void refresh(){
        indexGetRequest = new IndexGetRequest();
        indexGetRequest.sex = "1";//男生
        apiClient.doIndexGet(indexGetRequest,this);
    }



}
