/*
 * Caches the child views of a LijianAdapter row and turns taps on its container into onItemClick
 * calls with the position the adapter last bound.
 */
package com.lanlevel.app.adapter.home.user.choose;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.app.R;
import com.lanlevel.app.view.evaluate.FlowTagLayout;

class LijianViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final LijianAdapter parentAdapter;
    public View rootView;
    /**
     * Written by onBindViewHolder and passed unchanged to the listener on click.
     */
    public int position;
    ImageView ivBookPic;
    TextView tvBookName;
    TextView tvBookDesc;
    TextView tvBookReadNums;
    FlowTagLayout flowTagLayout;


    public LijianViewHolder(LijianAdapter adapter, final View rootView) {
        super(rootView);
        this.parentAdapter = adapter;
        // rootView is reassigned to the inner container found here, not itemView, so only taps
        // inside that container are reported.
        this.rootView = rootView.findViewById(R.id.ll_item_home_recommend);
        this.ivBookPic = rootView.findViewById(R.id.item_iv_img);
        this.tvBookName = rootView.findViewById(R.id.item_tv_book_name);
        this.tvBookDesc = rootView.findViewById(R.id.item_tv_book_desc);
        this.tvBookReadNums = rootView.findViewById(R.id.item_tv_book_read_nums);
        this.flowTagLayout = rootView.findViewById(R.id.flowlayout);
        this.rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time; when none is set, the tap does nothing.
        if (parentAdapter.onRecyclerViewListener != null) {
            parentAdapter.onRecyclerViewListener.onItemClick(position);
        }
    }
}
