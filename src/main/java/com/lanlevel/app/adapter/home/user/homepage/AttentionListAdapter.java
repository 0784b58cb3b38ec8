/*
 * Serves a list of AttentionModel entries to a ListView, with one adapter_attention_item row per
 * entry. A new row has its avatar, name and description views looked up once and stored in a
 * ViewHolder in its tag. A recycled row gets them back from that tag.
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

public class AttentionListAdapter extends BaseAdapter {
    private ArrayList<AttentionModel> attentionModels;

    private Context mContext;

    public AttentionListAdapter(Context context, ArrayList<AttentionModel> models) {
        this.mContext = context;
        this.attentionModels = models;
    }

    @Override
    public int getCount() {
        // A null model list counts as empty, so the list shows no rows.
        if (attentionModels != null) {
            return attentionModels.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return attentionModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item id, so ids follow list order.
        return position;
    }

    /**
     * Caches a row's three child views so they are found only once, when the row is inflated.
     */
    private class ViewHolder{
        ImageView ivAvatar;

        TextView tvName, tvDesc;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A non-null convertView is a recycled row that was built by this adapter, so its tag is
        // always one of these holders.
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
