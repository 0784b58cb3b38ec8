/*
 * Wires UserRestPswFragment to its layout. The constructor looks up the three password fields and
 * the title as typed views, stores the forgot-password text as both a field and a click target,
 * and sets debouncing listeners that call forgetPwd, onNext and onBack. The three clicked views
 * are kept in fields so unbind can remove their listeners. unbind clears the fragment's five view
 * fields and all three listeners in one pass, and throws IllegalStateException if the bindings
 * were already cleared.
 */
package com.lanlevel.app.fragment.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class UserRestPswFragment_ViewBinding implements Unbinder {
  private UserRestPswFragment target;

  private View view2131297190;

  private View view2131296365;

  private View view2131296331;

  public UserRestPswFragment_ViewBinding(final UserRestPswFragment target, View source) {
    this.target = target;

    View view;
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'mOldPassword'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mConfirmedPassword = Utils.findRequiredViewAsType(source, R.id.confirmed_password, "field 'mConfirmedPassword'", EditText.class);
    // The forget_password view is both a field and a click target, so it is found once, cast for
    // the field, and kept for its listener.
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'mForgetPassword' and method 'forgetPwd'");
    target.mForgetPassword = Utils.castView(view, R.id.forget_password, "field 'mForgetPassword'", TextView.class);
    view2131297190 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_menu_text_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onNext'");
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    UserRestPswFragment target = this.target;
    // The null check makes a second unbind fail with an exception instead of working on cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPassword = null;
    target.mPassword = null;
    target.mConfirmedPassword = null;
    target.mForgetPassword = null;
    target.mTitle = null;

    view2131297190.setOnClickListener(null);
    view2131297190 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}
