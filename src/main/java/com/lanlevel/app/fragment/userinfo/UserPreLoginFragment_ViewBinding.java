/*
 * Connects the views of the UserPreLoginFragment layout to that fragment's fields and click
 * handlers, and later undoes that. The constructor finds five views in the given root view and
 * stores each one in a target field. It also keeps its own reference to each view, so unbind can
 * detach the listener it installed. Four of the views send clicks to onViewClicked and pass the
 * clicked view; tvPolicy calls onRuleClicked. unbind may be called only once.
 */
package com.lanlevel.app.fragment.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class UserPreLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind, so null means the bindings have been
   * released.
   */
  private UserPreLoginFragment target;

  /**
   * Each of these fields holds the same view as one target field. This lets unbind remove the
   * listener after the target field has been nulled.
   */
  private View view2131296640;

  private View view2131296736;

  private View view2131296758;

  private View view2131296759;

  private View view2131297227;

  public UserPreLoginFragment_ViewBinding(final UserPreLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and castView throws if the view is not
    // an ImageView. A layout mismatch therefore fails when binding, not on the first click.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131296640 = view;
    // Butter Knife's debouncing listener drops a rapid repeat tap before it reaches the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFacebook, "field 'llFacebook' and method 'onViewClicked'");
    target.llFacebook = Utils.castView(view, R.id.llFacebook, "field 'llFacebook'", LinearLayout.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNewLogin, "field 'llNewLogin' and method 'onViewClicked'");
    target.llNewLogin = Utils.castView(view, R.id.llNewLogin, "field 'llNewLogin'", LinearLayout.class);
    view2131296758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOldLogin, "field 'llOldLogin' and method 'onViewClicked'");
    target.llOldLogin = Utils.castView(view, R.id.llOldLogin, "field 'llOldLogin'", LinearLayout.class);
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPolicy, "field 'tvPolicy' and method 'onRuleClicked'");
    target.tvPolicy = Utils.castView(view, R.id.tvPolicy, "field 'tvPolicy'", TextView.class);
    view2131297227 = view;
    // Unlike the other four handlers, this one ignores the clicked view and calls onRuleClicked
    // with no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRuleClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserPreLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llFacebook = null;
    target.llNewLogin = null;
    target.llOldLogin = null;
    target.tvPolicy = null;

    // The listeners are cleared through the views kept here. Each listener holds the fragment, so
    // leaving one attached would keep the fragment reachable from its view.
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131297227.setOnClickListener(null);
    view2131297227 = null;
  }
}
