/*
 * Binds UserRegisterStep2Fragment to its inflated layout. The constructor looks up each required
 * view by id, assigns it to the matching fragment field, and wires the next and back buttons to
 * onNext and backbtnClick through debouncing click listeners. Both button views are kept so unbind
 * can detach their listeners; unbind also clears the fragment's view fields and may run only once.
 */
package com.lanlevel.app.fragment.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class UserRegisterStep2Fragment_ViewBinding implements Unbinder {
  private UserRegisterStep2Fragment target;

  /**
   * The next button, held so unbind can remove its listener.
   */
  private View view2131296365;

  private View view2131296640;

  public UserRegisterStep2Fragment_ViewBinding(final UserRegisterStep2Fragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch fails at bind time rather than as a later null.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mUserName'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mConfirmedPassword = Utils.findRequiredViewAsType(source, R.id.confirmed_password, "field 'mConfirmedPassword'", EditText.class);
    target.top_menu_text_title = Utils.findRequiredViewAsType(source, R.id.top_menu_text_title, "field 'top_menu_text_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onNext'");
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'backbtnClick'");
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backbtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserRegisterStep2Fragment target = this.target;
    // A second unbind throws, so the fragment must call it once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mPassword = null;
    target.mConfirmedPassword = null;
    target.top_menu_text_title = null;

    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
  }
}
