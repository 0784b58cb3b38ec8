/*
 * Binds the fragment's grid, title text and back icon from the inflated view, and fails if a
 * required id is missing. Clicks on the back icon are routed to onViewClicked through a debouncing
 * listener. unbind clears those fields and the listener, and it may run only once.
 */
package com.lanlevel.app.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class UserSignFragment_ViewBinding implements Unbinder {
  private UserSignFragment target;

  private View viewBack;

  public UserSignFragment_ViewBinding(final UserSignFragment target, View source) {
    this.target = target;

    View view;
    target.gvCalandar = Utils.findRequiredViewAsType(source, R.id.gv_calandar, "field 'gvCalandar'", GridViewWithHeaderAndFooter.class);
    target.topMenuTextTitle = Utils.findRequiredViewAsType(source, R.id.topMenuText_title, "field 'topMenuTextTitle'", TextView.class);
    // Looked up as a plain View first so the same instance can be kept in viewBack, letting unbind
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserSignFragment target = this.target;
    // A second unbind throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvCalandar = null;
    target.topMenuTextTitle = null;
    target.ivBack = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
