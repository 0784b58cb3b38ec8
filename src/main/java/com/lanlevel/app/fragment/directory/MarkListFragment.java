/*
 * Shows one book's bookmarks in a list. The list is backed by bookMarks, which the adapter shares.
 * onCreateView binds the views, registers on the event bus, colours the background and builds the
 * database helper, the empty lists and the adapter with its listeners, so it must run before
 * refreshMark. refreshMark reads the book's marks from the database, reverses them and copies them
 * into the shared list. Tapping a row posts a BookMarkClickEvent. Deleting a row removes the mark
 * from the database and the list, posts a DeleteBookMarkClickEvent and switches to the empty view
 * once none remain.
 */
package com.lanlevel.app.fragment.directory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.event.BookMarkClickEvent;
import com.lanlevel.app.event.DeleteBookMarkClickEvent;
import com.lanlevel.app.event.ModeChangeEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.core.adapter.BookMarkListAdapter;
import com.lanlevel.app.fragment.core.bean.support.BookMark;
import com.lanlevel.app.sqlite.DBManager;
import com.lanlevel.app.view.MyListView2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.utils.CommonSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarkListFragment extends BaseFrameFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Built over the same list instance as bookMarks, so bookMarks is changed in place with clear,
     * addAll and remove rather than reassigned; notifyDataSetChanged must follow each change for
     * the list view to show it.
     */
    BookMarkListAdapter bookMarkAdapter;
    ArrayList<BookMark> bookMarks;//定义全局变量
    /**
     * Receives the database result in refreshMark before it is reversed and copied into bookMarks;
     * each refresh replaces it with the list the query returns.
     */
    ArrayList<BookMark> tempMarks;
    @BindView(R.id.lv_mark)
    MyListView2 lvMark;

    @BindView(R.id.rl_root_mark)
    RelativeLayout rlRootMark;

    DBManager dbManager;

    @BindView(R.id.ll_empty_text)
    TextView llEmptyText;
    @BindView(R.id.ll_empty_subtext)
    TextView llEmptySubtext;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.sl_view)
    ScrollView slView;
    private Unbinder unbinder;


    public MarkListFragment() {
        // Required empty public constructor
    }

    @SuppressWarnings("static-access")
    public static MarkListFragment newInstance(String param1, String param2) {
        // Sets static display state, read through PopActivity and BackHandledFragment, before the
        // fragment exists: the navigation bar is shown, the title is fixed text, the top-right
        // text is empty and the title resource is 0.
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = "李女士";
        BackHandledFragment.topRightText = "";
        BackHandledFragment.titleResId = 0;
        MarkListFragment fragment = new MarkListFragment();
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
        // Arguments are null when the fragment was built with the empty constructor instead of
        // newInstance, which leaves both parameters null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mark_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered after binding, because changeMode sets colours on the bound views. A view
        // created again finds the fragment still registered, which onDestroy undoes.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ////////夜间模式//////////////
        if (CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            rlRootMark.setBackgroundColor(getResources().getColor(R.color.module4_background_color));
        } else {
            rlRootMark.setBackgroundColor(getResources().getColor(R.color.module2_background_color));
        }
        //初始化DB
        dbManager = new DBManager(getActivity());
        bookMarks = new ArrayList<BookMark>();
        tempMarks = new ArrayList<>();
        // initData must run before initDelete, because initDelete sets its listener on the adapter
        // that initData creates; the list stays empty until refreshMark fills it.
        initData();
        initClick();
        initDelete();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        bookMarkAdapter = new BookMarkListAdapter(bookMarks, getContext());
        lvMark.setAdapter(bookMarkAdapter);
    }


    private void initClick() {
        lvMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes bookMarks directly, which matches the rows because the adapter
                // displays that same list; a null entry gets a toast instead of an event.
                BookMark mark = bookMarks.get(position);
                if (mark != null) {
                    EventBus.getDefault().post(new BookMarkClickEvent(mark.chapterId, mark.chapter, mark.startPos, mark.endPos, mark.title, mark.upId, mark.nextId));
                } else {
                    ToastView.showMessage(getContext(), "书签无效");
                }
            }
        });
    }

    /**
     * 删除书签.
     */
    private void initDelete() {
        bookMarkAdapter.setOnDeleteMarkListener(new BookMarkListAdapter.OnDeleteMarkListener() {
            @Override
            public void deleteMark(int position) {
                if (dbManager == null) {
                    return;
                }
                // A position at or past the list size is ignored, for example position 3 when only
                // 3 marks remain.
                if (position < bookMarks.size()) {
                    // The id is made a String by concatenation. The database row is deleted and
                    // the event is posted before remove, because both read fields from
                    // bookMarks.get(position); after remove, that index holds the next mark or is
                    // out of range.
                    dbManager.deleteBookMarkById(bookMarks.get(position).id + "", bookMarks.get(position).bookId);
                    EventBus.getDefault().post(new DeleteBookMarkClickEvent(bookMarks.get(position).chapterId, bookMarks.get(position).chapter, bookMarks.get(position).startPos, bookMarks.get(position).endPos, bookMarks.get(position).title));
                    bookMarks.remove(position);
                    bookMarkAdapter.notifyDataSetChanged();
                    ToastView.showMessage(getContext(), "删除成功");
                    // When the last mark goes, the scroll view is hidden and the empty view shows
                    // the empty-list text; otherwise the list stays visible.
                    if (bookMarks.size() == 0) {
                        slView.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        llEmptyText.setText(getContext().getString(R.string.list_empty_text_mark));
                    } else {
                        slView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 模式变更.
     *
     * @param modeChangeEvent the mode change event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMode(ModeChangeEvent modeChangeEvent) {
        // Without a view there is nothing to recolour; onCreateView colours a new one.
        if (getView() == null) {
            return;
        }
        // Both the root and the empty view are recoloured here, unlike onCreateView, which colours
        // only the root.
        if (CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            rlRootMark.setBackgroundColor(getResources().getColor(R.color.module4_background_color));
            llEmpty.setBackgroundColor(getResources().getColor(R.color.module4_background_color));
        } else {
            rlRootMark.setBackgroundColor(getResources().getColor(R.color.module2_background_color));
            llEmpty.setBackgroundColor(getResources().getColor(R.color.module2_background_color));
        }
    }

    public void refreshMark(String bookId) {
        // A new DBManager is made from the current activity on each call, replacing the one from
        // onCreateView.
        dbManager = new DBManager(getActivity());
        if (tempMarks != null) {
            tempMarks.clear();
        }
        // A null or empty bookId loads nothing and only shows a toast, so the list keeps its
        // current marks.
        if (!TextUtils.isEmpty(bookId) && null != bookId && !bookId.equals("")) {
            if (dbManager == null) {
                return;
            }
            tempMarks = dbManager.getBookMarkList(bookId);
            // Found marks are shown in reverse of the returned order: a result of A, B, C is
            // displayed as C, B, A. A null or empty result leaves bookMarks as it was but hides
            // the list and shows the empty view.
            if (tempMarks != null && tempMarks.size() > 0) {
                // The view fields are checked for null because unbind clears them after
                // onDestroyView, and refreshMark itself does not check whether a view exists.
                if (slView != null) {
                    slView.setVisibility(View.VISIBLE);
                }
                if (llEmpty != null) {
                    llEmpty.setVisibility(View.GONE);
                }
                Collections.reverse(tempMarks);
                bookMarks.clear();
                bookMarks.addAll(tempMarks);
                //添加完之后，我们这里千万不要忽未调用这句提示listview数据发生变更
                bookMarkAdapter.notifyDataSetChanged();
            } else {
                if (slView != null) {
                    slView.setVisibility(View.GONE);
                }
                if (llEmpty != null) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
                if (llEmptyText != null) {
                    llEmptyText.setText(getContext().getString(R.string.list_empty_text_mark));
                }

            }

        } else {
            ToastView.showMessage(getContext(), "bookId为空");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound view field and throws IllegalStateException on a second call,
        // so it must run once for each created view.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView keeps one registration across views
        // created again; events that arrive without a view are skipped in changeMode.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
