/*
 * Binds MessageFragment's title text, back and write icons, swipe list and three empty-state views
 * from the root view, and routes taps on the back and write icons to clickBack and onViewClicked.
 * The two clickable views are also kept in fields, so unbind can detach their listeners after
 * nulling every fragment field. Unbind can run only once.
 */
package com.lanlevel.app.fragment.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.app.view.scaleview.MySwipListView;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    /**
     * Held only so unbind can remove the click listeners set on these views.
     */
    private View ivBackView;
    private View ivWriteView;

    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        target.topMenuTextTitle = Utils.findRequiredViewAsType(source, R.id.top_menu_text_title, "field 'topMenuTextTitle'", TextView.class);
        View view;
        // The view is found first and then cast, so one lookup serves both the field and the click
        // listener; the description names both for the error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickBack'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = view;
        // ButterKnife's debouncing listener drops rapid repeated taps before calling the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_write, "field 'ivWrite' and method 'onViewClicked'");
        target.ivWrite = Utils.castView(view, R.id.iv_write, "field 'ivWrite'", ImageView.class);
        this.ivWriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mMessages = Utils.findRequiredViewAsType(source, R.id.messages, "field 'mMessages'", MySwipListView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
        target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
        target.mEmptySubtext = Utils.findRequiredViewAsType(source, R.id.empty_subtext, "field 'mEmptySubtext'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topMenuTextTitle = null;
        target.ivBack = null;
        target.ivWrite = null;
        target.mMessages = null;
        target.mEmptyLayout = null;
        target.mEmptyText = null;
        target.mEmptySubtext = null;

        // Removing the listeners keeps these views from calling back into a fragment whose fields
        // are already null.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.ivWriteView.setOnClickListener(null);
        this.ivWriteView = null;
    }
}
