/*
 * Binds the three tappable views of UserRegisterFragment's layout to its fields. Each tap goes to
 * the fragment's onClick with the tapped view, and onClick switches on the view id. The
 * constructor fails at once if an id is missing or a view has the wrong type. unbind may be called
 * once; it nulls the fields and detaches each listener through the view references kept here.
 */
package com.lanlevel.app.fragment.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class UserRegisterFragment_ViewBinding implements Unbinder {
  private UserRegisterFragment target;

  /**
   * Private reference to the bound view, kept so unbind can clear its listener after the target
   * field is nulled.
   */
  private View view2131296683;

  private View view2131296684;

  private View view2131297203;

  public UserRegisterFragment_ViewBinding(final UserRegisterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivSexBoy, "field 'ivSexBoy' and method 'onClick'");
    target.ivSexBoy = Utils.castView(view, R.id.ivSexBoy, "field 'ivSexBoy'", ImageView.class);
    view2131296683 = view;
    // The debouncing listener drops a rapid repeat tap, so a double tap does not reach onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSexGirl, "field 'ivSexGirl' and method 'onClick'");
    target.ivSexGirl = Utils.castView(view, R.id.ivSexGirl, "field 'ivSexGirl'", ImageView.class);
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJump, "field 'tvJump' and method 'onClick'");
    target.tvJump = Utils.castView(view, R.id.tvJump, "field 'tvJump'", TextView.class);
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
    UserRegisterFragment target = this.target;
    // target is set to null before anything else, so a second call always takes this branch and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSexBoy = null;
    target.ivSexGirl = null;
    target.tvJump = null;

    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131297203.setOnClickListener(null);
    view2131297203 = null;
  }
}
