/*
 * Wires ChooseFragment's views from its inflated layout by id and assigns them to the fragment's
 * fields. It attaches debounced click listeners that forward to the fragment's handlers. unbind
 * reverses this exactly once: it clears the fields and detaches the listeners.
 */
package com.lanlevel.app.fragment.choose;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class ChooseFragment_ViewBinding implements Unbinder {
  private ChooseFragment target;

  private View tvSexBoyView;

  private View tvSexGirlView;

  private View ivSearchView;

  public ChooseFragment_ViewBinding(final ChooseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_sex_boy, "field 'tvSexBoy' and method 'onClick'");
    target.tvSexBoy = Utils.castView(view, R.id.tv_sex_boy, "field 'tvSexBoy'", TextView.class);
    tvSexBoyView = view;
    // DebouncingOnClickListener drops a click that arrives right after another handled click, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex_girl, "field 'tvSexGirl' and method 'onClick'");
    target.tvSexGirl = Utils.castView(view, R.id.tv_sex_girl, "field 'tvSexGirl'", TextView.class);
    tvSexGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch', method 'onClick', and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // Calls both onClick overloads in order: first the View one, which has no case for this id,
    // then the no-argument one that opens search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
        target.onClick();
      }
    });
    target.vpChoose = Utils.findRequiredViewAsType(source, R.id.vp_choose, "field 'vpChoose'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ChooseFragment target = this.target;
    // this.target is cleared right after this check, so a second unbind always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSexBoy = null;
    target.tvSexGirl = null;
    target.ivSearch = null;
    target.vpChoose = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // click handlers.
    tvSexBoyView.setOnClickListener(null);
    tvSexBoyView = null;
    tvSexGirlView.setOnClickListener(null);
    tvSexGirlView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
