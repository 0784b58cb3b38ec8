/*
 * Hosts the home screen's four-tab bar, which swaps the bookshelf, choose, category and user
 * fragments in the fl_content container, plus an edit bar that replaces the tab bar on EditEvent.
 * A tab tap goes through onSelectTab, which repaints all four tabs and calls selectTab; selectTab
 * maps the view id to a fragment and hands it to switchFragment, which adds or shows that
 * fragment, hides currentFragment and then records the new one. EventBus events handled on the
 * main thread toggle the edit bar and the message dot, or jump to the choose tab. Taps on the edit
 * bar post delete, select-all and share events back out. Views are bound in onCreateView and
 * released in onDestroyView, while the instance, its fragment fields and its bus registration last
 * until onDestroy.
 */
package com.lanlevel.app.fragment.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanlevel.app.R;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.AddBookEvent;
import com.lanlevel.app.event.CheckedAllEvent;
import com.lanlevel.app.event.DeleteEvent;
import com.lanlevel.app.event.DotEvent;
import com.lanlevel.app.event.EditEvent;
import com.lanlevel.app.event.ShareEvent;
import com.lanlevel.app.fragment.bookshelf.BookShelfListFragment;
import com.lanlevel.app.fragment.category.CategoryFragment;
import com.lanlevel.app.fragment.choose.ChooseFragment;
import com.lanlevel.app.fragment.user.UserFragment;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewTabsFragment extends Fragment {

    /**
     * The tab fragment now on screen. switchFragment hides it on the next switch and then replaces
     * it, and onCreateView may set it from a tab the fragment manager restored.
     */
    Fragment currentFragment;
    /**
     * Four tab icons in index order 0 home, 1 category, 2 news, 3 my. Both icon arrays, mTabTexts
     * and the indexes used in onSelectTab and selectedTabIndex all rely on this same order.
     */
    @BindViews({R.id.tab_home_img, R.id.tab_category_img, R.id.tab_news_img, R.id.tab_my_img})
    List<ImageView> mTabImages;

    /**
     * Holds the same four label views as tabHomeText through tabMyText, in matching order, so
     * color changes made here and text set through the single fields reach the same views.
     */
    @BindViews({R.id.tab_home_text, R.id.tab_category_text, R.id.tab_news_text, R.id.tab_my_text})
    List<TextView> mTabTexts;


    // Unselected tab icons: bookshelf, choose, category, user
    int[] mTabImageIds = {R.drawable.tab_bookshelf_unsel, R.drawable.tab_choose_unsel, R.drawable.tab_category_unsel, R.drawable.tab_user_unsel};

    // Selected tab icons, same order as mTabImageIds
    int[] mTabImageIdsSelected = {R.drawable.tab_bookshelf_sel, R.drawable.tab_choose_sel, R.drawable.tab_category_sel, R.drawable.tab_user_sel};


    /**
     * Each is created only when the fragment manager holds no copy, then reused across views.
     * selectTab maps tab_home, tab_category, tab_news and tab_my to these four in turn.
     */
    BookShelfListFragment bookShelfListFragment;
    ChooseFragment chooseFragment;
    CategoryFragment categoryFragment;
    UserFragment userFragment;
    /**
     * The tab bar and rlEdit swap visibility on each EditEvent, so exactly one of the two is shown
     * afterwards.
     */
    @BindView(R.id.rlBottomBar)
    RelativeLayout rlBottomBar;
    @BindView(R.id.rlSelect)
    RelativeLayout rlSelect;
    @BindView(R.id.rlDelete)
    RelativeLayout rlDelete;
    @BindView(R.id.rlShare)
    RelativeLayout rlShare;
    @BindView(R.id.rlEdit)
    RelativeLayout rlEdit;
    @BindView(R.id.tab_home_text)
    TextView tabHomeText;
    @BindView(R.id.tab_category_text)
    TextView tabCateText;
    @BindView(R.id.tab_news_text)
    TextView tabNewsText;
    @BindView(R.id.tab_my_text)
    TextView tabMyText;

    private Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container,
                false);
        unbinder = ButterKnife.bind(this, view);
        // The guard is needed because a retained instance runs onCreateView again for every new
        // view, while unregistering happens only in onDestroy. EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The instance is retained across configuration changes, but the activity's manager brings
        // back its own copies of the tabs: take those, and the one shown as current, rather than
        // adding the fragments of the earlier view again.
        for (Fragment tab : getFragmentManager().getFragments()) {
            if (tab instanceof BookShelfListFragment) {
                bookShelfListFragment = (BookShelfListFragment) tab;
            } else if (tab instanceof ChooseFragment) {
                chooseFragment = (ChooseFragment) tab;
            } else if (tab instanceof CategoryFragment) {
                categoryFragment = (CategoryFragment) tab;
            } else if (tab instanceof UserFragment) {
                userFragment = (UserFragment) tab;
            } else {
                // Fragments other than the four tabs are skipped, so they can never become
                // currentFragment.
                continue;
            }
            // If several tabs are visible, the last one in the manager's list wins.
            if (!tab.isHidden()) {
                currentFragment = tab;
            }
        }
        // Only tabs not found above are created fresh. These are not yet added, so switchFragment
        // adds them on first use.
        if (bookShelfListFragment == null) {
            bookShelfListFragment = new BookShelfListFragment();
        }
        if (chooseFragment == null) {
            chooseFragment = new ChooseFragment();
        }
        if (categoryFragment == null) {
            categoryFragment = new CategoryFragment();
        }
        if (userFragment == null) {
            userFragment = new UserFragment();
        }

        // Always opens on the bookshelf and hides any restored current tab. Only the fragment is
        // switched, so the tab icons and colors stay as the layout declares them until a tab is
        // tapped.
        selectTab(R.id.tab_home);
        // Language type "0" gives the initSimple labels and "1" the initTraditional ones. An empty
        // or any other value leaves the layout's own text.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getLanguageType())) {
            if (SharedPrefsUtil.getInstance(getContext()).getLanguageType().equals("0")) {
                initSimple();
            } else if (SharedPrefsUtil.getInstance(getContext()).getLanguageType().equals("1")) {
                initTraditional();
            }
        }


        // The dot shows only when a session exists, a user is loaded and its msg_sys equals "1".
        // Every other case, including no session, no user or an empty msg_sys, hides it, and a
        // later DotEvent overrides this.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())) {
            ivHotDot.setVisibility(View.GONE);
        } else {
            if (UserController.getInstance().getUser() != null) {
                if (TextUtils.isEmpty(UserController.getInstance().getUser().msg_sys)
                        || UserController.getInstance().getUser().msg_sys.equals("")) {
                    ivHotDot.setVisibility(View.GONE);
                } else {
                    if (UserController.getInstance().getUser().msg_sys.equals("1")) {
                        ivHotDot.setVisibility(View.VISIBLE);
                    } else {
                        ivHotDot.setVisibility(View.GONE);
                    }
                }
            } else {
                ivHotDot.setVisibility(View.GONE);
            }


        }


        return view;
    }

    /**
     * Writes the label set for language type "0", in tab order home, category, news, my.
     * initTraditional fills the same four positions for "1".
     */
    private void initSimple() {
        tabHomeText.setText("书架");
        tabCateText.setText("精选");
        tabNewsText.setText("分类");
        tabMyText.setText("我的");
    }

    private void initTraditional() {
        tabHomeText.setText("書架");
        tabCateText.setText("精選");
        tabNewsText.setText("分類");
        tabMyText.setText("我的");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView keeps the subscriber on the bus while
        // the retained instance rebuilds its view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field and clears the click listeners. After this the view fields
        // must not be used until the next onCreateView binds them again.
        unbinder.unbind();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance, and with it the four tab fragment fields and currentFragment,
        // across activity recreation. onCreateView then picks up the manager's own tab copies.
        setRetainInstance(true);
    }

    @OnClick({R.id.tab_home, R.id.tab_category, R.id.tab_news, R.id.tab_my})
    public void onSelectTab(View view) {
        int viewId = view.getId();

        // Every tab is first reset to its unselected icon and color, so exactly one ends up
        // highlighted. For example, tapping tab_news leaves index 2 selected and indexes 0, 1 and
        // 3 plain.
        mTabImages.get(0).setImageResource(mTabImageIds[0]);
        mTabTexts.get(0).setTextColor(getActivity().getResources().getColor(R.color.home_tab_uncheckd));
        mTabImages.get(1).setImageResource(mTabImageIds[1]);
        mTabTexts.get(1).setTextColor(getActivity().getResources().getColor(R.color.home_tab_uncheckd));
        mTabImages.get(2).setImageResource(mTabImageIds[2]);
        mTabTexts.get(2).setTextColor(getActivity().getResources().getColor(R.color.home_tab_uncheckd));
        mTabImages.get(3).setImageResource(mTabImageIds[3]);
        mTabTexts.get(3).setTextColor(getActivity().getResources().getColor(R.color.home_tab_uncheckd));

        // The index highlighted here must match the fragment that selectTab picks for the same id.
        switch (viewId) {
            case R.id.tab_home:
                mTabImages.get(0).setImageResource(mTabImageIdsSelected[0]);
                mTabTexts.get(0).setTextColor(getActivity().getResources().getColor(R.color.home_tab_checked));
                break;
            case R.id.tab_category:
                mTabImages.get(1).setImageResource(mTabImageIdsSelected[1]);
                mTabTexts.get(1).setTextColor(getActivity().getResources().getColor(R.color.home_tab_checked));
                break;
            case R.id.tab_news:
                mTabImages.get(2).setImageResource(mTabImageIdsSelected[2]);
                mTabTexts.get(2).setTextColor(getActivity().getResources().getColor(R.color.home_tab_checked));
                break;
            case R.id.tab_my:

                mTabImages.get(3).setImageResource(mTabImageIdsSelected[3]);
                mTabTexts.get(3).setTextColor(getActivity().getResources().getColor(R.color.home_tab_checked));

                break;
            default:
        }


        // Highlighting is done before the switch because selectTab itself touches no tab views.
        selectTab(viewId);


    }

    /**
     * Maps a tab id to its fragment. An unknown id does nothing, and currentFragment stays as it
     * was.
     */
    void selectTab(int viewId) {
        switch (viewId) {
            case R.id.tab_home:

                switchFragment(bookShelfListFragment);
                break;
            case R.id.tab_category:

                switchFragment(chooseFragment);
                break;
            case R.id.tab_news:

                switchFragment(categoryFragment);
                break;
            case R.id.tab_my:

                switchFragment(userFragment);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditEvent event) {
        // Message "0" brings back the tab bar; any other message shows the edit bar in its place.
        if (event.getMsg().equals("0")) {

            rlEdit.setVisibility(View.GONE);
            rlBottomBar.setVisibility(View.VISIBLE);
        } else {
            rlEdit.setVisibility(View.VISIBLE);
            rlBottomBar.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddBookEvent event) {

        // Index 1 and tab_category must name the same tab: the index paints the icon and label,
        // and the id picks chooseFragment.
        selectedTabIndex(1, R.id.tab_category);


    }

    @BindView(R.id.ivHotDot)
    ImageView ivHotDot;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DotEvent event) {

        // "0" hides the message dot and any other message shows it, overriding the session-based
        // state set in onCreateView.
        if (event.getMsg().equals("0")) {
            ivHotDot.setVisibility(View.GONE);
        } else {
            ivHotDot.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Works like onSelectTab but is driven by an index. Position index gets the selected icon and
     * color, every other position gets the plain ones, and then id picks the fragment. An index of
     * 4 or more highlights nothing.
     */
    private void selectedTabIndex(int index, int id) {


        for (int i = 0; i < mTabImages.size(); i++) {
            if (index == i) {
                mTabImages.get(index).setImageResource(mTabImageIdsSelected[i]);
                mTabTexts.get(index).setTextColor(getActivity().getResources().getColor(R.color.home_tab_checked));
            } else {

                mTabImages.get(i).setImageResource(mTabImageIds[i]);
                mTabTexts.get(i).setTextColor(getActivity().getResources().getColor(R.color.home_tab_uncheckd));

            }
        }
        selectTab(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The select-all toggle starts false and is changed only by onClick. So the first tap posts
     * "1", the next posts "0", and they keep alternating.
     */
    private boolean isCheckedAll = false;

    @OnClick({R.id.rlDelete, R.id.rlSelect, R.id.rlShare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlDelete:
                // The edit bar does no work itself: delete and share are only announced on the bus
                // for subscribers to act on.
                EventBus.getDefault().post(new DeleteEvent("DeleteEvent"));
                break;
            case R.id.rlSelect:
                if (!isCheckedAll) {
                    isCheckedAll = true;
                    EventBus.getDefault().post(new CheckedAllEvent("1"));
                } else {
                    isCheckedAll = false;
                    EventBus.getDefault().post(new CheckedAllEvent("0"));

                }
                break;
            case R.id.rlShare:

                EventBus.getDefault().post(new ShareEvent("ShareEvent"));

                break;
            default:
                break;
        }


    }

    /**
     * Hides the current tab and shows nextFragment in one transaction, first adding it to
     * fl_content if it has never been added.
     */
    private void switchFragment(Fragment nextFragment) {


        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // A fragment not yet added is added alongside the hidden current one rather than replacing
        // it, so each tab keeps its state once added.
        if (!nextFragment.isAdded()) {

            if (currentFragment != null) {
                transaction.hide(currentFragment);
                transaction.add(R.id.fl_content, nextFragment);
                // Switches after the first allow state loss, so a switch after the activity has
                // saved state does not throw. The very first add uses commit, which would throw in
                // that case.
                transaction.commitAllowingStateLoss();
            } else {
                transaction.add(R.id.fl_content, nextFragment);
                transaction.commit();
            }
            System.out.println("还没添加呢");
        } else {
            // When nextFragment is already current, it is hidden and shown again within the same
            // transaction.
            transaction.hide(currentFragment);
            transaction.show(nextFragment);
            transaction.commitAllowingStateLoss();
            System.out.println("添加了( ⊙o⊙ )哇");

        }


        // Going back to the bookshelf from another tab, or tapping it again, reloads it. The first
        // show, while currentFragment is still null, skips the refresh.
        if (currentFragment != null && nextFragment instanceof BookShelfListFragment) {
            bookShelfListFragment.refresh();

        }


        // Updated last, so the hide above targets the previous tab.
        currentFragment = nextFragment;
    }
}
