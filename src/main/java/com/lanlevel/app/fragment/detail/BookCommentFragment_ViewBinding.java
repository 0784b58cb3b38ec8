/*
 * Attaches a BookCommentFragment to its views: the list, the scroll view, the empty-state panel
 * and its text, and the "go community" row. Clicks on that row reach target.onClick through a
 * debouncing listener. unbind clears the five fields and removes the listener, and it throws if
 * called twice.
 */
package com.lanlevel.app.fragment.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.app.view.MyListView2;

public class BookCommentFragment_ViewBinding implements Unbinder {
  private BookCommentFragment target;

  /**
   * Kept apart from target.llGoCommunity so unbind can remove the listener after that field is set
   * to null.
   */
  private View view7f0901e3;

  public BookCommentFragment_ViewBinding(final BookCommentFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or its view has a different class.
    target.lvComment =
        Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lvComment'", MyListView2.class);
    target.idStickynavlayoutInnerscrollview = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'idStickynavlayoutInnerscrollview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_go_community, "field 'llGoCommunity' and method 'onClick'");
    target.llGoCommunity = Utils.castView(view, R.id.ll_go_community, "field 'llGoCommunity'", LinearLayout.class);
    view7f0901e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llEmptyText =
        Utils.findRequiredViewAsType(source, R.id.ll_empty_text, "field 'llEmptyText'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookCommentFragment target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvComment = null;
    target.idStickynavlayoutInnerscrollview = null;
    target.llGoCommunity = null;
    target.llEmptyText = null;
    target.llEmpty = null;

    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
  }
}
