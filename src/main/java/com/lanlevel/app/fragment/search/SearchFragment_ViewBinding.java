/*
 * Connects SearchFragment's @BindView fields and @OnClick methods to the inflated layout. The
 * constructor finds each required view under source by id, casts it to the declared type and
 * stores it on target. Four clickable views get DebouncingOnClickListeners that forward to back(),
 * onClick() or onClick(View). unbind reverses this by nulling the view fields and removing those
 * listeners, and it may run only once per instance.
 */
package com.lanlevel.app.fragment.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.app.view.MyRecyclerView2;
import com.lanlevel.app.view.evaluate.FlowTagLayout;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the bindings as cleared.
   */
  private SearchFragment target;

  /**
   * The four click targets are kept here so unbind can remove their listeners after target's
   * fields are nulled.
   */
  private View view2131296640;

  private View view2131296772;

  private View view2131296647;

  private View view2131297169;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception carrying the given description when the id is
    // absent under source.
    view = Utils.findRequiredView(source, R.id.backbtn, "field 'backbtn' and method 'back'");
    target.backbtn = Utils.castView(view, R.id.backbtn, "field 'backbtn'", ImageView.class);
    view2131296640 = view;
    // Butter Knife's debouncing listener ignores a click that arrives in quick succession after
    // another, so a double tap runs back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.ftlHotSearch = Utils.findRequiredViewAsType(source, R.id.ftl_hot_search, "field 'ftlHotSearch'", FlowTagLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search_right, "field 'llSearchRight' and method 'onClick'");
    target.llSearchRight = Utils.castView(view, R.id.ll_search_right, "field 'llSearchRight'", LinearLayout.class);
    view2131296772 = view;
    // Forwards to the no-argument onClick, which checks the text before searching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llHotSearch = Utils.findRequiredViewAsType(source, R.id.ll_hot_search, "field 'llHotSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view2131296647 = view;
    // Both clear views forward the clicked view to onClick(View), which switches on its id to
    // clear history.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    view2131297169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ftlHistorySearch = Utils.findRequiredViewAsType(source, R.id.ftl_history_search, "field 'ftlHistorySearch'", FlowTagLayout.class);
    target.llHistorySearch = Utils.findRequiredViewAsType(source, R.id.ll_history_search, "field 'llHistorySearch'", LinearLayout.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.tvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'tvFind'", TextView.class);
    target.tvBookNums = Utils.findRequiredViewAsType(source, R.id.tv_bookNums, "field 'tvBookNums'", TextView.class);
    target.rlFindBook = Utils.findRequiredViewAsType(source, R.id.rl_find_book, "field 'rlFindBook'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", MyRecyclerView2.class);
    target.llBookList = Utils.findRequiredViewAsType(source, R.id.ll_book_list, "field 'llBookList'", LinearLayout.class);
    target.llEmptyText = Utils.findRequiredViewAsType(source, R.id.ll_empty_text, "field 'llEmptyText'", TextView.class);
    target.llEmptySubtext = Utils.findRequiredViewAsType(source, R.id.ll_empty_subtext, "field 'llEmptySubtext'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ptrlSv = Utils.findRequiredViewAsType(source, R.id.ptrl_sv, "field 'ptrlSv'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second call throws IllegalStateException because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backbtn = null;
    target.ivSearch = null;
    target.ivRefresh = null;
    target.tvRefresh = null;
    target.ftlHotSearch = null;
    target.llSearchRight = null;
    target.llHotSearch = null;
    target.ivClear = null;
    target.tvClear = null;
    target.ftlHistorySearch = null;
    target.llHistorySearch = null;
    target.etSearchContent = null;
    target.tvFind = null;
    target.tvBookNums = null;
    target.rlFindBook = null;
    target.llTop = null;
    target.llSearch = null;
    target.rvSearchList = null;
    target.llBookList = null;
    target.llEmptyText = null;
    target.llEmptySubtext = null;
    target.llEmpty = null;
    target.ptrlSv = null;

    // Listeners are removed through the fields kept here, since target's own fields were already
    // set to null above.
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131297169.setOnClickListener(null);
    view2131297169 = null;
  }
}
