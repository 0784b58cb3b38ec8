/*
 * ButterKnife binder for GirlChooseFragment, created by ButterKnife.bind: the constructor finds
 * the seven annotated views in the inflated layout and writes them into the fragment's fields, and
 * unbind sets them back to null.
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
import com.lanlevel.app.view.MyListView2;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

public class GirlChooseFragment_ViewBinding implements Unbinder {
  private GirlChooseFragment target;

  public GirlChooseFragment_ViewBinding(GirlChooseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field name in its message when an id is missing or
    // the view has another type, so a layout mismatch fails at bind time.
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvNewMore = Utils.findRequiredViewAsType(source, R.id.tv_new_more, "field 'tvNewMore'", TextView.class);
    target.ivNewRight = Utils.findRequiredViewAsType(source, R.id.iv_new_right, "field 'ivNewRight'", ImageView.class);
    target.rvNew = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'rvNew'", MyListView2.class);
    target.rlNewMore = Utils.findRequiredViewAsType(source, R.id.rl_new_more, "field 'rlNewMore'", RelativeLayout.class);
    target.ptrlSv = Utils.findRequiredViewAsType(source, R.id.ptrl_sv, "field 'ptrlSv'", PullToRefreshLayout.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GirlChooseFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNew = null;
    target.tvNewMore = null;
    target.ivNewRight = null;
    target.rvNew = null;
    target.rlNewMore = null;
    target.ptrlSv = null;
    target.llNew = null;
  }
}
