/*
 * Wires the UserRegisterStep1Fragment layout to that fragment. Clicks on the two agreement texts
 * go to registerProtocol, mNext goes to onNext, sendVerificationCode goes to
 * onSendVerificationCode and backbtn goes to backbtnClick. After each edit of either input field,
 * onTextChanged is called. cbChoice, rlRegisterProtocal and top_menu_text_title are bound to
 * fields only and get no listener. unbind may be called once; it nulls the fields and removes each
 * listener and text watcher through the references kept here.
 */
package com.lanlevel.app.fragment.userinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class UserRegisterStep1Fragment_ViewBinding implements Unbinder {
  private UserRegisterStep1Fragment target;

  private View view2131297117;

  private View view2131297118;

  /**
   * The watcher is kept as a field because removeTextChangedListener needs the same instance that
   * was added.
   */
  private TextWatcher view2131296821TextWatcher;

  private View view2131296821;

  private TextWatcher view2131297016TextWatcher;

  private View view2131297016;

  private View view2131296365;

  private View view2131296996;

  private View view2131296331;

  public UserRegisterStep1Fragment_ViewBinding(final UserRegisterStep1Fragment target, View source) {
    this.target = target;

    View view;
    // Field-only binding: findRequiredViewAsType finds the view and checks its type in one step,
    // and unbind only needs to null the field.
    target.cbChoice = Utils.findRequiredViewAsType(source, R.id.cbChoice, "field 'cbChoice'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvAgreenment, "field 'tvAgreenment' and method 'registerProtocol'");
    target.tvAgreenment = Utils.castView(view, R.id.tvAgreenment, "field 'tvAgreenment'", TextView.class);
    view2131297117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreenmentValue, "field 'tvAgreenmentValue' and method 'registerProtocol'");
    target.tvAgreenmentValue = Utils.castView(view, R.id.tvAgreenmentValue, "field 'tvAgreenmentValue'", TextView.class);
    view2131297118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerProtocol();
      }
    });
    target.rlRegisterProtocal = Utils.findRequiredViewAsType(source, R.id.rlRegisterProtocal, "field 'rlRegisterProtocal'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mobile_et, "field 'mobile_et' and method 'onTextChanged'");
    target.mobile_et = Utils.castView(view, R.id.mobile_et, "field 'mobile_et'", EditText.class);
    view2131296821 = view;
    // Only afterTextChanged does work; the other two callbacks are empty. onTextChanged therefore
    // runs once per edit, after the new text is in place.
    view2131296821TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view2131296821TextWatcher);
    view = Utils.findRequiredView(source, R.id.sms_code_et, "field 'sms_code_et' and method 'onTextChanged'");
    target.sms_code_et = Utils.castView(view, R.id.sms_code_et, "field 'sms_code_et'", EditText.class);
    view2131297016 = view;
    view2131297016TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view2131297016TextWatcher);
    view = Utils.findRequiredView(source, R.id.mNext, "field 'mNext' and method 'onNext'");
    target.mNext = Utils.castView(view, R.id.mNext, "field 'mNext'", Button.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    target.top_menu_text_title = Utils.findRequiredViewAsType(source, R.id.top_menu_text_title, "field 'top_menu_text_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendVerificationCode, "field 'sendVerificationCode' and method 'onSendVerificationCode'");
    target.sendVerificationCode = Utils.castView(view, R.id.sendVerificationCode, "field 'sendVerificationCode'", TextView.class);
    view2131296996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendVerificationCode();
      }
    });
    // backbtn is bound only for its click and has no fragment field, so unbind just removes its
    // listener.
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'backbtnClick'");
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backbtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserRegisterStep1Fragment target = this.target;
    // Because target is cleared right after this check, a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbChoice = null;
    target.tvAgreenment = null;
    target.tvAgreenmentValue = null;
    target.rlRegisterProtocal = null;
    target.mobile_et = null;
    target.sms_code_et = null;
    target.mNext = null;
    target.top_menu_text_title = null;
    target.sendVerificationCode = null;

    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131297118.setOnClickListener(null);
    view2131297118 = null;
    ((TextView) view2131296821).removeTextChangedListener(view2131296821TextWatcher);
    view2131296821TextWatcher = null;
    view2131296821 = null;
    ((TextView) view2131297016).removeTextChangedListener(view2131297016TextWatcher);
    view2131297016TextWatcher = null;
    view2131297016 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}
