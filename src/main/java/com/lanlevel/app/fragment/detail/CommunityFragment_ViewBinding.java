/*
 * Connects CommunityFragment to its inflated layout. The constructor looks up each view by id,
 * checks its type and stores it in the matching fragment field. It also wires the send and back
 * views to clickSend and onClick. unbind reverses this by clearing every bound field and detaching
 * both click listeners, and it can run only once per binding.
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
import com.lanlevel.app.view.IconTextView;
import com.lanlevel.app.view.MyListView2;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private CommunityFragment target;

  /**
   * The two views that hold click listeners, kept so unbind can detach them.
   */
  private View tvSendClickView;
  private View ivBackClickView;

  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from the layout or the view has another type,
    // and the quoted field name appears in the error message.
    target.lvCommunity = Utils.findRequiredViewAsType(source, R.id.lv_community, "field 'lvCommunity'", MyListView2.class);
    target.topMenuTextTitle = Utils.findRequiredViewAsType(source, R.id.top_menu_text_title, "field 'topMenuTextTitle'", TextView.class);
    target.backbtn = Utils.findRequiredViewAsType(source, R.id.backbtn, "field 'backbtn'", IconTextView.class);
    target.toprightbtn = Utils.findRequiredViewAsType(source, R.id.toprightbtn, "field 'toprightbtn'", ImageView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserFansNums = Utils.findRequiredViewAsType(source, R.id.tv_user_fans_nums, "field 'tvUserFansNums'", TextView.class);
    target.tvAttentionState = Utils.findRequiredViewAsType(source, R.id.tv_attention_state, "field 'tvAttentionState'", TextView.class);
    target.llAttention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'llAttention'", LinearLayout.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookChapterTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_book_chapter_title1, "field 'tvBookChapterTitle1'", TextView.class);
    target.tvBookChapterTime1 = Utils.findRequiredViewAsType(source, R.id.tv_book_chapter_time1, "field 'tvBookChapterTime1'", TextView.class);
    target.tvBookChapterTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_book_chapter_title2, "field 'tvBookChapterTitle2'", TextView.class);
    target.tvBookChapterTime2 = Utils.findRequiredViewAsType(source, R.id.tv_book_chapter_time2, "field 'tvBookChapterTime2'", TextView.class);
    target.tvBookRecentRead = Utils.findRequiredViewAsType(source, R.id.tv_book_recent_read, "field 'tvBookRecentRead'", TextView.class);
    target.tvBookRecentReadBookChapter = Utils.findRequiredViewAsType(source, R.id.tv_book_recent_read_book_chapter, "field 'tvBookRecentReadBookChapter'", TextView.class);
    target.etCommentContent = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'etCommentContent'", EditText.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The send view is fetched untyped first so that one lookup serves both the field and the
    // click listener; the description names both for error messages.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'clickSend'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendClickView = view;
    // The debouncing listener drops clicks that follow another too quickly, so a fast double tap
    // calls clickSend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSend();
      }
    });
    target.tvCommentNums = Utils.findRequiredViewAsType(source, R.id.tv_comment_nums, "field 'tvCommentNums'", TextView.class);
    target.llEmptyText = Utils.findRequiredViewAsType(source, R.id.ll_empty_text, "field 'llEmptyText'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ptrlSv = Utils.findRequiredViewAsType(source, R.id.ptrl_sv, "field 'ptrlSv'", PullToRefreshLayout.class);
    // The back view follows the same pattern and routes clicks to onClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llEmptyIcon = Utils.findRequiredViewAsType(source, R.id.ll_empty_icon, "field 'llEmptyIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommunityFragment target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCommunity = null;
    target.topMenuTextTitle = null;
    target.backbtn = null;
    target.toprightbtn = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvUserFansNums = null;
    target.tvAttentionState = null;
    target.llAttention = null;
    target.tvBookName = null;
    target.tvBookChapterTitle1 = null;
    target.tvBookChapterTime1 = null;
    target.tvBookChapterTitle2 = null;
    target.tvBookChapterTime2 = null;
    target.tvBookRecentRead = null;
    target.tvBookRecentReadBookChapter = null;
    target.etCommentContent = null;
    target.llContent = null;
    target.tvSend = null;
    target.tvCommentNums = null;
    target.llEmptyText = null;
    target.llEmpty = null;
    target.ptrlSv = null;
    target.ivBack = null;
    target.llEmptyIcon = null;

    // Removing the listeners stops the views from referencing the fragment; both views are
    // non-null here because the constructor always set them.
    tvSendClickView.setOnClickListener(null);
    tvSendClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
