/*
 * Wires CategoryChannelFragment's layout to its fields. The constructor looks up each required
 * child of the given root view by id, casts it to the field's type and stores it on the fragment.
 * It also attaches click listeners to four sort labels and the switch icon, and these forward to
 * the fragment's onClick methods. unbind reverses this by nulling every view field and removing
 * those listeners, and it may succeed only once per binding. The constructor needs an inflated
 * layout, because a missing id makes the lookup throw.
 */
package com.lanlevel.app.fragment.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.app.view.evaluate.FlowTagLayout;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

@Keep
public class CategoryChannelFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CategoryChannelFragment target;

  /**
   * Kept only so unbind can detach the click listener set on this view; the same holds for the
   * other four View fields.
   */
  private View tvAllWordsView;

  private View tvAllStateView;

  private View tvAllHotView;

  private View tvAllPriceView;

  private View ivSwitchView;

  /**
   * Each lookup throws an IllegalStateException naming the field if the id is absent from source
   * or the view has another type, so the fragment never receives a null or mistyped view here.
   */
  @UiThread
  public CategoryChannelFragment_ViewBinding(final CategoryChannelFragment target, View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.categoty_recycler, "field 'mRecycleView'", RecyclerView.class);
    target.ftlWords = Utils.findRequiredViewAsType(source, R.id.ftl_words, "field 'ftlWords'", FlowTagLayout.class);
    target.ftlState = Utils.findRequiredViewAsType(source, R.id.ftl_state, "field 'ftlState'", FlowTagLayout.class);
    target.ftlHot = Utils.findRequiredViewAsType(source, R.id.ftl_hot, "field 'ftlHot'", FlowTagLayout.class);
    target.ftlPrice = Utils.findRequiredViewAsType(source, R.id.ftl_price, "field 'ftlPrice'", FlowTagLayout.class);
    target.llAllSort = Utils.findRequiredViewAsType(source, R.id.ll_all_sort, "field 'llAllSort'", LinearLayout.class);
    target.ftlSelected = Utils.findRequiredViewAsType(source, R.id.ftl_selected, "field 'ftlSelected'", FlowTagLayout.class);
    target.rlSelectedSort = Utils.findRequiredViewAsType(source, R.id.rl_selected_sort, "field 'rlSelectedSort'", RelativeLayout.class);
    // For clickable views the raw view is found first and then cast for the field, and the uncast
    // reference is kept for unbind; the quoted description appears in the error message if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.tv_all_words, "field 'tvAllWords' and method 'onClick'");
    target.tvAllWords = Utils.castView(view, R.id.tv_all_words, "field 'tvAllWords'", TextView.class);
    tvAllWordsView = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, and passes the tapped view so the fragment's onClick(View) can tell the four labels
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_state, "field 'tvAllState' and method 'onClick'");
    target.tvAllState = Utils.castView(view, R.id.tv_all_state, "field 'tvAllState'", TextView.class);
    tvAllStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_hot, "field 'tvAllHot' and method 'onClick'");
    target.tvAllHot = Utils.castView(view, R.id.tv_all_hot, "field 'tvAllHot'", TextView.class);
    tvAllHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_price, "field 'tvAllPrice' and method 'onClick'");
    target.tvAllPrice = Utils.castView(view, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    tvAllPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onClick'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    ivSwitchView = view;
    // Unlike the four labels, the switch icon calls the fragment's no-argument onClick, so no view
    // is passed along.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.ptrlSv = Utils.findRequiredViewAsType(source, R.id.ptrlSv, "field 'ptrlSv'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the fragment while any repeat call finds null and throws.
    CategoryChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.ftlWords = null;
    target.ftlState = null;
    target.ftlHot = null;
    target.ftlPrice = null;
    target.llAllSort = null;
    target.ftlSelected = null;
    target.rlSelectedSort = null;
    target.tvAllWords = null;
    target.tvAllState = null;
    target.tvAllHot = null;
    target.tvAllPrice = null;
    target.llTop = null;
    target.viewBottom = null;
    target.ivSwitch = null;
    target.tvAll = null;
    target.ptrlSv = null;

    // Removing the listeners drops the anonymous classes that captured the fragment, and then the
    // stored views are released.
    tvAllWordsView.setOnClickListener(null);
    tvAllWordsView = null;
    tvAllStateView.setOnClickListener(null);
    tvAllStateView = null;
    tvAllHotView.setOnClickListener(null);
    tvAllHotView = null;
    tvAllPriceView.setOnClickListener(null);
    tvAllPriceView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
  }
}
