/*
 * Attaches a BookCommentDetailFragment to the views under a given root view. The constructor looks
 * up each view by id, stores it in one of the target's fields, and routes clicks on the user head
 * image to target.onClick through a debouncing listener. unbind undoes this by clearing every
 * field and removing that listener. The constructor must run once the view tree exists, and unbind
 * may run only once, because a second call throws.
 */
package com.lanlevel.app.fragment.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class BookCommentDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings are already cleared, which is what
   * the guard in unbind checks.
   */
  private BookCommentDetailFragment target;

  /**
   * Keeps its own reference to the head image so unbind can still remove the listener after
   * target.ivUserHead has been set to null.
   */
  private View view7f0901b4;

  public BookCommentDetailFragment_ViewBinding(final BookCommentDetailFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description string only feeds that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onClick'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    view7f0901b4 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so onClick is not fired twice by a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Each lookup throws if the id is missing or the view is not of the given class, so the layout
    // must contain all of these views.
    target.tvUserName =
        Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCommentLevel =
        Utils.findRequiredViewAsType(source, R.id.tv_comment_level, "field 'tvCommentLevel'", TextView.class);
    target.tvUserIdentify =
        Utils.findRequiredViewAsType(source, R.id.tv_user_identify, "field 'tvUserIdentify'", TextView.class);
    target.tvCommentTime =
        Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.tvCommentContent =
        Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.tvZanNums =
        Utils.findRequiredViewAsType(source, R.id.tv_zan_nums, "field 'tvZanNums'", TextView.class);
    target.tvUserCommentText =
        Utils.findRequiredViewAsType(source, R.id.tv_user_comment_text, "field 'tvUserCommentText'", TextView.class);
    target.tvUserCommentNums =
        Utils.findRequiredViewAsType(source, R.id.tv_user_comment_nums, "field 'tvUserCommentNums'", TextView.class);
    target.etCommentContent =
        Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'etCommentContent'", EditText.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  public void unbind() {
    BookCommentDetailFragment target = this.target;
    // Stops a second unbind from touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvCommentLevel = null;
    target.tvUserIdentify = null;
    target.tvCommentTime = null;
    target.tvCommentContent = null;
    target.tvZanNums = null;
    target.tvUserCommentText = null;
    target.tvUserCommentNums = null;
    target.etCommentContent = null;
    target.llContent = null;
    target.tvSend = null;

    // Uses the stored view because target.ivUserHead has just been set to null.
    view7f0901b4.setOnClickListener(null);
    view7f0901b4 = null;
  }
}
