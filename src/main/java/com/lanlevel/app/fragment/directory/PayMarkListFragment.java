/*
 * Lists bookmarks with the same layout, night-mode colouring and event-bus lifecycle as the plain
 * mark list, but with its own click and delete behaviour. Tapping a row posts a
 * PayBookMarkClickEvent carrying the whole BookMark. Deleting a row removes the mark from the
 * database and from bookMarks and then refreshes the adapter, with no event posted and no switch
 * to the empty view. bookMarks is created empty in onCreateView and shared with the adapter, so
 * rows appear only when that list is filled in place.
 */
package com.lanlevel.app.fragment.directory;

import android.content.Context;
import android.os.Bundle;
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
import com.lanlevel.app.event.ModeChangeEvent;
import com.lanlevel.app.event.PayBookMarkClickEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.core.adapter.BookMarkListAdapter;
import com.lanlevel.app.fragment.core.bean.support.BookMark;
import com.lanlevel.app.sqlite.DBManager;
import com.lanlevel.app.view.MyListView2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.utils.CommonSharedPreferencesUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayMarkListFragment extends BaseFrameFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
 
    private String mParam1;
    private String mParam2;

    /**
     * Shares the bookMarks instance, so changes to that list appear only after
     * notifyDataSetChanged.
     */
    BookMarkListAdapter bookMarkAdapter;
    ArrayList<BookMark> bookMarks;//定义全局变量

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
 

    public PayMarkListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null arguments leave both parameters null.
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
        bookMarks=new ArrayList<BookMark>();
        // initData must precede initDelete, which attaches its listener to the adapter created in
        // initData.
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
                // position indexes bookMarks directly because the adapter displays that same list;
                // a null entry gets a toast instead of an event.
                BookMark mark = bookMarks.get(position);
                if (mark != null) {
                    EventBus.getDefault().post(new PayBookMarkClickEvent(mark));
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
                // position must be a valid index into bookMarks, since get is called without a
                // bounds check. The id and bookId are read and the row is deleted before remove
                // shifts later entries down.
                dbManager.deleteBookMarkById(bookMarks.get(position).id+"",bookMarks.get(position).bookId);
                bookMarks.remove(position);
                bookMarkAdapter.notifyDataSetChanged();
                ToastView.showMessage(getContext(), "删除成功");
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
        if (CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            // Both the root and the empty view are recoloured, while onCreateView colours only the
            // root.
            rlRootMark.setBackgroundColor(getResources().getColor(R.color.module4_background_color));
            llEmpty.setBackgroundColor(getResources().getColor(R.color.module4_background_color));
        } else {
            rlRootMark.setBackgroundColor(getResources().getColor(R.color.module2_background_color));
            llEmpty.setBackgroundColor(getResources().getColor(R.color.module2_background_color));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only when the fragment itself is destroyed, so a view created again finds
        // the registration still in place and does not register twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
