/*
 * Lists User_salaryTable tasks as item_user_salary rows with title, description and a get button
 * whose look depends on is_collect. Views are cached in a holder tag, and every field is rewritten
 * on each bind. A tap on the button goes, with the row's position, to the OnGetSalaryClickListener
 * the caller set.
 */
package com.lanlevel.app.adapter.home.user.salary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenor.api.table.User_salaryTable;
import com.lanlevel.app.R;

import java.util.ArrayList;

public class UserSalaryAdapter extends BaseAdapter {

	ArrayList<User_salaryTable> userSalaryTables;
	private Context mContext;

	/**
	 * Must be set before any row's button is tapped, since the click handler calls it directly.
	 */
	OnGetSalaryClickListener onGetSalaryClickListener;

	public void setOnGetSalaryClickListener(OnGetSalaryClickListener onGetSalaryClickListener) {
		this.onGetSalaryClickListener = onGetSalaryClickListener;
	}

	public UserSalaryAdapter(ArrayList<User_salaryTable> userSalaryTables, Context context){
		this.userSalaryTables = userSalaryTables;
		mContext = context;
	}
	@Override
	public int getCount() {
		if (userSalaryTables != null){
			return userSalaryTables.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Needs a non-null list and a position below getCount.
		return userSalaryTables.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_user_salary, null);
			holder.tvBookName = convertView.findViewById(R.id.tv_book_name);
			holder.tvTaskDesc = convertView.findViewById(R.id.tv_task_desc);
			holder.llGet = convertView.findViewById(R.id.ll_get);
			holder.tvGet = convertView.findViewById(R.id.tv_get);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// An empty title or description clears what a recycled row showed.
		if(!TextUtils.isEmpty(userSalaryTables.get(position).title) && !userSalaryTables.get(position).title.equals("")){
			holder.tvBookName.setText(userSalaryTables.get(position).title);
		}else{
			holder.tvBookName.setText("");
		}
		if(!TextUtils.isEmpty(userSalaryTables.get(position).abst) && !userSalaryTables.get(position).abst.equals("")){
			holder.tvTaskDesc.setText(userSalaryTables.get(position).abst);
		}else{
			holder.tvTaskDesc.setText("");
		}
		// Worked cases: "0" gives a blue button reading get_salary, "1" a gray one with the same
		// text, any other value gray with already_get, and null or empty is treated like "0".
		if(!TextUtils.isEmpty(userSalaryTables.get(position).is_collect) && !userSalaryTables.get(position).is_collect.equals("")){
			if(userSalaryTables.get(position).is_collect.equals("0")){
				holder.llGet.setBackgroundResource(R.drawable.shape_blue_message);
				holder.tvGet.setText(mContext.getString(R.string.get_salary));
			}else if(userSalaryTables.get(position).is_collect.equals("1")){
				holder.llGet.setBackgroundResource(R.drawable.shape_gray_opinion);
				holder.tvGet.setText(mContext.getString(R.string.get_salary));
			}else{
				holder.llGet.setBackgroundResource(R.drawable.shape_gray_opinion);
				holder.tvGet.setText(mContext.getString(R.string.already_get));
			}
		}else{
			holder.llGet.setBackgroundResource(R.drawable.shape_blue_message);
			holder.tvGet.setText(mContext.getString(R.string.get_salary));
		}

		// A new listener is attached on every bind so it captures this call's position; a recycled
		// row therefore reports the item now shown.
		holder.llGet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onGetSalaryClickListener.getSalary(position);
			}
		});
		return convertView;
	}

	class ViewHolder{
		TextView tvBookName;
		TextView tvTaskDesc;
		LinearLayout llGet;
		TextView tvGet;
	}

	/**
	 * Gets only the adapter position, an index into the list passed to the constructor.
	 */
	public interface OnGetSalaryClickListener{
		void getSalary(int position);
	}
}
