/*
 * Wires the views of an inflated layout into the fields of NewGirlChooseFragment and later
 * releases them. The constructor looks up every view by id in the source hierarchy and assigns it
 * to the matching fragment field. ButterKnife's Utils.findRequiredViewAsType throws if an id is
 * absent or the view has another type. unbind nulls exactly the fields the constructor set, and it
 * can succeed only once per binding instance.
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
 * Holds the fragment only between construction and unbind. A null target marks the binding as
 * already released.
 */
public class NewGirlChooseFragment_ViewBinding implements Unbinder {
  private NewGirlChooseFragment target;

  /**
   * All lookups search the same source view. The quoted field name passed with each id appears in
   * the exception message when that view is missing or of the wrong type, so a layout change fails
   * here rather than later with a null field. No listeners are attached, so the order of the
   * assignments does not matter.
   */
  public NewGirlChooseFragment_ViewBinding(NewGirlChooseFragment target, View source) {
    this.target = target;

    target.abSlidingPlayView = Utils.findRequiredViewAsType(source, R.id.ab_sliding_play_view, "field 'abSlidingPlayView'", AbSlidingPlayView.class);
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
    // The field name and the layout id differ here. Renaming either one means updating this lookup
    // together with the matching null assignment in unbind.
    target.ptrlSv = Utils.findRequiredViewAsType(source, R.id.ptr_line_sv, "field 'ptrlSv'", PullToRefreshLayout.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
    target.llChangxiao = Utils.findRequiredViewAsType(source, R.id.ll_changxiao, "field 'llChangxiao'", LinearLayout.class);
    target.llMainRecommend = Utils.findRequiredViewAsType(source, R.id.ll_main_recommend, "field 'llMainRecommend'", LinearLayout.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", MyRecyclerView2.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any fragment fields are
    // touched. A second call therefore sees null and throws instead of silently clearing again.
    NewGirlChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is reset so the fragment stops referencing views
    // after its view is gone. Any binding added above needs a matching line here.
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
