/*
 * Looks up the ListView with id lv_attention under the given root view, stores it in the
 * fragment's lvAttention field, and nulls that field again on unbind.
 */
package com.lanlevel.app.fragment.homepage;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class AttentionListFragment_ViewBinding implements Unbinder {
    private AttentionListFragment target;

    public AttentionListFragment_ViewBinding(AttentionListFragment target, View source) {
        this.target = target;

        target.lvAttention = Utils.findRequiredViewAsType(source, R.id.lv_attention, "field 'lvAttention'", ListView.class);
    }

    @Override
    public void unbind() {
        AttentionListFragment target = this.target;
        // Clearing target first makes unbind single-use, so a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvAttention = null;
    }
}
