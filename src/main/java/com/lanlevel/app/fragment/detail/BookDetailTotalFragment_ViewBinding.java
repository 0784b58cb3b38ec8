/*
 * Binds the views of a book detail fragment's layout onto that fragment's fields and connects four
 * of them to the fragment's click handlers. The constructor looks up each view by resource id
 * under the given root, casts it to the field's type and assigns it. For each clickable view it
 * also keeps its own reference, so the listener can be removed later. unbind may run once: it
 * nulls every field it filled and then detaches the four listeners, and a second call throws.
 */
package com.lanlevel.app.fragment.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanlevel.app.R;
import com.lanlevel.app.view.CustomViewPager;
import com.lanlevel.app.view.evaluate.FlowTagLayout;

public class BookDetailTotalFragment_ViewBinding implements Unbinder {
	/**
	 * The fragment whose fields are filled; unbind sets this to null, which is how a repeated
	 * unbind is detected.
	 */
	private BookDetailTotalFragment target;

	/**
	 * Clickable views are kept here rather than read back from the fragment, because unbind nulls
	 * the fragment's fields before it clears the listeners.
	 */
	private View ivBackView;
	private View tvAddBookshelfView;
	private View tvReadNowView;
	private View ivShareView;

	/**
	 * Every lookup is required: a missing id or a view of the wrong type makes the helper throw,
	 * and the quoted description names the field and method. Layout ids and fragment field types
	 * must therefore match.
	 */
	public BookDetailTotalFragment_ViewBinding(final BookDetailTotalFragment target, View source) {
		this.target = target;

		target.topMenuTextTitle = Utils.findRequiredViewAsType(source,
				R.id.topMenuTextTitle, "field 'topMenuTextTitle'", TextView.class);
		// Views that also get a listener use findRequiredView followed by castView, so the uncast
		// View can be stored and given a listener; plain fields use findRequiredViewAsType.
		View view = Utils.findRequiredView(source, R.id.ivBack,
				"field 'ivBack' and method 'onClick'");
		target.ivBack = Utils.castView(view, R.id.ivBack,
				"field 'ivBack'", ImageView.class);
		this.ivBackView = view;
		// The debouncing listener drops clicks that come too quickly after one another, then calls
		// doClick, which forwards to the fragment's no-argument onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		target.tablayout = Utils.findRequiredViewAsType(source,
				R.id.tablayout, "field 'tablayout'", TabLayout.class);
		target.viewpager = Utils.findRequiredViewAsType(source,
				R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
		// The local view variable is reused for each clickable view, so its value is copied into a
		// field before it is reassigned.
		view = Utils.findRequiredView(source, R.id.tvAddBookshelf,
				"field 'tvAddBookshelf' and method 'update'");
		target.tvAddBookshelf = Utils.castView(view, R.id.tvAddBookshelf,
				"field 'tvAddBookshelf'", TextView.class);
		this.tvAddBookshelfView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.update();
			}
		});
		target.ivBookPic = Utils.findRequiredViewAsType(source,
				R.id.ivBookPic, "field 'ivBookPic'", ImageView.class);
		target.tvBookName = Utils.findRequiredViewAsType(source,
				R.id.tvBookName, "field 'tvBookName'", TextView.class);
		target.tvBookAuthor = Utils.findRequiredViewAsType(source,
				R.id.tvBookAuthor, "field 'tvBookAuthor'", TextView.class);
		target.llState = Utils.findRequiredViewAsType(source,
				R.id.llState, "field 'llState'", LinearLayout.class);
		target.tvPageviews = Utils.findRequiredViewAsType(source,
				R.id.tvPageviews, "field 'tvPageviews'", TextView.class);
		target.ftlBookTag = Utils.findRequiredViewAsType(source, R.id.ftl_book_tag,
				"field 'ftlBookTag'", FlowTagLayout.class);
		target.userScroreRe = Utils.findRequiredViewAsType(source,
				R.id.userScrore_re, "field 'userScroreRe'", LinearLayout.class);
		target.tvBookWords = Utils.findRequiredViewAsType(source,
				R.id.tvBookWords, "field 'tvBookWords'", TextView.class);
		target.tvBookState = Utils.findRequiredViewAsType(source,
				R.id.tvBookState, "field 'tvBookState'", TextView.class);
		target.collapsingToolBarTestCtl = Utils.findRequiredViewAsType(source,
				R.id.collapsing_tool_bar_test_ctl, "field 'collapsingToolBarTestCtl'", CollapsingToolbarLayout.class);
		target.idAppbarlayout = Utils.findRequiredViewAsType(source,
				R.id.id_appbarlayout, "field 'idAppbarlayout'", AppBarLayout.class);
		target.scrollview = Utils.findRequiredViewAsType(source,
				R.id.scrollview, "field 'scrollview'", CoordinatorLayout.class);
		target.cotainer = Utils.findRequiredViewAsType(source,
				R.id.cotainer, "field 'cotainer'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.tvReadNow,
				"field 'tvReadNow' and method 'readNow'");
		target.tvReadNow = Utils.castView(view, R.id.tvReadNow,
				"field 'tvReadNow'", TextView.class);
		this.tvReadNowView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.readNow();
			}
		});
		view = Utils.findRequiredView(source, R.id.ivShare,
				"field 'ivShare' and method 'clickShare'");
		target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
		this.ivShareView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickShare();
			}
		});
		target.toprightbtn = Utils.findRequiredViewAsType(source,
				R.id.toprightbtn, "field 'toprightbtn'", TextView.class);
		target.ivCircle = Utils.findRequiredViewAsType(source,
				R.id.ivCircle, "field 'ivCircle'", ImageView.class);
		target.tvBookZhu = Utils.findRequiredViewAsType(source,
				R.id.tvBookZhu, "field 'tvBookZhu'", TextView.class);
		target.ivZu = Utils.findRequiredViewAsType(source,
				R.id.ivZu, "field 'ivZu'", ImageView.class);
		target.ivCircleGray = Utils.findRequiredViewAsType(source,
				R.id.ivCircleGray, "field 'ivCircleGray'", ImageView.class);
		target.productDetailTopLayout = Utils.findRequiredViewAsType(source, R.id.productDetailTopLayout,
				"field 'productDetailTopLayout'", RelativeLayout.class);
		// viewBt and viewTop are bound without a cast, as plain View fields.
		target.viewBt = Utils.findRequiredView(source, R.id.viewBt, "field 'viewBt'");
		target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", LinearLayout.class);
		target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
	}

	@Override
	public void unbind() {
		// The target is read into a local so the field can be cleared first; a null here means
		// unbind has already run.
		BookDetailTotalFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.topMenuTextTitle = null;
		target.ivBack = null;
		target.tablayout = null;
		target.viewpager = null;
		target.tvAddBookshelf = null;
		target.ivBookPic = null;
		target.tvBookName = null;
		target.tvBookAuthor = null;
		target.llState = null;
		target.tvPageviews = null;
		target.ftlBookTag = null;
		target.userScroreRe = null;
		target.tvBookWords = null;
		target.tvBookState = null;
		target.collapsingToolBarTestCtl = null;
		target.idAppbarlayout = null;
		target.scrollview = null;
		target.cotainer = null;
		target.tvReadNow = null;
		target.ivShare = null;
		target.toprightbtn = null;
		target.ivCircle = null;
		target.tvBookZhu = null;
		target.ivZu = null;
		target.ivCircleGray = null;
		target.productDetailTopLayout = null;
		target.viewBt = null;
		target.rlRoot = null;
		target.viewTop = null;

		// Listeners are detached through the stored references, because the fragment's own fields
		// have just been set to null.
		this.ivBackView.setOnClickListener(null);
		this.ivBackView = null;
		this.tvAddBookshelfView.setOnClickListener(null);
		this.tvAddBookshelfView = null;
		this.tvReadNowView.setOnClickListener(null);
		this.tvReadNowView = null;
		this.ivShareView.setOnClickListener(null);
		this.ivShareView = null;
	}
}
