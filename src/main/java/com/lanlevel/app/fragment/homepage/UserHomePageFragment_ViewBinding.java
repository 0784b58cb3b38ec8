/*
 * Looks up five required views under the fragment's root view (the trends list, the collect icon,
 * both collect text views and the collect grid), writes them into the matching fragment fields,
 * and nulls those fields on unbind.
 */
package com.lanlevel.app.fragment.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevel.app.R;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.MyListView2;

public class UserHomePageFragment_ViewBinding implements Unbinder {
    private UserHomePageFragment target;

    public UserHomePageFragment_ViewBinding(UserHomePageFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming its field if the view is missing or of
        // another type, so the layout must contain all five ids.
        target.lvTrends = Utils.findRequiredViewAsType(source, R.id.lv_trends, "field 'lvTrends'", MyListView2.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.tvCollectText = Utils.findRequiredViewAsType(source, R.id.tv_collect_text, "field 'tvCollectText'", TextView.class);
        target.tvCollectNums = Utils.findRequiredViewAsType(source, R.id.tv_collect_nums, "field 'tvCollectNums'", TextView.class);
        target.gvCollect = Utils.findRequiredViewAsType(source, R.id.gv_collect, "field 'gvCollect'", MyGridView.class);
    }

    @Override
    public void unbind() {
        UserHomePageFragment target = this.target;
        // Unbind runs once; after target is nulled a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvTrends = null;
        target.ivCollect = null;
        target.tvCollectText = null;
        target.tvCollectNums = null;
        target.gvCollect = null;
    }
}
