/*
 * Links ReadPayDialog to its layout, and ButterKnife.bind in the dialog's onCreate builds it. The
 * constructor finds each required view in the content view, stores it in the dialog's field, and
 * attaches debounced click listeners that call the dialog's handlers. unbind clears the fields and
 * listeners and can run only once.
 */
package com.lanlevel.app.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class ReadPayDialog_ViewBinding implements Unbinder {
  private ReadPayDialog target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296648;

  private View view2131296662;

  private View view2131296663;

  private View view2131297262;

  public ReadPayDialog_ViewBinding(final ReadPayDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and methods in that error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose', method 'cliskClose', and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296648 = view;
    // A close tap calls cliskClose and then onViewClicked. The second call has no effect, because
    // that switch matches only the subscribe id. Debouncing drops clicks that arrive in rapid
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cliskClose();
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvChapterPrice = Utils.findRequiredViewAsType(source, R.id.tv_chapter_price, "field 'tvChapterPrice'", TextView.class);
    target.tvMyRest = Utils.findRequiredViewAsType(source, R.id.tv_my_rest, "field 'tvMyRest'", TextView.class);
    target.tvUserRest = Utils.findRequiredViewAsType(source, R.id.tv_user_rest, "field 'tvUserRest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next_checked, "field 'ivNextChecked' and method 'cliskSelected'");
    target.ivNextChecked = Utils.castView(view, R.id.iv_next_checked, "field 'ivNextChecked'", ImageView.class);
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cliskSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_unchecked, "field 'ivNextUnchecked' and method 'cliskUnselected'");
    target.ivNextUnchecked = Utils.castView(view, R.id.iv_next_unchecked, "field 'ivNextUnchecked'", ImageView.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cliskUnselected();
      }
    });
    target.tvNextNo = Utils.findRequiredViewAsType(source, R.id.tv_next_no, "field 'tvNextNo'", TextView.class);
    target.rlCenter = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rlCenter'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_subsrcibe_chapter, "field 'tvSubsrcibeChapter' and method 'onViewClicked'");
    target.tvSubsrcibeChapter = Utils.castView(view, R.id.tv_subsrcibe_chapter, "field 'tvSubsrcibeChapter'", TextView.class);
    view2131297262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadPayDialog target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvPrice = null;
    target.tvChapterPrice = null;
    target.tvMyRest = null;
    target.tvUserRest = null;
    target.ivNextChecked = null;
    target.ivNextUnchecked = null;
    target.tvNextNo = null;
    target.rlCenter = null;
    target.tvSubsrcibeChapter = null;
    target.tvTip = null;

    // Detaching the listeners drops their references to the dialog held by the views.
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
  }
}
