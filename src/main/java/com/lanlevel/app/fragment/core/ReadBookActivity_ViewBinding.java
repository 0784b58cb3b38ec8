/*
 * Wires a ReadBookActivity to the views of its reading layout. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the activity. For clickable
 * views it also installs a debounced listener that calls one of the activity's handler methods,
 * and keeps that view in its own field of this class. unbind reverses the constructor: it nulls
 * the activity's view fields, then detaches and drops those listeners, and it may run only once
 * per instance.
 */
package com.lanlevel.app.fragment.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanlevel.app.R;

public class ReadBookActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private ReadBookActivity target;

  /**
   * Kept only so unbind can remove the listener from this view; each of the seventeen ClickView
   * fields below plays the same role for one clickable view.
   */
  private View modeClickView;

  private View settingsClickView;

  private View commentClickView;

  private View moreClickView;

  private View tocClickView;

  private View plusFontClickView;

  private View reduceFontClickView;

  private View defaultFontClickView;

  private View flipParallelClickView;

  private View flipNoneClickView;

  private View bookDetailClickView;

  private View defaultBgClickView;

  private View addMarkClickView;

  private View systemBrightnessClickView;

  private View backClickView;

  private View switchCloseClickView;

  private View switchOpenClickView;

  /**
   * Every lookup goes through Utils.findRequiredView or findRequiredViewAsType, which throw if the
   * id is missing from source, so a bad layout fails here instead of leaving a null field for
   * later code to trip on. The string passed with each lookup names the field, and for clickable
   * views the handler, for that error message.
   */
  public ReadBookActivity_ViewBinding(ReadBookActivity target, View source) {
    this.target = target;

    // Reused holder: each clickable view is fetched untyped first, so the same object can be cast
    // into the activity field, saved in its ClickView field and given a listener.
    View view;
    // Views with no click handler are looked up and cast in one step.
    target.flReadWidget = Utils.findRequiredViewAsType(source, R.id.fl_read_widget, "field 'flReadWidget'", FrameLayout.class);
    // The layout element with this id must be the androidx DrawerLayout for the type check to
    // pass.
    target.dlRoot = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'dlRoot'", DrawerLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPagerBook = Utils.findRequiredViewAsType(source, R.id.viewPager_book, "field 'viewPagerBook'", ViewPager.class);
    target.mLlBookReadTop = Utils.findRequiredViewAsType(source, R.id.ll_book_read_top, "field 'mLlBookReadTop'", LinearLayout.class);
    target.mTvBookReadTocTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_read_toc_title, "field 'mTvBookReadTocTitle'", TextView.class);
    // Three steps per clickable view: findRequiredView, then castView into the field's declared
    // type (TextView here), then remember the view for unbind.
    view = Utils.findRequiredView(source, R.id.tv_book_read_mode, "field 'mTvBookReadMode' and method 'onClickChangeMode'");
    target.mTvBookReadMode = Utils.castView(view, R.id.tv_book_read_mode, "field 'mTvBookReadMode'", TextView.class);
    modeClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap on the mode view calls onClickChangeMode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the constructor's target parameter, not this.target, so
        // it keeps calling the activity even after unbind nulls the field; that is why unbind must
        // also clear the listener.
        target.onClickChangeMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_read_setting, "field 'mTvBookReadSettings' and method 'setting'");
    target.mTvBookReadSettings = Utils.castView(view, R.id.tv_book_read_setting, "field 'mTvBookReadSettings'", TextView.class);
    settingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_read_comment, "field 'mTvBookReadComment' and method 'comment'");
    target.mTvBookReadComment = Utils.castView(view, R.id.tv_book_read_comment, "field 'mTvBookReadComment'", TextView.class);
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_read_more, "field 'mTvBookReadMore' and method 'more'");
    target.mTvBookReadMore = Utils.castView(view, R.id.tv_book_read_more, "field 'mTvBookReadMore'", TextView.class);
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_read_toc, "field 'mTvBookReadToc' and method 'onClickToc'");
    target.mTvBookReadToc = Utils.castView(view, R.id.tv_book_read_toc, "field 'mTvBookReadToc'", TextView.class);
    tocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToc();
      }
    });
    // Bound as FrameLayout; the view type in the layout must agree, or the cast check throws.
    target.mLlBookReadBottom = Utils.findRequiredViewAsType(source, R.id.ll_book_read_bottom, "field 'mLlBookReadBottom'", FrameLayout.class);
    target.mRlBookReadRoot = Utils.findRequiredViewAsType(source, R.id.rl_book_read_root, "field 'mRlBookReadRoot'", RelativeLayout.class);
    // The field rlReadAaSet is bound to the ll_read_aa_set id as a LinearLayout; the field and id
    // names differ, so trace this view by its id.
    target.rlReadAaSet = Utils.findRequiredViewAsType(source, R.id.ll_read_aa_set, "field 'rlReadAaSet'", LinearLayout.class);
    // tvFontsizeMinus and tvFontsizePlus are only bound, with no listener; the clickable font-size
    // controls are tvReduceFont and tvPlusFont further down.
    target.tvFontsizeMinus = Utils.findRequiredViewAsType(source, R.id.tv_fontsize_minus, "field 'tvFontsizeMinus'", TextView.class);
    // This class attaches no listener to the font-size SeekBar.
    target.seekbarFontSize = Utils.findRequiredViewAsType(source, R.id.seekbar_font_size, "field 'seekbarFontSize'", SeekBar.class);
    target.tvFontsizePlus = Utils.findRequiredViewAsType(source, R.id.tv_fontsize_plus, "field 'tvFontsizePlus'", TextView.class);
    // tvPlusFont, tvReduceFont and tvDefaultFont call fontsizePlus, fontsizeMinus and
    // fontsizeDefault in turn; these handlers take no argument, so the clicked view is not passed
    // on.
    view = Utils.findRequiredView(source, R.id.tv_plus_font, "field 'tvPlusFont' and method 'fontsizePlus'");
    target.tvPlusFont = Utils.castView(view, R.id.tv_plus_font, "field 'tvPlusFont'", TextView.class);
    plusFontClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fontsizePlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reduce_font, "field 'tvReduceFont' and method 'fontsizeMinus'");
    target.tvReduceFont = Utils.castView(view, R.id.tv_reduce_font, "field 'tvReduceFont'", TextView.class);
    reduceFontClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fontsizeMinus();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_default_font, "field 'tvDefaultFont' and method 'fontsizeDefault'");
    target.tvDefaultFont = Utils.castView(view, R.id.tv_default_font, "field 'tvDefaultFont'", TextView.class);
    defaultFontClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fontsizeDefault();
      }
    });
    // The two page-flip options each have their own handler, flipParallel and flipNone, rather
    // than sharing one that tells the views apart.
    view = Utils.findRequiredView(source, R.id.tv_flip_parallel, "field 'tvFlipParallel' and method 'flipParallel'");
    target.tvFlipParallel = Utils.castView(view, R.id.tv_flip_parallel, "field 'tvFlipParallel'", TextView.class);
    flipParallelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flipParallel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_flip_none, "field 'tvFlipNone' and method 'flipNone'");
    target.tvFlipNone = Utils.castView(view, R.id.tv_flip_none, "field 'tvFlipNone'", TextView.class);
    flipNoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flipNone();
      }
    });
    target.llReadMore = Utils.findRequiredViewAsType(source, R.id.ll_read_more, "field 'llReadMore'", LinearLayout.class);
    // The id and the field share the spelling rlAutoSubsribe, so a rename must change both the
    // layout id and the activity field.
    target.rlAutoSubsribe = Utils.findRequiredViewAsType(source, R.id.rlAutoSubsribe, "field 'rlAutoSubsribe'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_book_detail, "field 'rlBookDetail' and method 'clickBookDetail'");
    target.rlBookDetail = Utils.castView(view, R.id.rl_book_detail, "field 'rlBookDetail'", RelativeLayout.class);
    bookDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBookDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_default_bg, "field 'tvDefaultBg' and method 'setDefaultBg'");
    target.tvDefaultBg = Utils.castView(view, R.id.tv_default_bg, "field 'tvDefaultBg'", TextView.class);
    defaultBgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDefaultBg();
      }
    });
    // The theme grid is bound without any item listener here.
    target.gvTheme = Utils.findRequiredViewAsType(source, R.id.gv_theme, "field 'gvTheme'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_mark, "field 'ivAddMark' and method 'addBookMark'");
    target.ivAddMark = Utils.castView(view, R.id.iv_add_mark, "field 'ivAddMark'", ImageView.class);
    addMarkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBookMark();
      }
    });
    // Bound without a listener, like seekbarFontSize.
    target.seekbarLightness = Utils.findRequiredViewAsType(source, R.id.seekbar_lightness, "field 'seekbarLightness'", SeekBar.class);
    target.rlBrightness = Utils.findRequiredViewAsType(source, R.id.rl_brightness, "field 'rlBrightness'", RelativeLayout.class);
    target.rlFont = Utils.findRequiredViewAsType(source, R.id.rl_font, "field 'rlFont'", RelativeLayout.class);
    target.rlGvTheme = Utils.findRequiredViewAsType(source, R.id.rl_gv_theme, "field 'rlGvTheme'", RelativeLayout.class);
    target.rlPageSetting = Utils.findRequiredViewAsType(source, R.id.rl_page_setting, "field 'rlPageSetting'", RelativeLayout.class);
    target.ivAutoSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_auto_subscribe, "field 'ivAutoSubscribe'", ImageView.class);
    // viewBottomBar is kept as a plain View, so findRequiredView's result is stored with no cast.
    target.viewBottomBar = Utils.findRequiredView(source, R.id.view_bottom_bar, "field 'viewBottomBar'");
    view = Utils.findRequiredView(source, R.id.tv_system_brightness, "field 'tvSystemBrightness' and method 'setSystemBrightNess'");
    target.tvSystemBrightness = Utils.castView(view, R.id.tv_system_brightness, "field 'tvSystemBrightness'", TextView.class);
    systemBrightnessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSystemBrightNess();
      }
    });
    target.tvCommentNums = Utils.findRequiredViewAsType(source, R.id.tv_comment_nums, "field 'tvCommentNums'", TextView.class);
    // Back calls the no-argument onClick(), while the two switch images below call onClick(View).
    // These are separate overloads on the activity, and only the switch handler learns which view
    // was tapped.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_close, "field 'ivSwitchClose' and method 'onClick'");
    target.ivSwitchClose = Utils.castView(view, R.id.iv_switch_close, "field 'ivSwitchClose'", ImageView.class);
    switchCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the shared onClick(View) tell ivSwitchClose from ivSwitchOpen, since
        // both route to the same method.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_open, "field 'ivSwitchOpen' and method 'onClick'");
    target.ivSwitchOpen = Utils.castView(view, R.id.iv_switch_open, "field 'ivSwitchOpen'", ImageView.class);
    switchOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears this.target first, so a second call fails the check; it then nulls every bound field on
   * the activity and finally detaches and drops each of the seventeen stored click views.
   */
  @Override
  public void unbind() {
    // Read into a local so the activity's fields can still be cleared after this.target is nulled.
    ReadBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are set to null, so later code sees null rather than a view from
    // a released layout.
    target.flReadWidget = null;
    target.dlRoot = null;
    target.tabLayout = null;
    target.viewPagerBook = null;
    target.mLlBookReadTop = null;
    target.mTvBookReadTocTitle = null;
    target.mTvBookReadMode = null;
    target.mTvBookReadSettings = null;
    target.mTvBookReadComment = null;
    target.mTvBookReadMore = null;
    target.mTvBookReadToc = null;
    target.mLlBookReadBottom = null;
    target.mRlBookReadRoot = null;
    target.rlReadAaSet = null;
    target.tvFontsizeMinus = null;
    target.seekbarFontSize = null;
    target.tvFontsizePlus = null;
    target.tvPlusFont = null;
    target.tvReduceFont = null;
    target.tvDefaultFont = null;
    target.tvFlipParallel = null;
    target.tvFlipNone = null;
    target.llReadMore = null;
    target.rlAutoSubsribe = null;
    target.rlBookDetail = null;
    target.tvDefaultBg = null;
    target.gvTheme = null;
    target.ivAddMark = null;
    target.seekbarLightness = null;
    target.rlBrightness = null;
    target.rlFont = null;
    target.rlGvTheme = null;
    target.rlPageSetting = null;
    target.ivAutoSubscribe = null;
    target.viewBottomBar = null;
    target.tvSystemBrightness = null;
    target.tvCommentNums = null;
    target.ivBack = null;
    target.ivSwitchClose = null;
    target.ivSwitchOpen = null;

    // Removing each listener breaks the chain from view to listener to activity, which the
    // captured target would otherwise keep alive as long as the view exists.
    modeClickView.setOnClickListener(null);
    modeClickView = null;
    settingsClickView.setOnClickListener(null);
    settingsClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    tocClickView.setOnClickListener(null);
    tocClickView = null;
    plusFontClickView.setOnClickListener(null);
    plusFontClickView = null;
    reduceFontClickView.setOnClickListener(null);
    reduceFontClickView = null;
    defaultFontClickView.setOnClickListener(null);
    defaultFontClickView = null;
    flipParallelClickView.setOnClickListener(null);
    flipParallelClickView = null;
    flipNoneClickView.setOnClickListener(null);
    flipNoneClickView = null;
    bookDetailClickView.setOnClickListener(null);
    bookDetailClickView = null;
    defaultBgClickView.setOnClickListener(null);
    defaultBgClickView = null;
    addMarkClickView.setOnClickListener(null);
    addMarkClickView = null;
    systemBrightnessClickView.setOnClickListener(null);
    systemBrightnessClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    switchCloseClickView.setOnClickListener(null);
    switchCloseClickView = null;
    switchOpenClickView.setOnClickListener(null);
    switchOpenClickView = null;
  }
}
