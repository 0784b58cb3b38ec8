/*
 * Connects the views of an inflated user-page layout to fields of a UserFragment and routes their
 * clicks to its handler methods, then undoes all of it in unbind. The constructor looks up each
 * view by id with ButterKnife's required lookups, which throw if the id is absent or the view has
 * the wrong type. For each clickable view it keeps a private reference and attaches a debouncing
 * listener that calls a method on the target. unbind is the counterpart: it clears the target's
 * view fields and detaches every listener, and a second call throws IllegalStateException.
 */
package com.lanlevel.app.fragment.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.app.view.roundedimageview.RoundedImageView;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

/**
 * Instance lifetime matches the fragment's view: one constructor call when the view is bound, one
 * unbind when it is torn down.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment's fields; set to null there, which is how a repeated
   * unbind is detected.
   */
  private UserFragment target;

  /**
   * Each ...ClickView field keeps the view that received a listener, so unbind can detach it even
   * after the target's own fields are nulled.
   */
  private View llUsrwithoutloginClickView;

  private View flUserInfoClickView;

  private View rlMyAccountClickView;

  private View rlMyConsunmerClickView;

  private View rlMyReadClickView;

  private View rlMyMessageClickView;

  private View rlMyadviceClickView;

  private View rlMySettingClickView;

  private View tvRechargeClickView;

  private View rlMyLanuageClickView;

  private View llSignClickView;

  private View llSalaryClickView;

  private View rlSwitchCoinClickView;

  /**
   * Holds the view with id R.id.view, which has no matching field on the target, so this is the
   * only reference kept for removing its listener.
   */
  private View clickView;

  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // Scratch variable reused by every clickable lookup below; after each block it is also copied
    // into the matching ...ClickView field.
    View view;
    target.userAvatarUnlogin = Utils.findRequiredViewAsType(source, R.id.user_avatar_unlogin, "field 'userAvatarUnlogin'", RoundedImageView.class);
    target.loginbtn = Utils.findRequiredViewAsType(source, R.id.loginbtn, "field 'loginbtn'", TextView.class);
    // Lookup and cast are split so the same instance is both stored in the target field and given
    // a listener. The description string appears in the exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_usrwithoutlogin, "field 'llUsrwithoutlogin' and method 'onClick'");
    target.llUsrwithoutlogin = Utils.castView(view, R.id.ll_usrwithoutlogin, "field 'llUsrwithoutlogin'", RelativeLayout.class);
    llUsrwithoutloginClickView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onClick overload, unlike the six menu rows below, which pass the
        // clicked view.
        target.onClick();
      }
    });
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", RoundedImageView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.llUsrlogin = Utils.findRequiredViewAsType(source, R.id.ll_usrlogin, "field 'llUsrlogin'", RelativeLayout.class);
    // This header area routes to clickUser, not to the shared onClick handler.
    view = Utils.findRequiredView(source, R.id.fl_user_info, "field 'flUserInfo' and method 'clickUser'");
    target.flUserInfo = Utils.castView(view, R.id.fl_user_info, "field 'flUserInfo'", FrameLayout.class);
    flUserInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUser();
      }
    });
    target.iconMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'iconMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_account, "field 'rlMyAccount' and method 'onClick'");
    target.rlMyAccount = Utils.castView(view, R.id.rl_my_account, "field 'rlMyAccount'", RelativeLayout.class);
    rlMyAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets one shared onClick(View) tell apart the six rows wired to it
        // (rlMyAccount, rlMyConsunmer, rlMyRead, rlMyMessage, rlMyadvice, rlMySetting), presumably
        // by the view's id.
        target.onClick(p0);
      }
    });
    target.iconShare = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'iconShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_consunmer, "field 'rlMyConsunmer' and method 'onClick'");
    target.rlMyConsunmer = Utils.castView(view, R.id.rl_my_consunmer, "field 'rlMyConsunmer'", RelativeLayout.class);
    rlMyConsunmerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconUpdatePsw = Utils.findRequiredViewAsType(source, R.id.icon_update_psw, "field 'iconUpdatePsw'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_read, "field 'rlMyRead' and method 'onClick'");
    target.rlMyRead = Utils.castView(view, R.id.rl_my_read, "field 'rlMyRead'", RelativeLayout.class);
    rlMyReadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyMessage = Utils.findRequiredViewAsType(source, R.id.icon_my_message, "field 'iconMyMessage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_message, "field 'rlMyMessage' and method 'onClick'");
    target.rlMyMessage = Utils.castView(view, R.id.rl_my_message, "field 'rlMyMessage'", RelativeLayout.class);
    rlMyMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myadvice, "field 'rlMyadvice' and method 'onClick'");
    target.rlMyadvice = Utils.castView(view, R.id.rl_myadvice, "field 'rlMyadvice'", RelativeLayout.class);
    rlMyadviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconContactUs = Utils.findRequiredViewAsType(source, R.id.icon_contact_us, "field 'iconContactUs'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_setting, "field 'rlMySetting' and method 'onClick'");
    target.rlMySetting = Utils.castView(view, R.id.rl_my_setting, "field 'rlMySetting'", RelativeLayout.class);
    rlMySettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The handler is named clickRecharge on the target. Renaming either side breaks this call.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'clickRecharge'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    tvRechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecharge();
      }
    });
    target.tvUserScore = Utils.findRequiredViewAsType(source, R.id.tv_user_score, "field 'tvUserScore'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // The method name clickLaunage must match the target's method exactly.
    view = Utils.findRequiredView(source, R.id.rl_my_lanuage, "field 'rlMyLanuage' and method 'clickLaunage'");
    target.rlMyLanuage = Utils.castView(view, R.id.rl_my_lanuage, "field 'rlMyLanuage'", RelativeLayout.class);
    rlMyLanuageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLaunage();
      }
    });
    // llSign, llSalary, rlSwitchCoin and the R.id.view view all share onViewClicked(View), so that
    // handler distinguishes them by the view it receives.
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onViewClicked'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    llSignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_salary, "field 'llSalary' and method 'onViewClicked'");
    target.llSalary = Utils.castView(view, R.id.ll_salary, "field 'llSalary'", LinearLayout.class);
    llSalaryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_switch_coin, "field 'rlSwitchCoin' and method 'onViewClicked'");
    target.rlSwitchCoin = Utils.castView(view, R.id.rl_switch_coin, "field 'rlSwitchCoin'", RelativeLayout.class);
    rlSwitchCoinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHotDot = Utils.findRequiredViewAsType(source, R.id.iv_hot_dot, "field 'ivHotDot'", ImageView.class);
    target.ptrlSv = Utils.findRequiredViewAsType(source, R.id.ptrl_sv, "field 'ptrlSv'", PullToRefreshLayout.class);
    // The description names only a method, so the view is never stored on the target. clickView is
    // its sole reference.
    view = Utils.findRequiredView(source, R.id.view, "method 'onViewClicked'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target to a local and nulling the field first means any later unbind call hits
    // the null check and throws.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the destroyed view hierarchy. Any
    // fragment code that reads them after unbind sees null.
    target.userAvatarUnlogin = null;
    target.loginbtn = null;
    target.llUsrwithoutlogin = null;
    target.userAvatar = null;
    target.tvUserId = null;
    target.llUsrlogin = null;
    target.flUserInfo = null;
    target.iconMore = null;
    target.rlMyAccount = null;
    target.iconShare = null;
    target.rlMyConsunmer = null;
    target.iconUpdatePsw = null;
    target.rlMyRead = null;
    target.iconMyMessage = null;
    target.rlMyMessage = null;
    target.rlMyadvice = null;
    target.iconContactUs = null;
    target.rlMySetting = null;
    target.tvRecharge = null;
    target.tvUserScore = null;
    target.ivBg = null;
    target.rlMyLanuage = null;
    target.llSign = null;
    target.llSalary = null;
    target.rlSwitchCoin = null;
    target.ivHotDot = null;
    target.ptrlSv = null;

    // Each listener is an anonymous class that captures target, so removing it keeps the views
    // from holding the fragment. The calls assume the constructor ran fully, or these fields would
    // be null.
    llUsrwithoutloginClickView.setOnClickListener(null);
    llUsrwithoutloginClickView = null;
    flUserInfoClickView.setOnClickListener(null);
    flUserInfoClickView = null;
    rlMyAccountClickView.setOnClickListener(null);
    rlMyAccountClickView = null;
    rlMyConsunmerClickView.setOnClickListener(null);
    rlMyConsunmerClickView = null;
    rlMyReadClickView.setOnClickListener(null);
    rlMyReadClickView = null;
    rlMyMessageClickView.setOnClickListener(null);
    rlMyMessageClickView = null;
    rlMyadviceClickView.setOnClickListener(null);
    rlMyadviceClickView = null;
    rlMySettingClickView.setOnClickListener(null);
    rlMySettingClickView = null;
    tvRechargeClickView.setOnClickListener(null);
    tvRechargeClickView = null;
    rlMyLanuageClickView.setOnClickListener(null);
    rlMyLanuageClickView = null;
    llSignClickView.setOnClickListener(null);
    llSignClickView = null;
    llSalaryClickView.setOnClickListener(null);
    llSalaryClickView = null;
    rlSwitchCoinClickView.setOnClickListener(null);
    rlSwitchCoinClickView = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
