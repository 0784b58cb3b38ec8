/*
 * Connects UserRegisterStep3Fragment to its layout. tvSecond and tvJump are looked up as plain
 * fields, while tvBackMain is both stored on the fragment and given a debouncing click listener
 * that calls onClick. unbind nulls the three fields, removes that listener, and throws if called a
 * second time.
 */
package com.lanlevel.app.fragment.userinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class UserRegisterStep3Fragment_ViewBinding implements Unbinder {
  private UserRegisterStep3Fragment target;

  private View view2131297131;

  public UserRegisterStep3Fragment_ViewBinding(final UserRegisterStep3Fragment target,
      View source) {
    this.target = target;

    View view;
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tvSecond, "field 'tvSecond'", TextView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tvJump, "field 'tvJump'", TextView.class);
    // tvBackMain is found once and then cast separately, because the same view serves as both
    // field and click target.
    view = Utils.findRequiredView(source, R.id.tvBackMain, "field 'tvBackMain' and method 'onClick'");
    target.tvBackMain = Utils.castView(view, R.id.tvBackMain, "field 'tvBackMain'", TextView.class);
    view2131297131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserRegisterStep3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSecond = null;
    target.tvJump = null;
    target.tvBackMain = null;

    view2131297131.setOnClickListener(null);
    view2131297131 = null;
  }
}
