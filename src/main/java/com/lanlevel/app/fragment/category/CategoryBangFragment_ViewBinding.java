/*
 * Looks up five views of a CategoryBangFragment by id when it is constructed and stores them in
 * the fragment's fields. unbind() nulls them again. None of the views gets a click listener, so
 * the fragment is the only reference kept here, and a second unbind() throws.
 */
package com.lanlevel.app.fragment.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

public class CategoryBangFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks the bindings as cleared.
   */
  private CategoryBangFragment target;

  @UiThread
  public CategoryBangFragment_ViewBinding(CategoryBangFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout without these ids fails when the view is created.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleView'", RecyclerView.class);
    target.ptrlSv = Utils.findRequiredViewAsType(source, R.id.ptrl_sv, "field 'ptrlSv'", PullToRefreshLayout.class);
    target.llEmptyText = Utils.findRequiredViewAsType(source, R.id.ll_empty_text, "field 'llEmptyText'", TextView.class);
    target.llEmptySubtext = Utils.findRequiredViewAsType(source, R.id.ll_empty_subtext, "field 'llEmptySubtext'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryBangFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.ptrlSv = null;
    target.llEmptyText = null;
    target.llEmptySubtext = null;
    target.llEmpty = null;
  }
}
