/*
 * Connects NewTabsFragment to its inflated layout. The constructor finds each required view,
 * stores it in the fragment's fields, and attaches click listeners that forward taps to the
 * fragment's onClick or onSelectTab. Views that get listeners are also kept in this object's own
 * fields so unbind can detach them later. unbind clears the fragment's view fields and those
 * listeners, and may run only once per binding.
 */
package com.lanlevel.app.fragment.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class NewTabsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call detects that and throws.
   */
  private NewTabsFragment target;

  /**
   * Views holding listeners, kept so unbind can remove each one. The tab view names follow what
   * each tab shows: tab_home the bookshelf, tab_category choose, tab_news category, tab_my user.
   */
  private View rlSelectView;
  private View rlDeleteView;
  private View rlShareView;
  private View bookShelfTabView;
  private View chooseTabView;
  private View categoryTabView;
  private View userTabView;

  @UiThread
  public NewTabsFragment_ViewBinding(final NewTabsFragment target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong class, throws at once; the quoted text only feeds the
    // error message.
    target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rlBottomBar, "field 'rlBottomBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlSelect, "field 'rlSelect' and method 'onClick'");
    target.rlSelect = Utils.castView(view, R.id.rlSelect, "field 'rlSelect'", RelativeLayout.class);
    rlSelectView = view;
    // DebouncingOnClickListener drops a click that arrives before its reset has run on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDelete, "field 'rlDelete' and method 'onClick'");
    target.rlDelete = Utils.castView(view, R.id.rlDelete, "field 'rlDelete'", RelativeLayout.class);
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onClick'");
    target.rlShare = Utils.castView(view, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rlEdit, "field 'rlEdit'", RelativeLayout.class);
    // The four label views are bound here as single fields and again into mTabTexts below, so both
    // refer to the same views.
    target.tabHomeText = Utils.findRequiredViewAsType(source, R.id.tab_home_text, "field 'tabHomeText'", TextView.class);
    target.tabCateText = Utils.findRequiredViewAsType(source, R.id.tab_category_text, "field 'tabCateText'", TextView.class);
    target.tabNewsText = Utils.findRequiredViewAsType(source, R.id.tab_news_text, "field 'tabNewsText'", TextView.class);
    target.tabMyText = Utils.findRequiredViewAsType(source, R.id.tab_my_text, "field 'tabMyText'", TextView.class);
    target.ivHotDot = Utils.findRequiredViewAsType(source, R.id.ivHotDot, "field 'ivHotDot'", ImageView.class);
    // The tab containers get no field, only a listener that passes the tapped view to onSelectTab,
    // whose id picks the tab.
    view = Utils.findRequiredView(source, R.id.tab_home, "method 'onSelectTab'");
    bookShelfTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_category, "method 'onSelectTab'");
    chooseTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_news, "method 'onSelectTab'");
    categoryTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_my, "method 'onSelectTab'");
    userTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTab(p0);
      }
    });
    // List order fixes the tab indexes 0 to 3 that the fragment relies on. Each lookup is required
    // and throws when the view is absent, so no null is ever filtered and the list always holds
    // four views.
    target.mTabImages = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tab_home_img, "field 'mTabImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_category_img, "field 'mTabImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_news_img, "field 'mTabImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_my_img, "field 'mTabImages'", ImageView.class));
    target.mTabTexts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tab_home_text, "field 'mTabTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_category_text, "field 'mTabTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_news_text, "field 'mTabTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_my_text, "field 'mTabTexts'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTabsFragment target = this.target;
    // A second unbind fails here before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so the fragment keeps no views once its view is destroyed.
    target.rlBottomBar = null;
    target.rlSelect = null;
    target.rlDelete = null;
    target.rlShare = null;
    target.rlEdit = null;
    target.tabHomeText = null;
    target.tabCateText = null;
    target.tabNewsText = null;
    target.tabMyText = null;
    target.ivHotDot = null;
    target.mTabImages = null;
    target.mTabTexts = null;

    // Listeners are removed so the views no longer reference the fragment through the forwarding
    // callbacks.
    rlSelectView.setOnClickListener(null);
    rlSelectView = null;
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    bookShelfTabView.setOnClickListener(null);
    bookShelfTabView = null;
    chooseTabView.setOnClickListener(null);
    chooseTabView = null;
    categoryTabView.setOnClickListener(null);
    categoryTabView = null;
    userTabView.setOnClickListener(null);
    userTabView = null;
  }
}
