/*
 * Adapter that shows each PraiseModel as an item_praise row with user name, identity and praise
 * count, caching the row's views in a tag holder so recycled views are refilled rather than
 * inflated again.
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
import com.lanlevel.app.bean.PraiseModel;

import java.util.ArrayList;

public class PraiseAdapter extends BaseAdapter {

	private ArrayList<PraiseModel> praises;
	private Context mContext;

	public PraiseAdapter(ArrayList<PraiseModel> list, Context context){
		praises = list;
		mContext = context;
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		if (praises != null){
			return praises.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Needs a non-null list; a position out of range throws.
		return praises.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_praise, null);
			holder.ivUserImage = convertView.findViewById(R.id.iv_user_image);
			holder.tvUserName = convertView.findViewById(R.id.tv_user_name);
			holder.tvUserIdentify = convertView.findViewById(R.id.tv_user_identifier);
			holder.tvPraiseNums = convertView.findViewById(R.id.tv_praise_nums);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Every text is set on each bind, so a recycled row never keeps the previous item's
		// values.
		holder.tvUserName.setText(praises.get(position).username);
		holder.tvUserIdentify.setText(praises.get(position).userIdentify);
		holder.tvPraiseNums.setText(praises.get(position).praiseNums);
		return convertView;
	}

	class ViewHolder{
		ImageView ivUserImage;
		TextView tvUserName;
		TextView tvUserIdentify;
		TextView tvPraiseNums;
	}
}
