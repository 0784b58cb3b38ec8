/*
 * Connects ReadDirectoryListFragment's @BindView fields to views in the inflated layout and its
 * @OnClick methods to click listeners, and undoes both in unbind. Each required lookup throws if
 * the layout lacks the id, and the exception message names the field. The two clickable views are
 * kept in fields so unbind can remove their listeners.
 */
package com.lanlevel.app.fragment.directory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class ReadDirectoryListFragment_ViewBinding implements Unbinder {
  private ReadDirectoryListFragment target;

  /**
   * Kept so unbind can detach the rl_bottom click listener.
   */
  private View view2131296903;

  /**
   * Kept so unbind can detach the tv_chapter_sort click listener.
   */
  private View view2131297167;

  /**
   * Fills every bound field of target from source; onCreateView reaches this through
   * ButterKnife.bind.
   */
  @UiThread
  public ReadDirectoryListFragment_ViewBinding(final ReadDirectoryListFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvDirectory = Utils.findRequiredViewAsType(source, R.id.rv_directory, "field 'rvDirectory'", RecyclerView.class);
    target.rlRootDirectory = Utils.findRequiredViewAsType(source, R.id.rl_root_directory, "field 'rlRootDirectory'", RelativeLayout.class);
    // rl_bottom is looked up once and serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'bottomClick'");
    target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view2131296903 = view;
    // DebouncingOnClickListener collapses back-to-back clicks into one call of bottomClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomClick();
      }
    });
    target.tvChapterLoading = Utils.findRequiredViewAsType(source, R.id.tv_chapter_loading, "field 'tvChapterLoading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chapter_sort, "field 'tvChapterSort' and method 'onClick'");
    target.tvChapterSort = Utils.castView(view, R.id.tv_chapter_sort, "field 'tvChapterSort'", TextView.class);
    view2131297167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llEmptyText = Utils.findRequiredViewAsType(source, R.id.ll_empty_text, "field 'llEmptyText'", TextView.class);
    target.llEmptySubtext = Utils.findRequiredViewAsType(source, R.id.ll_empty_subtext, "field 'llEmptySubtext'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // viewBottom stays a plain View, so no cast is needed.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadDirectoryListFragment target = this.target;
    // A second unbind throws instead of clearing twice; onDestroyView calls it once per bound
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDirectory = null;
    target.rlRootDirectory = null;
    target.rlBottom = null;
    target.tvChapterLoading = null;
    target.tvChapterSort = null;
    target.llEmptyText = null;
    target.llEmptySubtext = null;
    target.llEmpty = null;
    target.viewBottom = null;

    // Removing the listeners drops the references to target that the anonymous listeners hold.
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
  }
}
