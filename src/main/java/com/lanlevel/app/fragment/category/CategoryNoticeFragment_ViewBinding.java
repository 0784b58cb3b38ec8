/*
 * Wires the fragment's five bound view fields to views found by id in the inflated layout, and
 * clears them again on unbind. The constructor keeps the fragment so that unbind can reach it.
 * unbind nulls that reference before clearing the fields, so a second call throws instead of
 * running twice.
 */
package com.lanlevel.app.fragment.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

public class CategoryNoticeFragment_ViewBinding implements Unbinder {
  private CategoryNoticeFragment target;

  public CategoryNoticeFragment_ViewBinding(CategoryNoticeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different type, and
    // the quoted field name appears in the error.
    target.rvCateNotice = Utils.findRequiredViewAsType(source, R.id.rv_cate_notice, "field 'rvCateNotice'", RecyclerView.class);
    target.llEmptyText = Utils.findRequiredViewAsType(source, R.id.ll_empty_text, "field 'llEmptyText'", TextView.class);
    target.llEmptySubtext = Utils.findRequiredViewAsType(source, R.id.ll_empty_subtext, "field 'llEmptySubtext'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ptrlSv = Utils.findRequiredViewAsType(source, R.id.ptrl_sv, "field 'ptrlSv'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CategoryNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCateNotice = null;
    target.llEmptyText = null;
    target.llEmptySubtext = null;
    target.llEmpty = null;
    target.ptrlSv = null;
  }
}
