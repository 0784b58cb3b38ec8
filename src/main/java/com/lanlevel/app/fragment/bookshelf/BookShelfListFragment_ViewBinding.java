/*
 * Finds the views of a BookShelfListFragment inside its root view, stores them in the fragment's
 * fields, and attaches debounced click listeners to five of them that call the fragment's handler
 * methods. The constructor does all the binding in one pass. unbind() undoes it by nulling the
 * fragment's fields and detaching each listener, using the view references this class keeps for
 * that purpose. unbind() may run only once per binding.
 */
package com.lanlevel.app.fragment.bookshelf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class BookShelfListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), so a null here means the bindings are already gone.
   */
  private BookShelfListFragment target;

  /**
   * These view fields exist only so unbind() can detach the click listeners after the fragment's
   * own fields have been nulled.
   */
  private View ivSearchView;

  private View toprightbtnView;

  private View backbtnView;

  private View tvSexGirlView;

  private View ivSearchRightView;

  @UiThread
  public BookShelfListFragment_ViewBinding(final BookShelfListFragment target, View source) {
    this.target = target;

    View view;
    target.gvBookshelf = Utils.findRequiredViewAsType(source, R.id.gv_bookshelf, "field 'gvBookshelf'", GridView.class);
    // findRequiredView throws if the id is absent from the layout, and the description string
    // becomes part of that error message.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first one is released,
    // so a double tap calls onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toprightbtn, "field 'toprightbtn' and method 'onRightClick'");
    target.toprightbtn = Utils.castView(view, R.id.toprightbtn, "field 'toprightbtn'", TextView.class);
    toprightbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backbtn, "field 'backbtn' and method 'back'");
    target.backbtn = Utils.castView(view, R.id.backbtn, "field 'backbtn'", ImageView.class);
    backbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // tvSexBoy gets no click handler, so no separate view reference is kept for it.
    target.tvSexBoy = Utils.findRequiredViewAsType(source, R.id.tv_sex_boy, "field 'tvSexBoy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sex_girl, "field 'tvSexGirl' and method 'clickReadList'");
    target.tvSexGirl = Utils.castView(view, R.id.tv_sex_girl, "field 'tvSexGirl'", TextView.class);
    tvSexGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReadList();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_right, "field 'ivSearchRight' and method 'clickSearch'");
    target.ivSearchRight = Utils.castView(view, R.id.iv_search_right, "field 'ivSearchRight'", ImageView.class);
    ivSearchRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfListFragment target = this.target;
    // A second unbind() fails here instead of calling setOnClickListener on views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvBookshelf = null;
    target.ivSearch = null;
    target.toprightbtn = null;
    target.backbtn = null;
    target.tvSexBoy = null;
    target.tvSexGirl = null;
    target.ivSearchRight = null;

    // Removing the listeners also drops their references to the fragment held by the anonymous
    // classes.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    toprightbtnView.setOnClickListener(null);
    toprightbtnView = null;
    backbtnView.setOnClickListener(null);
    backbtnView = null;
    tvSexGirlView.setOnClickListener(null);
    tvSexGirlView = null;
    ivSearchRightView.setOnClickListener(null);
    ivSearchRightView = null;
  }
}
