/*
 * Fills the fragment's lvTrend field with the ListView found by id lv_trend under the root view,
 * and clears that field on unbind.
 */
package com.lanlevel.app.fragment.homepage;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class TrendListFragment_ViewBinding implements Unbinder {
    private TrendListFragment target;

    public TrendListFragment_ViewBinding(TrendListFragment target, View source) {
        this.target = target;

        target.lvTrend = Utils.findRequiredViewAsType(source, R.id.lv_trend, "field 'lvTrend'", ListView.class);
    }

    @Override
    public void unbind() {
        TrendListFragment target = this.target;
        // A second unbind throws here, since the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvTrend = null;
    }
}
