/*
 * Binds Ad_appTable entries to RecyclerView rows and forwards taps. onCreateViewHolder builds an
 * RVAdViewHolder tied to this adapter. onBindViewHolder stores the position in that holder and
 * loads the entry's img when it is non-empty. The holder then reports the stored position to
 * onRecyclerViewListener.
 */
package com.lanlevel.app.adapter.home.user.choose;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenor.api.table.Ad_appTable;
import com.lanlevel.app.R;
import com.lanlevel.app.common.CommonUtil;

import java.util.List;

/**
 * Shows one ad image per row, one row per Ad_appTable in mAds.
 */
public class RVAdAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RVAdAdapter";


    private Context mContext;
    private List<Ad_appTable> mAds;


    public RVAdAdapter(List<Ad_appTable> ads, Context context) {
        this.mAds = ads;
        this.mContext = context;
    }

    /**
     * Package-visible so RVAdViewHolder reads it at click time; while it is null, taps are
     * ignored.
     */
    OnRecyclerViewListener onRecyclerViewListener;


    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_ad, null);
        return new RVAdViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RVAdViewHolder rvvh = (RVAdViewHolder) holder;
        // Kept on the holder so a tap reports the row it was last bound to.
        rvvh.position = position;
        // An empty or null img skips the load and leaves the image view unchanged.
        if (!TextUtils.isEmpty(mAds.get(position).img)) {
            CommonUtil.loadImage(rvvh.ivAd, mAds.get(position).img);
        }
    }


    @Override
    public int getItemCount() {
        return mAds.size();
    }

}
