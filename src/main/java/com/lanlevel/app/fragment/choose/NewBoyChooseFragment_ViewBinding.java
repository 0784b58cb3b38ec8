/*
 * Wires the views of one fragment layout to the fragment's fields, then releases them. The
 * constructor finds each view by resource id inside the given root view and stores it, cast to the
 * declared widget type, in the fragment's matching field. unbind then drops the fragment reference
 * and sets each of those fields back to null. The two methods must run in that order, and unbind
 * only once, since a second call finds no fragment and throws.
 */
package com.lanlevel.app.fragment.choose;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.MyRecyclerView2;
import com.lanlevel.app.view.abview.AbSlidingPlayView;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

/**
 * Implements ButterKnife's Unbinder, so the fragment can keep this object and release its view
 * references through it.
 */
public class NewBoyChooseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is non-null from construction until unbind, which
   * uses null to mark that the release has already happened.
   */
  private NewBoyChooseFragment target;

  /**
   * source must be the inflated root that contains every id below. ButterKnife's
   * findRequiredViewAsType throws IllegalStateException naming the quoted field if an id is absent
   * or the view is of another type. A layout change that removes or retypes a view therefore fails
   * the whole binding here, rather than later as a null field.
   */
  public NewBoyChooseFragment_ViewBinding(NewBoyChooseFragment target, View source) {
    this.target = target;

    // The lookups are independent of each other, but a failure partway through leaves the fields
    // already assigned set on the fragment.
    target.abSlidingPlayView = Utils.findRequiredViewAsType(source, R.id.abSlidingPlayView, "field 'abSlidingPlayView'", AbSlidingPlayView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.tvRecommendMore = Utils.findRequiredViewAsType(source, R.id.tv_recommend_more, "field 'tvRecommendMore'", TextView.class);
    target.ivRecommendRight = Utils.findRequiredViewAsType(source, R.id.iv_recommend_right, "field 'ivRecommendRight'", ImageView.class);
    target.gvRecommend = Utils.findRequiredViewAsType(source, R.id.gv_recommend, "field 'gvRecommend'", MyGridView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvNewMore = Utils.findRequiredViewAsType(source, R.id.tv_new_more, "field 'tvNewMore'", TextView.class);
    target.ivNewRight = Utils.findRequiredViewAsType(source, R.id.iv_new_right, "field 'ivNewRight'", ImageView.class);
    target.rvNew = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'rvNew'", MyRecyclerView2.class);
    target.tvMainRecommend = Utils.findRequiredViewAsType(source, R.id.tv_main_recommend, "field 'tvMainRecommend'", TextView.class);
    target.tvMainRecommendMore = Utils.findRequiredViewAsType(source, R.id.tv_main_recommend_more, "field 'tvMainRecommendMore'", TextView.class);
    target.ivMainRecommendRight = Utils.findRequiredViewAsType(source, R.id.iv_main_recommend_right, "field 'ivMainRecommendRight'", ImageView.class);
    target.rvMainRecommend = Utils.findRequiredViewAsType(source, R.id.rv_main_recommend, "field 'rvMainRecommend'", MyRecyclerView2.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvHotMore = Utils.findRequiredViewAsType(source, R.id.tv_hot_more, "field 'tvHotMore'", TextView.class);
    target.ivHotRight = Utils.findRequiredViewAsType(source, R.id.iv_hot_right, "field 'ivHotRight'", ImageView.class);
    target.gvHot = Utils.findRequiredViewAsType(source, R.id.gv_hot, "field 'gvHot'", MyGridView.class);
    target.rlRecommendMore = Utils.findRequiredViewAsType(source, R.id.rl_recommend_more, "field 'rlRecommendMore'", RelativeLayout.class);
    target.rlNewMore = Utils.findRequiredViewAsType(source, R.id.rl_new_more, "field 'rlNewMore'", RelativeLayout.class);
    target.rlMainRecommendMore = Utils.findRequiredViewAsType(source, R.id.rl_main_recommend_more, "field 'rlMainRecommendMore'", RelativeLayout.class);
    target.rlHotMore = Utils.findRequiredViewAsType(source, R.id.rl_hot_more, "field 'rlHotMore'", RelativeLayout.class);
    // The view with id ptrl_sv in the layout must be a PullToRefreshLayout or a subclass, or the
    // cast check above throws.
    target.ptrlSv = Utils.findRequiredViewAsType(source, R.id.ptrl_sv, "field 'ptrlSv'", PullToRefreshLayout.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
    target.llChangxiao = Utils.findRequiredViewAsType(source, R.id.ll_changxiao, "field 'llChangxiao'", LinearLayout.class);
    target.llMainRecommend = Utils.findRequiredViewAsType(source, R.id.ll_main_recommend, "field 'llMainRecommend'", LinearLayout.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", MyRecyclerView2.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local first, so the fragment's fields can still be cleared after
    // this.target is nulled.
    NewBoyChooseFragment target = this.target;
    // Guards against a double release: after the first call target is null, so a second call
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set. A field added to one method must be added to the
    // other too, or the fragment keeps a stale view reference after unbind.
    target.abSlidingPlayView = null;
    target.tvRecommend = null;
    target.tvRecommendMore = null;
    target.ivRecommendRight = null;
    target.gvRecommend = null;
    target.tvNew = null;
    target.tvNewMore = null;
    target.ivNewRight = null;
    target.rvNew = null;
    target.tvMainRecommend = null;
    target.tvMainRecommendMore = null;
    target.ivMainRecommendRight = null;
    target.rvMainRecommend = null;
    target.tvHot = null;
    target.tvHotMore = null;
    target.ivHotRight = null;
    target.gvHot = null;
    target.rlRecommendMore = null;
    target.rlNewMore = null;
    target.rlMainRecommendMore = null;
    target.rlHotMore = null;
    target.ptrlSv = null;
    target.rlAd = null;
    target.llRecommend = null;
    target.llNew = null;
    target.llChangxiao = null;
    target.llMainRecommend = null;
    target.rvAd = null;
  }
}
