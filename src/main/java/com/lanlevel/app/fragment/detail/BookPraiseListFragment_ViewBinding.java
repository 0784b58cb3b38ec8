/*
 * Binds only the list view of the full praise list fragment, with no click listeners, and nulls it
 * on unbind; a second unbind throws IllegalStateException.
 */
package com.lanlevel.app.fragment.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.app.view.MyListView2;

public class BookPraiseListFragment_ViewBinding implements Unbinder {
	private BookPraiseListFragment target;

	public BookPraiseListFragment_ViewBinding(BookPraiseListFragment target, View source) {
		this.target = target;

		// Throws if the layout has no lvPraise or that view is not a MyListView2.
		target.lvPraise = Utils.findRequiredViewAsType(source,
				R.id.lvPraise, "field 'lvPraise'", MyListView2.class);
	}

	@Override
	public void unbind() {
		BookPraiseListFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.lvPraise = null;
	}
}
