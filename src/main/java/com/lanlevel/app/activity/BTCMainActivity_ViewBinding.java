/*
 * Connects BTCMainActivity to its layout. The constructor finds the nine bound views in the given
 * root, stores them on the activity and attaches debounced click listeners that call the four
 * update-panel handlers. The four clickable views are kept so unbind can detach their listeners.
 * unbind nulls the activity's view fields and may run once; a second call throws
 * IllegalStateException.
 */
package com.lanlevel.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class BTCMainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private BTCMainActivity target;

  /**
   * Each kept view exists only so unbind can remove its click listener later.
   */
  private View view7f0901ef;

  private View view7f0901ec;

  private View view7f090412;

  private View view7f090411;

  @UiThread
  public BTCMainActivity_ViewBinding(final BTCMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.llEmptyText = Utils.findRequiredViewAsType(source, R.id.ll_empty_text, "field 'llEmptyText'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llhandleupdate = Utils.findRequiredViewAsType(source, R.id.ll_handleupdate, "field 'llhandleupdate'", LinearLayout.class);
    target.rlContentMain = Utils.findRequiredViewAsType(source, R.id.rl_content_main, "field 'rlContentMain'", RelativeLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.topMenuTextTitle = Utils.findRequiredViewAsType(source, R.id.top_menu_text_title, "field 'topMenuTextTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llContentNo = Utils.findRequiredViewAsType(source, R.id.ll_content_no, "field 'llContentNo'", LinearLayout.class);
    target.ll_content_no2 = Utils.findRequiredViewAsType(source, R.id.ll_content_no2, "field 'll_content_no2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_handleupdate_copy_id_btn, "method 'updateUserCopy'");
    view7f0901ef = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateUserCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_handleupdate_copy_password_btn, "method 'updatePasswordCopy'");
    view7f0901ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePasswordCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_handleupdate_down_btn, "method 'updateDownLoad'");
    view7f090412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDownLoad();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_handleupdate_close_btn, "method 'updateClose'");
    view7f090411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BTCMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmptyText = null;
    target.llEmpty = null;
    target.llhandleupdate = null;
    target.rlContentMain = null;
    target.fragmentContainer = null;
    target.topMenuTextTitle = null;
    target.ivBack = null;
    target.llContentNo = null;
    target.ll_content_no2 = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
    view7f0901ec.setOnClickListener(null);
    view7f0901ec = null;
    view7f090412.setOnClickListener(null);
    view7f090412 = null;
    view7f090411.setOnClickListener(null);
    view7f090411 = null;
  }
}
