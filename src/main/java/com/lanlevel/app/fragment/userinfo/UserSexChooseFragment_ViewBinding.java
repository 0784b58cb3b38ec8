/*
 * Wires the three clickable views of UserSexChooseFragment. Each view is found by id in the
 * inflated layout, cast into the fragment's field, and given a debouncing listener that forwards
 * clicks to the fragment's onClick. The views are also kept here so unbind can detach their
 * listeners and clear the fragment's fields. After unbind, the target is null and any further
 * unbind throws.
 */
package com.lanlevel.app.fragment.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class UserSexChooseFragment_ViewBinding implements Unbinder {
  private UserSexChooseFragment target;

  private View view2131296683;

  private View view2131296684;

  private View view2131297203;

  public UserSexChooseFragment_ViewBinding(final UserSexChooseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string is used only to build
    // that error message.
    view = Utils.findRequiredView(source, R.id.iv_sex_boy, "field 'ivSexBoy' and method 'onClick'");
    target.ivSexBoy = Utils.castView(view, R.id.iv_sex_boy, "field 'ivSexBoy'", ImageView.class);
    view2131296683 = view;
    // The debouncing listener lets only the first of a burst of rapid clicks through, so a double
    // tap does not open the next step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sex_girl, "field 'ivSexGirl' and method 'onClick'");
    target.ivSexGirl = Utils.castView(view, R.id.iv_sex_girl, "field 'ivSexGirl'", ImageView.class);
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onClick'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    view2131297203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserSexChooseFragment target = this.target;
    // A null target means unbind already ran, so repeated unbinding fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSexBoy = null;
    target.ivSexGirl = null;
    target.tvJump = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reference it.
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131297203.setOnClickListener(null);
    view2131297203 = null;
  }
}
