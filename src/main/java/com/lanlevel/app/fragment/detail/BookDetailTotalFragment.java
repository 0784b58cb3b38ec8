/*
 * Shows one book's detail page and lets the reader add or remove it from the shelf, share it, or
 * open it in the reader. Each onResume shows a wait dialog and requests the book detail. The reply
 * arrives in callback, which fills the header views and hands the same response to the two child
 * pages (detail and comments) in the tabbed ViewPager. The cached response is then read by the
 * shelf toggle, the read button and the collapse listener. EventBus messages close the host
 * activity (DetailFinishEvent) or relabel the comment tab (CommentEvent); the bus is registered in
 * onCreateView and released in onDestroy.
 */
package com.lanlevel.app.fragment.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.BookBatch_delete_favsRequest;
import com.quanenor.api.request.BookDetailRequest;
import com.quanenor.api.request.BookFavsRequest;
import com.quanenor.api.response.BookBatch_delete_favsResponse;
import com.quanenor.api.response.BookDetailResponse;
import com.quanenor.api.response.BookFavsResponse;
import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.Book_itemTable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.activity.StartActivity;
import com.lanlevel.app.adapter.home.user.choose.BookTypeTagAdapter;
import com.lanlevel.app.adapter.home.user.detai.DetailPagerAdapter;
import com.lanlevel.app.common.CommonUtil;
import com.lanlevel.app.event.CommentEvent;
import com.lanlevel.app.event.DetailFinishEvent;
import com.lanlevel.app.event.FinishEvent;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.core.ReadBookActivity;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.fragment.userinfo.UserPreLoginFragment;
import com.lanlevel.app.view.CustomViewPager;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.app.view.evaluate.FlowTagLayout;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own OnSuccessListener, so the book detail reply comes back through callback below;
 * shelf add and remove use separate anonymous listeners.
 */
public class BookDetailTotalFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener {
    /**
     * Bundle keys for the three newInstance arguments; the third one ends up in isRead.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Only handed on to BookCommentFragment as its first argument.
     */
    private String mParam1;
    private String mParam2;//book_id

    BookTypeTagAdapter bookTypeTagAdapter;

    private List<BaseFrameFragment> fragmentList;
    DetailPagerAdapter detailPagerAdapter;

    BookDetailFragment bookDetailFragment;
    BookCommentFragment bookCommentFragment;
    Bitmap bitmap = null;
    private float mCurPosX;
    private float mCurPosY;
    private float mPosX;
    private float mPosY;

    @BindView(R.id.topMenuTextTitle)
    TextView topMenuTextTitle;
    @BindView(R.id.toprightbtn)
    TextView toprightbtn;

