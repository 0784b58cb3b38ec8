/*
 * Fills ReadListFragment's bound view fields from the inflated layout and clears them on unbind.
 * Each lookup fails with an exception naming the field when its id is missing or has another view
 * type.
 */
package com.lanlevel.app.fragment.read;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.app.view.MyListView2;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

public class ReadListFragment_ViewBinding implements Unbinder {
  private ReadListFragment target;

  public ReadListFragment_ViewBinding(ReadListFragment target, View source) {
    this.target = target;

    target.lvRead = Utils.findRequiredViewAsType(source, R.id.lv_read, "field 'lvRead'", MyListView2.class);
    target.ptrlSv = Utils.findRequiredViewAsType(source, R.id.ptrl_sv, "field 'ptrlSv'", PullToRefreshLayout.class);
    target.llEmptyText = Utils.findRequiredViewAsType(source, R.id.ll_empty_text, "field 'llEmptyText'", TextView.class);
    target.llEmptySubtext = Utils.findRequiredViewAsType(source, R.id.ll_empty_subtext, "field 'llEmptySubtext'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReadListFragment target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference to the fragment is dropped first; only the fragment's own view
    // fields are nulled after it.
    this.target = null;

    target.lvRead = null;
    target.ptrlSv = null;
    target.llEmptyText = null;
    target.llEmptySubtext = null;
    target.llEmpty = null;
  }
}
