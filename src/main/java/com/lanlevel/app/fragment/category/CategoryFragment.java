/*
 * Shows the book category screen: a header grid of entries plus separate boy and girl channel
 * grids, each backed by a list that the fragment owns and shares with its adapter. onCreateView
 * binds the views, shows a loading dialog, builds the empty lists and adapters, and then sends a
 * category list request. callback parses the reply and, when the status is "1", initUI refills the
 * lists in place and notifies the adapters. Tapping a grid cell opens a ranking or channel
 * fragment for that entry, and the search icon opens a search fragment. onDestroyView releases the
 * view bindings, and onDestroy cancels requests and drops the data.
 */
package com.lanlevel.app.fragment.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.Text_arrayData;
import com.quanenor.api.request.BookCate_listRequest;
import com.quanenor.api.response.BookCate_listResponse;
import com.quanenor.api.table.Book_cateTable;
import com.lanlevel.app.R;
import com.lanlevel.app.adapter.home.user.category.CateHeadAdapter;
import com.lanlevel.app.adapter.home.user.category.ChannelBoyAdapter;
import com.lanlevel.app.adapter.home.user.category.ChannelGirlAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.MyProgressDialog2;

import java.util.ArrayList;

import org.json.JSONObject;

public class CategoryFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the fragment arguments in onCreate; both stay null when no arguments were
     * supplied.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the annotated
     * view fields below are only valid between those two calls.
     */
    private Unbinder unbinder;

    @BindView(R.id.gv_cate_head)
    MyGridView gvCateHead;
    @BindView(R.id.tv_girl_channel)
    TextView tvGirlChannel;
    @BindView(R.id.tv_boy_channel)
    TextView tvBoyChannel;
    @BindView(R.id.gv_girl_channel)
    MyGridView gvGirlChannel;
    @BindView(R.id.gv_boy_channel)
    MyGridView gvBoyChannel;
    @BindView(R.id.topMenuTextTitle)
    TextView topMenuTextTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.product_detail_top_layout)
    RelativeLayout productDetailTopLayout;

    /**
     * Each list is created once in initData and handed to its adapter, so initUI must change it in
     * place rather than assign a new list, or the grid would keep showing the old one.
     */
    ArrayList<Text_arrayData> text_arrayDatas;
    CateHeadAdapter cateHeadAdapter;
    ArrayList<Book_cateTable> boyCategoryModels;
    ChannelBoyAdapter channelBoyAdapter;
    ArrayList<Book_cateTable> girlCategoryModels;
    ChannelGirlAdapter channelGirlAdapter;

    private BookCate_listRequest bookCateListRequest;
    private BookCate_listResponse bookCateListResponse;

    public CategoryFragment() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // Binding must come before initData, which sets adapters on the grid fields filled in
        // here.
        unbinder = ButterKnife.bind(this,view);

        // myProgressDialog and apiClient come from BaseFrameFragment; the dialog stays up until
        // callback dismisses it.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.loading));
        myProgressDialog.show();

        // initData runs before the request is sent because callback, through initUI, writes into
        // the lists and adapters it creates.
        initData();

        bookCateListRequest = new BookCate_listRequest();
        apiClient.doBookCate_list(bookCateListRequest, this);

        return view;
    }

    /**
     * A null or empty list in the response leaves that grid's current contents untouched. For
     * example, if nv_list arrives empty, the girl grid keeps whatever it showed before, which on
     * first load is nothing.
     */
    private void initUI(BookCate_listResponse bookCateListResponse) {

        // The local shadows the field of the same name; the field is the adapter's list and is the
        // one cleared and refilled.
        ArrayList<Text_arrayData> text_arrayDatas = bookCateListResponse.data.text_array;
        if (text_arrayDatas != null && text_arrayDatas.size() != 0) {
            this.text_arrayDatas.clear();
            this.text_arrayDatas.addAll(bookCateListResponse.data.text_array);
            cateHeadAdapter.notifyDataSetChanged();
        }

        ArrayList<Book_cateTable> boyCategoryModels = bookCateListResponse.data.nan_list;
        if (boyCategoryModels != null && boyCategoryModels.size() != 0) {
            this.boyCategoryModels.clear();
            this.boyCategoryModels.addAll(bookCateListResponse.data.nan_list);
            channelBoyAdapter.notifyDataSetChanged();
        }

        ArrayList<Book_cateTable> girlCategoryModels = bookCateListResponse.data.nv_list;
        if (girlCategoryModels != null && girlCategoryModels.size() != 0) {
            this.girlCategoryModels.clear();
            this.girlCategoryModels.addAll(bookCateListResponse.data.nv_list);
            channelGirlAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        text_arrayDatas = new ArrayList<>();
        cateHeadAdapter = new CateHeadAdapter(getContext(), text_arrayDatas);
        gvCateHead.setAdapter(cateHeadAdapter);

        boyCategoryModels = new ArrayList<>();
        channelBoyAdapter = new ChannelBoyAdapter(getContext(), boyCategoryModels);
        gvBoyChannel.setAdapter(channelBoyAdapter);

        girlCategoryModels = new ArrayList<>();
        channelGirlAdapter = new ChannelGirlAdapter(getContext(), girlCategoryModels);
        gvGirlChannel.setAdapter(channelGirlAdapter);

        gvCateHead.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter renders, so the tapped cell's name
                // and type are passed along with an empty second argument.
                CategoryBangFragment fragment = CategoryBangFragment.newInstance(text_arrayDatas.get(position).name,"", text_arrayDatas.get(position).type);
                startActivityWithFragment(fragment);
            }
        });

        gvGirlChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the channel screen with the tapped girl category's name and id; the boy
                // grid below does the same with its own list.
                CategoryChannelFragment fragment
                        = CategoryChannelFragment.newInstance(girlCategoryModels.get(position).name,girlCategoryModels.get(position).id);
                startActivityWithFragment(fragment);
            }
        });

        gvBoyChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryChannelFragment fragment
                        = CategoryChannelFragment.newInstance(boyCategoryModels.get(position).name,boyCategoryModels.get(position).id);
                startActivityWithFragment(fragment);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * ButterKnife routes taps on the search icon here through the binding's debouncing listener.
     */
    @OnClick(R.id.iv_search)
    public void onClick() {
        SearchFragment fragment
                = SearchFragment.newInstance("","");
        startActivityWithFragment(fragment);
    }


    /**
     * Receives the JSON reply that apiClient delivers to this listener for the request sent in
     * onCreateView.
     */
    @Override
    public void callback(JSONObject jsonObject) {
        // If the fragment is detached or its activity is finishing, pending requests are cancelled
        // and the reply is dropped, so the dialog and adapters are not touched after the screen is
        // gone.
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

        bookCateListResponse = new BookCate_listResponse(jsonObject);
        // Only status "1" updates the grids; any other status dismisses the dialog and leaves the
        // grids as they were.
        if (bookCateListResponse.status.equals("1")) {
            initUI(bookCateListResponse);
        }
    }





    /**
     * Runs after onDestroyView. Cancelling here stops a late callback, and the fields are nulled
     * so the fragment no longer holds the lists, adapters or response.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (apiClient != null) {
            apiClient.cancelRequests();
        }

        mParam1 = null;
        mParam2 = null;
        text_arrayDatas = null;
        cateHeadAdapter = null;
        boyCategoryModels = null;
        channelBoyAdapter = null;
        girlCategoryModels = null;
        channelGirlAdapter = null;
        bookCateListRequest = null;
        bookCateListResponse = null;
        System.gc();
    }


}
