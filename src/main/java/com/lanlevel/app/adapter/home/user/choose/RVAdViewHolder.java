/*
 * Caches the ad image of an RVAdAdapter row and turns taps on its container into onItemClick calls
 * with the position last bound.
 */
package com.lanlevel.app.adapter.home.user.choose;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.app.R;

class RVAdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final RVAdAdapter parentAdapter;
    public View rootView;
    public int position;
    ImageView ivAd;


    public RVAdViewHolder(RVAdAdapter adapter, final View rootView) {
        super(rootView);
        this.parentAdapter = adapter;
        // rootView becomes the inner container rather than itemView, and only that container
        // listens for taps.
        this.rootView = rootView.findViewById(R.id.ll_item_home_ad);
        this.ivAd = rootView.findViewById(R.id.item_ad);
        this.rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (parentAdapter.onRecyclerViewListener != null) {
            parentAdapter.onRecyclerViewListener.onItemClick(position);
        }
    }
}
