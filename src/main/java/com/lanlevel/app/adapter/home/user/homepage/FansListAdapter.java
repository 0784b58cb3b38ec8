/*
 * Serves a list of AttentionModel entries as fan rows in a ListView, using the same
 * adapter_attention_item layout as the attention list. A new row has its avatar, name and
 * description views looked up once and kept in a ViewHolder set as its tag. A recycled row gets
 * them back from the tag.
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
import com.lanlevel.app.bean.AttentionModel;

import java.util.ArrayList;

public class FansListAdapter extends BaseAdapter {

    /**
     * This is the caller's list, and getCount and getItem read it directly.
     */
    private ArrayList<AttentionModel> fanModels;

    private Context mContext;

    public FansListAdapter(Context context, ArrayList<AttentionModel> models) {
        this.mContext = context;
        this.fanModels = models;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for.
        if (fanModels != null) {
            return fanModels.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return fanModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is reordered.
        return position;
    }

    private class ViewHolder{
        ImageView ivAvatar;

        TextView tvName, tvDesc;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are only inflated and looked up when there is no recycled row to reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_attention_item, null);
            viewHolder.ivAvatar = convertView.findViewById(R.id.iv_avatar);
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.tvDesc = convertView.findViewById(R.id.tv_desc);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }


}
