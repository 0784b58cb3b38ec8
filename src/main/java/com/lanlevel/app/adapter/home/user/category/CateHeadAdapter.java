/*
 * Shows a list of Text_arrayData heads as rows that hold only a picture, loading each entry's img
 * through CommonUtil.loadImage. Rows are reused through a CateHeadViewHolder stored in the view
 * tag, and the caller's list is read directly, with getCount treating null as empty.
 */
package com.lanlevel.app.adapter.home.user.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanenor.api.data.Text_arrayData;
import com.lanlevel.app.R;
import com.lanlevel.app.common.CommonUtil;

import java.util.ArrayList;

public class CateHeadAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Text_arrayData> mHeads;

    /**
     * The list reference is stored, not copied, so the adapter reflects the caller's later edits
     * after a data-change notification.
     */
    public CateHeadAdapter(Context context,ArrayList<Text_arrayData> heads){
        mContext=context;
        mHeads=heads;
    }

    @Override
    public int getCount() {
        if(mHeads!=null){
            return mHeads.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mHeads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        CateHeadViewHolder holder;
        // First use inflates the row and finds the image view once; later uses read the holder
        // back from the tag instead of searching again.
        if(convertView==null){
            holder=new CateHeadViewHolder();
            view= LayoutInflater.from(mContext).inflate(R.layout.item_category_head,null );
            holder.ivCate=view.findViewById(R.id.iv_hot_pic);
            view.setTag(holder);
        }else{
            view=convertView;
            holder=(CateHeadViewHolder)view.getTag();
        }

        // An empty img skips loading and clears the picture a recycled row had.
        if(!TextUtils.isEmpty(mHeads.get(position).img)){
            CommonUtil.loadImage(holder.ivCate,mHeads.get(position).img);
        }else{
            holder.ivCate.setImageDrawable(null);
        }

        return view;
    }
}
