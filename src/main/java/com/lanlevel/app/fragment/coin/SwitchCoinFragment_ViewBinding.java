/*
 * Generated ButterKnife binding that assigns SwitchCoinFragment's view fields and attaches click
 * handlers to three of them. Each clickable view is kept in its own field so unbind can detach its
 * listener. The back icon goes to the no-argument onViewClicked, and the other two pass the
 * clicked view to the overload that switches on its id.
 */
package com.lanlevel.app.fragment.coin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class SwitchCoinFragment_ViewBinding implements Unbinder {
  private SwitchCoinFragment target;

  /**
   * These references exist only so unbind can remove the listeners attached below.
   */
  private View view7f0901fc;

  private View view7f0903ef;

  private View view7f090180;

  public SwitchCoinFragment_ViewBinding(final SwitchCoinFragment target, View source) {
    this.target = target;

    View view;
    target.etSwitchCode = Utils.findRequiredViewAsType(source, R.id.et_switch_code, "field 'etSwitchCode'", EditText.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The view is found and then cast in two steps because it is needed both as a typed field and
    // as a listener host. The description names the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    view7f0901fc = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled. That guards against a double tap sending the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    view7f0903ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topMenuTextTitle = Utils.findRequiredViewAsType(source, R.id.top_menu_text_title, "field 'topMenuTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The back icon calls the no-argument overload, so no id switch is involved.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SwitchCoinFragment target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSwitchCode = null;
    target.llContent = null;
    target.llRight = null;
    target.tvSwitch = null;
    target.topMenuTextTitle = null;
    target.ivBack = null;

    // Removing the listeners breaks the path from the views back to the fragment through the
    // anonymous click handlers.
    view7f0901fc.setOnClickListener(null);
    view7f0901fc = null;
    view7f0903ef.setOnClickListener(null);
    view7f0903ef = null;
    view7f090180.setOnClickListener(null);
    view7f090180 = null;
  }
}
