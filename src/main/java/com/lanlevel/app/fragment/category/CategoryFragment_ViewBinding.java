/*
 * Wires CategoryFragment's layout to its fields. The constructor looks up each required child view
 * by id, casts it and stores it on the fragment, and it routes clicks on the search icon to the
 * fragment's onClick. unbind nulls those fields and removes the listener, and it throws if called
 * a second time.
 */
package com.lanlevel.app.fragment.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.app.view.MyGridView;

@Keep
public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View ivSearchView;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    target.gvCateHead = Utils.findRequiredViewAsType(source, R.id.gv_cate_head, "field 'gvCateHead'", MyGridView.class);
    target.tvGirlChannel = Utils.findRequiredViewAsType(source, R.id.tv_girl_channel, "field 'tvGirlChannel'", TextView.class);
    target.tvBoyChannel = Utils.findRequiredViewAsType(source, R.id.tv_boy_channel, "field 'tvBoyChannel'", TextView.class);
    target.gvGirlChannel = Utils.findRequiredViewAsType(source, R.id.gv_girl_channel, "field 'gvGirlChannel'", MyGridView.class);
    target.gvBoyChannel = Utils.findRequiredViewAsType(source, R.id.gv_boy_channel, "field 'gvBoyChannel'", MyGridView.class);
    target.topMenuTextTitle = Utils.findRequiredViewAsType(source, R.id.topMenuTextTitle, "field 'topMenuTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // The debouncing listener ignores repeat clicks that arrive before the current one is handled,
    // which keeps a double tap from opening two search screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.productDetailTopLayout = Utils.findRequiredViewAsType(source, R.id.product_detail_top_layout, "field 'productDetailTopLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first lets the fields below be cleared,
    // while any later call finds null and throws.
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvCateHead = null;
    target.tvGirlChannel = null;
    target.tvBoyChannel = null;
    target.gvGirlChannel = null;
    target.gvBoyChannel = null;
    target.topMenuTextTitle = null;
    target.ivSearch = null;
    target.productDetailTopLayout = null;

    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
