/*
 * Binds the fragment's annotated view fields to views in the inflated layout, and sends clicks on
 * the sort label and the bottom bar to the fragment's onClick; unbind undoes all of it. Each
 * lookup throws if its id is missing from the layout, with a message that names the field. The two
 * clickable views are kept in fields so that unbind can remove their listeners. A second unbind
 * call throws IllegalStateException.
 */
package com.lanlevel.app.fragment.directory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class BookDirectoryListFragment_ViewBinding implements Unbinder {
  private BookDirectoryListFragment target;

  private View view2131297167;

  private View view2131296903;

  public BookDirectoryListFragment_ViewBinding(final BookDirectoryListFragment target,
      View source) {
    this.target = target;

    View view;
    target.lvDirectory = Utils.findRequiredViewAsType(source, R.id.lv_directory, "field 'lvDirectory'", ListView.class);
    target.llEmptyText = Utils.findRequiredViewAsType(source, R.id.ll_empty_text, "field 'llEmptyText'", TextView.class);
    target.llEmptySubtext = Utils.findRequiredViewAsType(source, R.id.ll_empty_subtext, "field 'llEmptySubtext'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvChapterLoading = Utils.findRequiredViewAsType(source, R.id.tv_chapter_loading, "field 'tvChapterLoading'", TextView.class);
    // findRequiredView is paired with castView here, rather than findRequiredViewAsType, because
    // the untyped view is also needed to attach the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_chapter_sort, "field 'tvChapterSort' and method 'onClick'");
    target.tvChapterSort = Utils.castView(view, R.id.tv_chapter_sort, "field 'tvChapterSort'", TextView.class);
    view2131297167 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows right after another and
    // passes the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onClick'");
    target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRootDirectory = Utils.findRequiredViewAsType(source, R.id.rl_root_directory, "field 'rlRootDirectory'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BookDirectoryListFragment target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDirectory = null;
    target.llEmptyText = null;
    target.llEmptySubtext = null;
    target.llEmpty = null;
    target.tvChapterLoading = null;
    target.tvChapterSort = null;
    target.rlBottom = null;
    target.rlRootDirectory = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
  }
}
