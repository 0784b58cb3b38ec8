/*
 * Shows a list of TrendModel entries in a ListView, one adapter_trend_item row per entry. Each row
 * has an avatar, nickname, time, like and comment counts, a cover, a title and a summary. The
 * first time a row is built, its child views are found and kept in a ViewHolder set as the row's
 * tag. Later bindings reuse them from that tag. A flag given to the constructor decides whether
 * every row shows its bottom divider line.
 */
package com.lanlevel.app.adapter.home.user.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevel.app.R;
import com.lanlevel.app.bean.TrendModel;

import java.util.ArrayList;

public class TrendListAdapter extends BaseAdapter{

    private ArrayList<TrendModel> trendModels;

    private Context mContext;

    /**
     * Fixed at construction and applied to every row the same way, so a single instance cannot
     * show the line on some rows and hide it on others.
     */
    private boolean isShowLine;

    public TrendListAdapter(Context context, ArrayList<TrendModel> models, boolean isShowLine) {
        this.mContext = context;
        this.trendModels = models;
        this.isShowLine = isShowLine;
    }

    @Override
    public int getCount() {
        // A null model list counts as empty.
        if (trendModels != null) {
            return trendModels.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return trendModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids are only meaningful for the current order.
        return position;
    }

    /**
     * Caches every child view of a trend row so that the nine findViewById lookups happen only
     * once per inflated row.
     */
    private class ViewHolder{
        ImageView ivAvatar;
        TextView tvNickname, tvTime;
        TextView tvLikeCount, tvCommentCount;
        ImageView ivCover;
        TextView tvTitle, tvSummary;

        /**
         * This is the row's bottom divider, found by R.id.view_bottom_line.
         */
        View viewBottom;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means a fresh row: it is inflated without a parent, and the ListView
        // attaches it.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_trend_item, null);

            viewHolder.ivAvatar = convertView.findViewById(R.id.iv_avatar);
            viewHolder.tvNickname = convertView.findViewById(R.id.tv_nickname);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
            viewHolder.tvLikeCount = convertView.findViewById(R.id.tv_like_count);
            viewHolder.tvCommentCount = convertView.findViewById(R.id.tv_comment_count);
            viewHolder.ivCover = convertView.findViewById(R.id.iv_cover);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);
            viewHolder.tvSummary = convertView.findViewById(R.id.tv_summary);
            viewHolder.viewBottom = convertView.findViewById(R.id.view_bottom_line);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set on every bind, not only at inflation, so a recycled row always follows
        // the flag. GONE also removes the line's space from the layout, while VISIBLE gives it
        // back.
        if (isShowLine) {
            viewHolder.viewBottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewBottom.setVisibility(View.GONE);
        }

        return convertView;
    }
}
