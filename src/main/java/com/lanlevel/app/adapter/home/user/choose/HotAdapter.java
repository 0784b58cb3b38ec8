/*
 * Feeds a list widget with one row per BookTable, showing its title and cover, and reuses rows
 * through convertView. A new row gets a HotViewHolder stored in the view's tag. A reused row gets
 * that holder back from the tag, so findViewById runs once per row view.
 */
package com.lanlevel.app.adapter.home.user.choose;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanenor.api.table.BookTable;
import com.lanlevel.app.R;
import com.lanlevel.app.common.CommonUtil;

import java.util.ArrayList;

public class HotAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<BookTable> mRecommendBooks;

    public HotAdapter(Context context, ArrayList<BookTable> books) {
        this.mContext = context;
        this.mRecommendBooks = books;
    }

    @Override
    public int getCount() {
        // A null book list yields zero rows, so the widget has no positions to request from
        // getItem or getView.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            holder = new HotViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_item_hot_book, null);
            holder.ivBookPic = view.findViewById(R.id.item_iv_img);
            holder.tvBookName = view.findViewById(R.id.y_item_tv_book_name);
            view.setTag(holder);
        } else {
            holder = (HotViewHolder) view.getTag();
        }
        holder.tvBookName.setText(mRecommendBooks.get(position).title);
        // With an empty or null URL the load is skipped and the image view is left as it was.
        if (!TextUtils.isEmpty(mRecommendBooks.get(position).img)) {
            CommonUtil.loadImage(holder.ivBookPic, mRecommendBooks.get(position).img);
        }
        return view;
    }

}
