/*
 * Binds the old, new and repeat password fields from the inflated view, and routes clicks on the
 * next button to sureClick through a debouncing listener. unbind nulls the fields, detaches that
 * listener and may run only once.
 */
package com.lanlevel.app.fragment.userinfo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class PwdUpdateFragment_ViewBinding implements Unbinder {
  private PwdUpdateFragment target;

  private View viewNext;

  public PwdUpdateFragment_ViewBinding(final PwdUpdateFragment target, View source) {
    this.target = target;

    View view;
    target.old_pwd = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'old_pwd'", EditText.class);
    target.new_pwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'new_pwd'", EditText.class);
    target.again = Utils.findRequiredViewAsType(source, R.id.again, "field 'again'", EditText.class);
    // The next button is only a click target, not a field, so it is kept in viewNext only so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.next, "method 'sureClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sureClick();
      }
    });
  }

  @Override
  public void unbind() {
    PwdUpdateFragment target = this.target;
    // Throws on a second call, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.old_pwd = null;
    target.new_pwd = null;
    target.again = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
