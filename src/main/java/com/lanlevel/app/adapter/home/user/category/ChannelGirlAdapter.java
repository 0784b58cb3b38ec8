/*
 * Renders Book_cateTable categories as picture, name and remark rows, with the same layout and
 * binding as ChannelBoyAdapter. Rows reuse a ChannelGirlViewHolder stored in the view tag, and the
 * caller's list is read directly, with null counted as empty.
 */
package com.lanlevel.app.adapter.home.user.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanenor.api.table.Book_cateTable;
import com.lanlevel.app.R;
import com.lanlevel.app.common.CommonUtil;

import java.util.ArrayList;

public class ChannelGirlAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Book_cateTable> mCategories;

    /**
     * The caller's list is held by reference, not copied, so the caller's changes show after a
     * data-change notification.
     */
    public ChannelGirlAdapter(Context context,ArrayList<Book_cateTable> categories){
        mContext=context;
        mCategories=categories;
    }

    @Override
    public int getCount() {
        if(mCategories!=null){
            return mCategories.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ChannelGirlViewHolder holder;
        // The first use of a row inflates item_channel and looks up its three views once; later
        // uses read the holder back from the tag.
        if(convertView==null){
            holder=new ChannelGirlViewHolder();
            view= LayoutInflater.from(mContext).inflate(R.layout.item_channel ,null);
            holder.ivBookPic=view.findViewById(R.id.iv_book_pic);
            holder.tvBookName=view.findViewById(R.id.tv_channel_name);
            holder.tvBookDesc=view.findViewById(R.id.tv_channel_desc);

            view.setTag(holder);
        }else{
            view=convertView;
            holder=(ChannelGirlViewHolder)view.getTag();
        }

        // An empty img skips loading and clears the previous category's picture in a recycled
        // row.
        if(!TextUtils.isEmpty(mCategories.get(position).img)){
            CommonUtil.loadImage(holder.ivBookPic,mCategories.get(position).img);
        }else{
            holder.ivBookPic.setImageDrawable(null);
        }
        // Both texts are set on every bind, so a reused row never keeps the previous category's
        // name or remark.
        holder.tvBookName.setText(mCategories.get(position).name);
        holder.tvBookDesc.setText(mCategories.get(position).remark);

        return view;
    }
}
