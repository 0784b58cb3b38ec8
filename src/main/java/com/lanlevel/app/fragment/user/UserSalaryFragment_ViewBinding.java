/*
 * Attaches seven view fields of a UserSalaryFragment from its inflated layout and routes clicks on
 * iv_back to the fragment's onViewClicked() through a debouncing listener. Lookups throw if an id
 * is missing or has the wrong type. unbind clears the fields and the listener, and throws if
 * called a second time.
 */
package com.lanlevel.app.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.app.view.MyListView2;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

public class UserSalaryFragment_ViewBinding implements Unbinder {
  private UserSalaryFragment target;

  /**
   * Kept so unbind can detach the back-button listener, which captures target.
   */
  private View ivBackClickView;

  public UserSalaryFragment_ViewBinding(final UserSalaryFragment target, View source) {
    this.target = target;

    View view;
    target.lvSalary = Utils.findRequiredViewAsType(source, R.id.lv_salary, "field 'lvSalary'", MyListView2.class);
    target.llEmptyText = Utils.findRequiredViewAsType(source, R.id.ll_empty_text, "field 'llEmptyText'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ptrlSv = Utils.findRequiredViewAsType(source, R.id.ptrl_sv, "field 'ptrlSv'", PullToRefreshLayout.class);
    target.topMenuTextTitle = Utils.findRequiredViewAsType(source, R.id.top_menu_text_title, "field 'topMenuTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserSalaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSalary = null;
    target.llEmptyText = null;
    target.llEmpty = null;
    target.ptrlSv = null;
    target.topMenuTextTitle = null;
    target.ivBack = null;
    target.llTip = null;

    // Assumes the constructor completed; otherwise this reference is null.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
