/*
 * Fills the fragment's lvFans field with the ListView found by id lv_fans under the root view, and
 * clears that field on unbind.
 */
package com.lanlevel.app.fragment.homepage;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class FansListFragment_ViewBinding implements Unbinder {
    private FansListFragment target;

    public FansListFragment_ViewBinding(FansListFragment target, View source) {
        this.target = target;

        // Fails with an exception naming lvFans if the layout has no lv_fans view or that view is
        // not a ListView.
        target.lvFans = Utils.findRequiredViewAsType(source, R.id.lv_fans, "field 'lvFans'", ListView.class);
    }

    @Override
    public void unbind() {
        FansListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvFans = null;
    }
}
