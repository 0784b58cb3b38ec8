/*
 * Connects BookDetailFragment's annotated fields to views found in an inflated layout, and sends
 * taps on the directory link and the latest-chapter row to its onClick and clickLatestToc. The
 * constructor does all lookups and attaches both listeners at once. unbind undoes that: it sets
 * the fields to null, removes both listeners, and may run only once for each binding.
 */
package com.lanlevel.app.fragment.detail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.MyListView2;

public class BookDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as already released.
   */
  private BookDetailFragment target;

  /**
   * Kept only so that unbind can remove the listener attached to it.
   */
  private View tvLookDirectoryView;

  private View rlLatestView;

  public BookDetailFragment_ViewBinding(final BookDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is missing from the layout
    // or the view has another type.
    target.tvBookDesc = Utils.findRequiredViewAsType(source, R.id.tv_book_desc, "field 'tvBookDesc'", TextView.class);
    target.lvDirectory = Utils.findRequiredViewAsType(source, R.id.lv_directory, "field 'lvDirectory'", MyListView2.class);
    view = Utils.findRequiredView(source, R.id.tv_look_directory, "field 'tvLookDirectory' and method 'onClick'");
    target.tvLookDirectory = Utils.castView(view, R.id.tv_look_directory, "field 'tvLookDirectory'", TextView.class);
    tvLookDirectoryView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.gvLike = Utils.findRequiredViewAsType(source, R.id.gv_like, "field 'gvLike'", MyGridView.class);
    target.idStickynavlayoutInnerscrollview = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'idStickynavlayoutInnerscrollview'", NestedScrollView.class);
    target.tvBookChapterLatest = Utils.findRequiredViewAsType(source, R.id.tv_book_chapter_latest, "field 'tvBookChapterLatest'", TextView.class);
    target.tvBookChapterNums = Utils.findRequiredViewAsType(source, R.id.tv_book_chapter_nums, "field 'tvBookChapterNums'", TextView.class);
    target.tvBookChapterTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_chapter_title, "field 'tvBookChapterTitle'", TextView.class);
    target.tvBookTime = Utils.findRequiredViewAsType(source, R.id.tv_book_time, "field 'tvBookTime'", TextView.class);
    target.tvMoreBook = Utils.findRequiredViewAsType(source, R.id.tv_more_book, "field 'tvMoreBook'", TextView.class);
    // The view is looked up once and then serves both as the rlLatest field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.rl_latest, "field 'rlLatest' and method 'clickLatestToc'");
    target.rlLatest = Utils.castView(view, R.id.rl_latest, "field 'rlLatest'", RelativeLayout.class);
    rlLatestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLatestToc();
      }
    });
    // viewLv is a plain View, so it is taken without a type cast.
    target.viewLv = Utils.findRequiredView(source, R.id.view_lv, "field 'viewLv'");
  }

  @Override
  public void unbind() {
    BookDetailFragment target = this.target;
    // A second call fails here instead of writing through a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBookDesc = null;
    target.lvDirectory = null;
    target.tvLookDirectory = null;
    target.gvLike = null;
    target.idStickynavlayoutInnerscrollview = null;
    target.tvBookChapterLatest = null;
    target.tvBookChapterNums = null;
    target.tvBookChapterTitle = null;
    target.tvBookTime = null;
    target.tvMoreBook = null;
    target.rlLatest = null;
    target.viewLv = null;

    // Removing the listeners stops later taps from calling into a fragment whose views are gone.
    tvLookDirectoryView.setOnClickListener(null);
    tvLookDirectoryView = null;
    rlLatestView.setOnClickListener(null);
    rlLatestView = null;
  }
}
