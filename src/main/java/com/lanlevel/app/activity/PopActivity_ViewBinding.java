/*
 * Wires PopActivity's views and click handlers for ButterKnife: the constructor looks up the
 * title, the top-right text button and the back button under source, and unbind reverses every
 * assignment. Each view is optional, so a missing one leaves its field null and gets no listener.
 */
package com.lanlevel.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class PopActivity_ViewBinding implements Unbinder {
  private PopActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View topRightView;
  private View backView;

  public PopActivity_ViewBinding(final PopActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findOptionalViewAsType(source, R.id.top_bar_title, "field 'mTitle'", TextView.class);

    View view;
    view = source.findViewById(R.id.top_bar_right_textButton);
    target.mTopRightButton = Utils.castView(view, R.id.top_bar_right_textButton, "field 'mTopRightButton'", TextView.class);
    if (view != null) {
      this.topRightView = view;
      // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onTopRightClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTopRightClick(p0);
        }
      });
    }

    view = source.findViewById(R.id.back_imageButton);
    if (view != null) {
      this.backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBack();
        }
      });
    }
  }

  @Override
  public void unbind() {
    PopActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTopRightButton = null;

    if (this.topRightView != null) {
      this.topRightView.setOnClickListener(null);
      this.topRightView = null;
    }
    if (this.backView != null) {
      this.backView.setOnClickListener(null);
      this.backView = null;
    }
  }
}
