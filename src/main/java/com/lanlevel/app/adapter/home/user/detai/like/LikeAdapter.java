/*
 * Shows a list of recommended books, one row per BookTable, with a cover image and a title.
 * getCount, getItem and getView all read the same list given to the constructor. Each row is built
 * once from adapter_recommended_book_item, and its views are then reused through a ViewHolder kept
 * in the row's tag.
 */
package com.lanlevel.app.adapter.home.user.detai.like;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenor.api.table.BookTable;
import com.lanlevel.app.R;
import com.lanlevel.app.common.CommonUtil;

import java.util.ArrayList;

public class LikeAdapter extends BaseAdapter{

    /**
     * The adapter keeps the caller's list as given, so the caller's changes to it show up the next
     * time the list asks for rows.
     */
    private ArrayList<BookTable> mRecommendBooks;

    private Context mContext;

    public LikeAdapter(Context context, ArrayList<BookTable> recommendBooks) {
        this.mContext = context;
        this.mRecommendBooks = recommendBooks;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows and getView is never
        // called with a null list.
        if (mRecommendBooks != null) {
            return mRecommendBooks.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mRecommendBooks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids only stay stable while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its child
        // views are found once; a recycled row brings its holder back from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_recommended_book_item, null);
            holder.ivBookPic = convertView.findViewById(R.id.iv_cover);
            holder.tvBookName = convertView.findViewById(R.id.tv_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cover is only loaded when the book has a non-empty img, so no image request is made
        // for a missing or blank path.
        if (!TextUtils.isEmpty(mRecommendBooks.get(position).img)) {
            CommonUtil.loadImage(holder.ivBookPic, mRecommendBooks.get(position).img);
        }

        holder.tvBookName.setText(mRecommendBooks.get(position).title);

        return convertView;
    }

    /**
     * Caches the two child views of a row so that findViewById runs only when the row is first
     * inflated.
     */
    private class ViewHolder{
        ImageView ivBookPic;
        TextView tvBookName;
    }
}
