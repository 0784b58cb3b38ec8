/*
 * Adapter that lists PraiseTable entries as item_gift rows, reusing inflated views by caching
 * their image and text views in a holder stored as the view's tag.
 */
package com.lanlevel.app.adapter.home.user.praise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevel.app.R;
import com.lanlevel.app.bean.PraiseTable;

import java.util.ArrayList;

public class GiftAdapter extends BaseAdapter {

	private ArrayList<PraiseTable> gifts;
	private Context mContext;

	public GiftAdapter(ArrayList<PraiseTable> list, Context context){
		gifts = list;
		mContext = context;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		if (gifts != null){
			return gifts.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Expects a non-null list and a position below getCount.
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift, null);
			holder.ivUserImage = convertView.findViewById(R.id.iv_user_image);
			holder.tvUserName = convertView.findViewById(R.id.tv_gift_name);
			holder.tvGiftNums = convertView.findViewById(R.id.tv_gift_nums);
			// The holder in the tag lets recycled views skip the three findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	class ViewHolder{
		ImageView ivUserImage;
		TextView tvUserName;
		TextView tvGiftNums;
	}
}
