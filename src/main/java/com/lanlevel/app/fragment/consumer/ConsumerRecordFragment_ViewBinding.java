/*
 * Connects ConsumerRecordFragment's tablayout and vpConsumer fields to views in the inflated
 * layout, and clears them again on unbind.
 */
package com.lanlevel.app.fragment.consumer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanlevel.app.R;

public class ConsumerRecordFragment_ViewBinding implements Unbinder {
  private ConsumerRecordFragment target;

  public ConsumerRecordFragment_ViewBinding(ConsumerRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change shows up here at bind time.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.vpConsumer = Utils.findRequiredViewAsType(source, R.id.vp_consumer, "field 'vpConsumer'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ConsumerRecordFragment target = this.target;
    // A second unbind hits this throw, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.vpConsumer = null;
  }
}
