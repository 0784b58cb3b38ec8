/*
 * Connects TestChargeActivity's annotated fields to views in its layout and wires two click
 * handlers. The constructor finds each required view by id, casts it to the field's type and
 * assigns it. For tv_read_now and iv_back it also adds debounced listeners that call onClick and
 * clickBack. unbind clears every field and both listeners, and may run once.
 */
package com.lanlevel.app.fragment.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.app.view.MyGridView;

public class TestChargeActivity_ViewBinding implements Unbinder {
  private TestChargeActivity target;

  /**
   * Kept so unbind can remove the tv_read_now listener; view7f090180 does the same for iv_back.
   */
  private View view7f0903d3;

  private View view7f090180;

  public TestChargeActivity_ViewBinding(final TestChargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type. A layout change that drops any of these ids therefore breaks binding
    // immediately.
    target.gvChargeList = Utils.findRequiredViewAsType(source, R.id.gv_charge_list, "field 'gvChargeList'", MyGridView.class);
    target.cbZfbNotice = Utils.findRequiredViewAsType(source, R.id.cb_zfb_notice, "field 'cbZfbNotice'", CheckBox.class);
    target.rlZfbPay = Utils.findRequiredViewAsType(source, R.id.rl_zfb_pay, "field 'rlZfbPay'", RelativeLayout.class);
    target.cbWechatNotice = Utils.findRequiredViewAsType(source, R.id.cb_wechat_notice, "field 'cbWechatNotice'", CheckBox.class);
    target.rlWechatPay = Utils.findRequiredViewAsType(source, R.id.rl_wechat_pay, "field 'rlWechatPay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_read_now, "field 'tvReadNow' and method 'onClick'");
    target.tvReadNow = Utils.castView(view, R.id.tv_read_now, "field 'tvReadNow'", TextView.class);
    view7f0903d3 = view;
    // Debouncing drops clicks that follow right after one already handled, so a quick double tap
    // starts doGooglePay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.topMenuTextTitle = Utils.findRequiredViewAsType(source, R.id.top_menu_text_title, "field 'topMenuTextTitle'", TextView.class);
    target.toprightbtn = Utils.findRequiredViewAsType(source, R.id.toprightbtn, "field 'toprightbtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.cbGoogleNotice = Utils.findRequiredViewAsType(source, R.id.cb_google_notice, "field 'cbGoogleNotice'", CheckBox.class);
    target.rlGooglePay = Utils.findRequiredViewAsType(source, R.id.rl_google_pay, "field 'rlGooglePay'", RelativeLayout.class);
    target.llOnlinePay = Utils.findRequiredViewAsType(source, R.id.ll_online_pay, "field 'llOnlinePay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TestChargeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvChargeList = null;
    target.cbZfbNotice = null;
    target.rlZfbPay = null;
    target.cbWechatNotice = null;
    target.rlWechatPay = null;
    target.tvReadNow = null;
    target.tvTip = null;
    target.topMenuTextTitle = null;
    target.toprightbtn = null;
    target.ivBack = null;
    target.cbGoogleNotice = null;
    target.rlGooglePay = null;
    target.llOnlinePay = null;

    // With the listeners removed, these views stop calling into the activity after unbinding.
    view7f0903d3.setOnClickListener(null);
    view7f0903d3 = null;
    view7f090180.setOnClickListener(null);
    view7f090180 = null;
  }
}