    /**
     * The "-1".equals form means a null isRead takes the plain finish path instead of throwing.
     * With "-1" the start screen is launched before finishing, so Back leads there rather than out
     * of the task.
     */
    @OnClick(R.id.ivBack)
    public void onClick(){
        if ("-1".equals(isRead)) {
            StartActivity.startActivity(activity);
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }
    /**
     * Delivered on the main thread, and only while this fragment is registered, between
     * onCreateView and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(DetailFinishEvent detailFinishEvent) {
        getActivity().finish();
    }

    @BindView(R.id.productDetailTopLayout)
    protected RelativeLayout productDetailTopLayout;//顶部条标题、菜单
    @BindView(R.id.ivBack)
    protected ImageView ivBack;

    @BindView(R.id.cotainer)
    protected RelativeLayout cotainer;


    @BindView(R.id.llState)
    protected LinearLayout llState;

    @BindView(R.id.viewBt)
    protected View viewBt;
    @BindView(R.id.tvAddBookshelf)
    protected TextView tvAddBookshelf;
    /**
     * A session is required; without one the login screen opens and nothing is sent. Which request
     * runs depends only on the button's current text: if it equals detail_in_shelf the book is
     * removed, otherwise it is added. initUI and the two reply handlers keep that text in step
     * with the server.
     */
    @OnClick(R.id.tvAddBookshelf)
    public void update(){
        if(TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())){
            startActivityWithFragment(UserPreLoginFragment.newInstance());
            return;
        }
        if(tvAddBookshelf.getText().toString().trim().equals(getContext().getResources().getString(R.string.detail_in_shelf))){
            myProgressDialog.show();
            BookBatch_delete_favsRequest bookBatch_delete_favsRequest=new BookBatch_delete_favsRequest();
            if(bookDetailResponse!=null){
                if(bookDetailResponse.data!=null){
                    if(bookDetailResponse.data.info!=null){
                        if(bookDetailResponse.data.info.id!=null){
                            // The delete call takes the id from the loaded detail reply, so
                            // removal is possible only after callback has stored a response with
                            // data and info.
                            bookBatch_delete_favsRequest.ids=bookDetailResponse.data.info.id;
                            apiClient.doBookBatch_delete_favs(bookBatch_delete_favsRequest, new ApiClient.OnSuccessListener() {
                                @Override
                                public void callback(JSONObject object) {
                                    // Activity已经被销毁
                                    if (null == getActivity()) {
                                        if (null != apiClient) {
                                            apiClient.cancelRequests();
                                        }
                                        return;
                                    }

                                    // Activity正在被销毁
                                    if (getActivity().isFinishing()) {
                                        if (null != apiClient) {
                                            apiClient.cancelRequests();
                                        }
                                        return;
                                    }

                                    if(myProgressDialog.isShowing()){
                                        myProgressDialog.dismiss();
                                    }
                                    BookBatch_delete_favsResponse bookBatch_delete_favsResponse = new BookBatch_delete_favsResponse(object);
                                    // Status "1" means the removal succeeded. The shelf is told to
                                    // reload, the label goes back to the add text, and is_favs is
                                    // set to "0" so the cached response agrees with the button.
                                    if(bookBatch_delete_favsResponse.status.equals("1")){
                                        EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                                        tvAddBookshelf.setText(getContext().getResources().getString(R.string.book_detail_add_bookshelf));
                                        bookDetailResponse.data.info.is_favs="0";
                                    }


                                }
                            });
                        }
                    }
                }
            }

        }else{
            myProgressDialog.show();
            // Unlike removal, adding uses the book id from the arguments, so it works even before
            // the detail reply has arrived.
            bookFavsRequest=new BookFavsRequest();
            bookFavsRequest.book_id=mParam2;
            apiClient.doBookFavs(bookFavsRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject object) {
                    // Activity已经被销毁
                    if (null == getActivity()) {
                        if (null != apiClient) {
                            apiClient.cancelRequests();
                        }
                        return;
                    }

                    // Activity正在被销毁
                    if (getActivity().isFinishing()) {
                        if (null != apiClient) {
                            apiClient.cancelRequests();
                        }
                        return;
                    }

                    if(myProgressDialog.isShowing()){
                        myProgressDialog.dismiss();
                    }
                    BookFavsResponse bookFavsResponse=new BookFavsResponse(object);
                    // On status "1" the toast, the shelf refresh event and the label change mirror
                    // the removal path in reverse.
                    if(bookFavsResponse.status.equals("1")){
                        ToastView.showMessage(getContext(),"加入书架成功");
                        EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                        tvAddBookshelf.setText(getContext().getResources().getString(R.string.detail_in_shelf));
                        // The detail may not have arrived yet; the next detail reply brings is_favs.
                        if(bookDetailResponse!=null){
                            bookDetailResponse.data.info.is_favs="1";
                        }
                    }
                }
            });
        }

    }

    @BindView(R.id.ivBookPic)
    protected ImageView ivBookPic;
    @BindView(R.id.tvBookName)
    protected TextView tvBookName;
    @BindView(R.id.ivZu)
    protected ImageView ivZu;
    @BindView(R.id.tvBookAuthor)
    protected TextView tvBookAuthor;
    @BindView(R.id.tvBookWords)
    protected TextView tvBookWords;
    @BindView(R.id.tvBookState)
    protected TextView tvBookState;
    @BindView(R.id.tvPageviews)
    protected TextView tvPageviews;
    @BindView(R.id.ftl_book_tag)
    protected FlowTagLayout ftlBookTag;
    @BindView(R.id.tvReadNow)
    protected TextView tvReadNow;



    @BindView(R.id.ivShare)
    protected ImageView ivShare;

    @BindView(R.id.viewTop)
    View viewTop;

    @BindView(R.id.userScrore_re)
    protected LinearLayout userScroreRe;
    @BindView(R.id.ivCircleGray)
    protected ImageView ivCircleGray;
    @BindView(R.id.ivCircle)
    protected ImageView ivCircle;
    @BindView(R.id.tvBookZhu)
    protected TextView tvBookZhu;

    /**
     * Also needs a session. It shares the title text currently shown in tvBookName as plain text
     * through the system chooser, so before the detail loads it shares whatever the layout holds.
     */
    @OnClick(R.id.ivShare)
    public void clickShare(){
        if(TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())){
            startActivityWithFragment(UserPreLoginFragment.newInstance());
        }else{
            Intent intent=new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,tvBookName.getText().toString());
            startActivity(Intent.createChooser(intent,getContext().getResources().getString(R.string.shelf_share)));
        }

    }



    @BindView(R.id.rlRoot)
    LinearLayout rlRoot;
    @BindView(R.id.scrollview)
    CoordinatorLayout scrollview;
    @BindView(R.id.collapsing_tool_bar_test_ctl)
    CollapsingToolbarLayout collapsingToolBarTestCtl;


    @BindView(R.id.viewpager)
    CustomViewPager viewpager;
    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.id_appbarlayout)
    AppBarLayout idAppbarlayout;



    private BookDetailRequest bookDetailRequest;
    private BookDetailResponse bookDetailResponse;

    private BookFavsRequest bookFavsRequest;


    private Unbinder unbinder;

    private static final int READ_PHONE_STATE = 0x01;
    /**
     * Third argument. "-1" sends Back to the start screen. With "1", readNow posts FinishEvent and
     * finishes this activity after opening the reader. The value is also passed on to
     * BookDetailFragment in initRequest.
     */
    private String isRead;

    /**
     * Clears PopActivity.gShowNavigationBar as a side effect at creation time, before the fragment
     * is attached. The arguments go into the Bundle so they survive recreation and are read back
     * in onCreate.
     */
    public static BookDetailTotalFragment newInstance(String param1, String param2,String param3) {
        PopActivity.gShowNavigationBar=false;
        BookDetailTotalFragment fragment = new BookDetailTotalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    public BookDetailTotalFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mParam1, mParam2 and isRead stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            isRead = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views must be bound before anything below touches them. The EventBus registration made
        // here is paired with the unregister in onDestroy.
        final View view = inflater.inflate(R.layout.fragment_book_detail_total, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        topMenuTextTitle.setText(getContext().getResources().getString(R.string.book_detail));
        toprightbtn.setVisibility(View.GONE);
        bookTypeTagAdapter=new BookTypeTagAdapter(getContext());

        /**
         * 绑定Fragment
         */
        fragmentList = new ArrayList<>();

        // The detail page gets an empty first argument and the book id. The comment page gets both
        // parameters.
        bookDetailFragment =BookDetailFragment.newInstance("",mParam2);
        bookCommentFragment=BookCommentFragment.newInstance(mParam1,mParam2);

        fragmentList.add(bookDetailFragment);
        fragmentList.add(bookCommentFragment);
        // The pager adapter is built on the activity's support fragment manager and holds the two
        // pages in this order: detail at index 0, comments at index 1.
        detailPagerAdapter = new DetailPagerAdapter(getActivity().getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(detailPagerAdapter);
        tablayout.addTab(tablayout.newTab().setText(getContext().getResources().getString(R.string.book_detail)));
        tablayout.addTab(tablayout.newTab().setText(getContext().getResources().getString(R.string.book_comment)));
        // setupWithViewPager rebuilds the tabs from the adapter. That is why both titles are set
        // again right after it. Tab 1 is the one that onEvent later relabels with a count.
        tablayout.setupWithViewPager(viewpager);
        tablayout.getTabAt(0).setText(getContext().getResources().getString(R.string.book_detail));
        tablayout.getTabAt(1).setText(getContext().getResources().getString(R.string.book_comment));

        // Needs idAppbarlayout, so it must run after ButterKnife.bind above.
        initTouch();

        return view;
    }

    /**
     * On every resume, any dialog still showing is dismissed and replaced, the new one is shown
     * unless the activity is finishing, and the detail is requested again. Coming back from login
     * or the reader therefore refreshes is_favs and view_book_item_id. The dialog is dismissed in
     * callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 弹框
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
            myProgressDialog = null;
        }
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.wait_a_minute));
        if (!getActivity().isFinishing()) {
            myProgressDialog.show();//出现旋转加载框
        }
        initRequest();



    }

    /**
     * Passing this as the listener routes the reply to callback. isRead is forwarded to the detail
     * page on each request.
     */
    private void initRequest() {
        bookDetailRequest=new BookDetailRequest();
        bookDetailRequest.id=mParam2;
        apiClient.doBookDetail(bookDetailRequest,this);

        bookDetailFragment.setIsRead(isRead);


    }


    /**
     * Unbinding releases the ButterKnife-bound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        System.gc();
    }

    /**
     * Cancelling requests here keeps late replies from reaching callbacks. Unregistering is
     * guarded so a fragment that never got a view does not fail here. The fields are then cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != apiClient) {
            apiClient.cancelRequests();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        mParam1 = null;
        mParam2 = null;

        fragmentList = null;
        detailPagerAdapter = null;
        bookDetailRequest = null;
        bookDetailResponse = null;
        bookFavsRequest = null;

        bookTypeTagAdapter=null;

        bookDetailFragment=null;
        bookCommentFragment=null;

        System.gc();

    }

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;

    /**
     * Same guard as the shelf handlers: a late reply after the activity is gone or finishing
     * cancels requests and returns.
     */
    @Override
    public void callback(JSONObject jsonObject) {
        // Activity已经被销毁
        if (null == getActivity()) {
            if (null != apiClient) {
                apiClient.cancelRequests();
            }
            return;
        }

        // Activity正在被销毁
        if (getActivity().isFinishing()) {
            if (null != apiClient) {
                apiClient.cancelRequests();
            }
            return;
        }
        if(myProgressDialog.isShowing()){
            myProgressDialog.dismiss();
        }
        // The field is replaced before the status check. A reply whose status is not "1" still
        // becomes the cached response that update, readNow and the collapse listener read, while
        // the views keep their earlier contents.
        bookDetailResponse=new BookDetailResponse(jsonObject);
        if(bookDetailResponse!=null){
            if(bookDetailResponse.status.equals("1")){
                initUI(bookDetailResponse,bitmap);
            }
        }


    }

    /**
     * Fills the header from the reply; the bitmap argument is not read. Cover load errors are
     * swallowed, so a bad image URL leaves the placeholder. The shelf label set here from is_favs
     * is the text that update compares to decide between removal and adding.
     */
    private void initUI(BookDetailResponse bookDetailResponse,Bitmap bitmap ) {
        if(!TextUtils.isEmpty(bookDetailResponse.data.info.img)&&!bookDetailResponse.data.info.img.equals("")){

            String url = bookDetailResponse.data.info.img;

            if (url != null&&ivBookPic!=null&&!TextUtils.isEmpty(url)) {

                try {

                CommonUtil.loadImage(ivBookPic, bookDetailResponse.data.info.img);

                } catch (Exception e) {

                }
            }
        }
        tvBookName.setText(bookDetailResponse.data.info.title);
        tvBookAuthor.setText(bookDetailResponse.data.info.author);
        // The word count gets the "字" suffix, e.g. words "120000" shows as "120000字".
        tvBookWords.setText(bookDetailResponse.data.info.words+"字");
        if(bookDetailResponse.data.info.is_favs.equals("1")){
            tvAddBookshelf.setText(getContext().getResources().getString(R.string.detail_in_shelf));
        }else{
            tvAddBookshelf.setText(getContext().getResources().getString(R.string.book_detail_add_bookshelf));
        }
        if(bookDetailResponse.data.info.is_end.equals("1")){
            tvBookState.setText(getContext().getResources().getString(R.string.book_detail_is_end));
        }else{
            tvBookState.setText(getContext().getResources().getString(R.string.book_detail_not_end));
        }
        tvPageviews.setText(bookDetailResponse.data.info.hits+getContext().getResources().getString(R.string.book_pageview));

        // Tags arrive as one comma-separated string. "A,B" becomes the two chips A and B, and "A"
        // without a comma becomes a single-item list. The adapter is reattached and cleared before
        // the new list is added, so a repeated reply does not stack chips.
        if(!TextUtils.isEmpty(bookDetailResponse.data.info.tags)&&!bookDetailResponse.data.info.tags.equals("")){
            String tags=bookDetailResponse.data.info.tags;
            if(tags!=null){
                if(!tags.contains(",")){
                    List<String> mlist=new ArrayList<String>();
                    mlist.add(bookDetailResponse.data.info.tags);
                    ftlBookTag.setAdapter(bookTypeTagAdapter);
                    ftlBookTag.clearAllOption();
                    bookTypeTagAdapter.setIsUpdateBg("1");
                    bookTypeTagAdapter.clearAndAddAll(mlist);
                }else{
                    ftlBookTag.setAdapter(bookTypeTagAdapter);
                    ftlBookTag.clearAllOption();
                    bookTypeTagAdapter.setIsUpdateBg("1");
                    bookTypeTagAdapter.clearAndAddAll(Arrays.asList(bookDetailResponse.data.info.tags.split(",")));
                }


            }
        }

        // The server's view_book_item_id decides whether reading can start. When it is empty, the
        // button is greyed with shape1 and disabled, so readNow cannot fire.
        if(TextUtils.isEmpty(bookDetailResponse.data.info.view_book_item_id)||bookDetailResponse.data.info.view_book_item_id.equals("")||bookDetailResponse.data.info.view_book_item_id==null){

            tvReadNow.setBackgroundResource(R.drawable.shape1);
            tvReadNow.setEnabled(false);
        }else{

            tvReadNow.setBackgroundResource(R.drawable.added_circle_ripple_solid_1dc1ef);

            tvReadNow.setEnabled(true);

        }

        // sex "1" picks the boy header background; any other value picks the girl one.
        if(bookDetailResponse.data.info.sex.equals("1")){
            collapsingToolBarTestCtl.setBackgroundResource(R.drawable.bg_pic_boy);
        }else {
            collapsingToolBarTestCtl.setBackgroundResource(R.drawable.bg_pic_girl);
        }

        viewBt.setVisibility(View.GONE);//消除空白界面

        // Both child pages are refreshed from this same response object, so changes made here or
        // in update to its info are shared with them.
        if(bookDetailResponse!=null){
            bookDetailFragment.initRefresh(bookDetailResponse);
            bookCommentFragment.initRefresh(bookDetailResponse);
        }

    }
    /**
     * Msg "0" restores the plain comment tab label. Any other value is appended as a count, e.g.
     * msg "12" gives the comment label followed by "(12)".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent messageEvent) {
        if(messageEvent.getMsg().equals("0")){
            tablayout.getTabAt(1).setText(getContext().getResources().getString(R.string.book_comment));
        }else{
            tablayout.getTabAt(1).setText(getContext().getResources().getString(R.string.book_comment)+"("+messageEvent.getMsg()+")");
        }
    }

    /**
     * 监听AppBar折叠，完全折叠时显示书名标题
     */
    private void initTouch() {
        idAppbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and reaches minus
                // getTotalScrollRange when fully collapsed. With a range of 300, an offset of -300
                // takes this branch and -150 takes the else branch. The non-zero test keeps a bar
                // with no scroll range from counting as collapsed.
                if(verticalOffset != 0 && Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ){


                    if(viewTop!=null){
                        viewTop.setVisibility(View.VISIBLE);
                    }

                    // Until a reply with data and info has arrived, the collapsed bar shows the
                    // generic detail title.
                    if(bookDetailResponse==null){
                        topMenuTextTitle.setText(getContext().getResources().getString(R.string.book_detail));
                        return;
                    }

                    if(bookDetailResponse.data==null){
                        topMenuTextTitle.setText(getContext().getResources().getString(R.string.book_detail));
                        return;
                    }

                    if(bookDetailResponse.data.info==null){
                        topMenuTextTitle.setText(getContext().getResources().getString(R.string.book_detail));
                        return;
                    }
                    if(bookDetailResponse.data!=null&&bookDetailResponse.data.info!=null){
                        if(!TextUtils.isEmpty(bookDetailResponse.data.info.title)&&!bookDetailResponse.data.info.title.equals("")&&bookDetailResponse.data.info.title!=null){
                            topMenuTextTitle.setText(bookDetailResponse.data.info.title);
                        }else{
                            topMenuTextTitle.setText("");
                        }
                    }else{
                        topMenuTextTitle.setText("");
                    }

                }else{

                    // Any partly or fully expanded position hides viewTop and restores the generic
                    // title. The null check covers offset changes delivered after the views are
                    // unbound.
                    if(viewTop!=null){
                        viewTop.setVisibility(View.GONE);
                    }
                    if(topMenuTextTitle!=null){
                        topMenuTextTitle.setText(getContext().getResources().getString(R.string.book_detail));
                    }
                }
            }
        });
    }

    /**
     * Taps are ignored until a reply with data and info is cached.
     */
    @OnClick(R.id.tvReadNow)
    public void readNow(){
        if(bookDetailResponse==null){
            return;
        }
        if(bookDetailResponse.data==null){
            return;
        }
        if(bookDetailResponse.data.info==null){
            return;
        }


        // isRead is compared without a null check here, so this path expects the third argument to
        // be set. With "1", FinishEvent is posted before the reader starts.
        if (isRead.equals("1")) {
            EventBus.getDefault().post(new FinishEvent("OK"));
        }




        // Both session branches run the same steps. If SettingManager holds a stored reading
        // position for this book id, its item id overwrites view_book_item_id so the reader opens
        // at that chapter; otherwise the server's view_book_item_id is used.
        if(TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())){
            if(SettingManager.getInstance().getReadBookItem(bookDetailResponse.data.info.id)!=null){
                Book_itemTable bookItem=SettingManager.getInstance().getReadBookItem(bookDetailResponse.data.info.id);
                // bookTable is the same object as the cached info, so the overwrite also changes
                // the response shared with the child pages.
                BookTable bookTable = bookDetailResponse.data.info;
                bookTable.view_book_item_id=bookItem.id;
                ReadBookActivity.startActivity(activity,bookTable,bookDetailResponse.data.info.isFromSD,"0",-1,-1);

                if (isRead.equals("1")) {
                    getActivity().finish();
                }

            }else{
                ReadBookActivity.startActivity(activity,bookDetailResponse.data.info,bookDetailResponse.data.info.isFromSD,"0",-1,-1);

                if (isRead.equals("1")) {
                    getActivity().finish();
                }

            }
        }else{
            // Logged-in path: same lookup, overwrite and launch as above, including finishing this
            // activity when isRead is "1".
            if(SettingManager.getInstance().getReadBookItem(bookDetailResponse.data.info.id)!=null){
                Book_itemTable bookItem=SettingManager.getInstance().getReadBookItem(bookDetailResponse.data.info.id);
                BookTable bookTable = bookDetailResponse.data.info;
                bookTable.view_book_item_id=bookItem.id;
                ReadBookActivity.startActivity(activity,bookTable,bookDetailResponse.data.info.isFromSD,"0",-1,-1);

                if (isRead.equals("1")) {
                    getActivity().finish();
                }

            }else{
                ReadBookActivity.startActivity(activity,bookDetailResponse.data.info,bookDetailResponse.data.info.isFromSD,"0",-1,-1);

                if (isRead.equals("1")) {
                    getActivity().finish();
                }

            }
        }


    }
}
