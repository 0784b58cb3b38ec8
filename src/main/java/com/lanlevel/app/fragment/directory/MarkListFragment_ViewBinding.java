/*
 * Connects MarkListFragment's six view fields to the views with matching ids in the inflated
 * layout, and clears them again. The constructor assigns each field through
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type. unbind drops
 * its own reference to the fragment before nulling the fields, so the fragment stops holding the
 * views of a destroyed layout.
 */
package com.lanlevel.app.fragment.directory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.app.view.MyListView2;

public class MarkListFragment_ViewBinding implements Unbinder {
  private MarkListFragment target;

  public MarkListFragment_ViewBinding(MarkListFragment target, View source) {
    this.target = target;

    target.lvMark = Utils.findRequiredViewAsType(source, R.id.lv_mark, "field 'lvMark'", MyListView2.class);
    target.rlRootMark = Utils.findRequiredViewAsType(source, R.id.rl_root_mark, "field 'rlRootMark'", RelativeLayout.class);
    target.llEmptyText = Utils.findRequiredViewAsType(source, R.id.ll_empty_text, "field 'llEmptyText'", TextView.class);
    target.llEmptySubtext = Utils.findRequiredViewAsType(source, R.id.ll_empty_subtext, "field 'llEmptySubtext'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.slView = Utils.findRequiredViewAsType(source, R.id.sl_view, "field 'slView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    MarkListFragment target = this.target;
    // A cleared target marks an earlier unbind, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMark = null;
    target.rlRootMark = null;
    target.llEmptyText = null;
    target.llEmptySubtext = null;
    target.llEmpty = null;
    target.slView = null;
  }
}
