/*
 * Binds the praise list, the look-more row and the praise text view of the praise fragment. Clicks
 * on the row go to onClick and clicks on the text view go to onClickPraise. The constructor
 * requires all three ids in the layout; unbind nulls the fields, removes both listeners, and may
 * run only once.
 */
package com.lanlevel.app.fragment.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.app.view.MyListView2;

public class BookPraiseFragment_ViewBinding implements Unbinder {
	private BookPraiseFragment target;

	/**
	 * Kept so unbind can detach the listeners after the fragment's fields are nulled.
	 */
	private View llLookPraiseView;
	private View tvPraiseView;

	public BookPraiseFragment_ViewBinding(final BookPraiseFragment target, View source) {
		this.target = target;

		target.lvPraise = Utils.findRequiredViewAsType(source,
				R.id.lvPraise, "field 'lvPraise'", MyListView2.class);
		View view = Utils.findRequiredView(source, R.id.llLookPraise,
				"field 'llLookPraise' and method 'onClick'");
		target.llLookPraise = Utils.castView(view, R.id.llLookPraise,
				"field 'llLookPraise'", LinearLayout.class);
		this.llLookPraiseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.tvPraise,
				"field 'tvPraise' and method 'onClickPraise'");
		target.tvPraise = Utils.castView(view, R.id.tvPraise, "field 'tvPraise'", TextView.class);
		this.tvPraiseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickPraise();
			}
		});
	}

	@Override
	public void unbind() {
		BookPraiseFragment target = this.target;
		// A cleared target means the bindings were already released, so a second unbind fails here
		// instead of touching null views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.lvPraise = null;
		target.llLookPraise = null;
		target.tvPraise = null;

		this.llLookPraiseView.setOnClickListener(null);
		this.llLookPraiseView = null;
		this.tvPraiseView.setOnClickListener(null);
		this.tvPraiseView = null;
	}
}
