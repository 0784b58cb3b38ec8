/*
 * Shows a reading history of BookTable entries as item_read rows with cover, title, author and
 * last read time. getView inflates a row only when the list has none to recycle and keeps its four
 * views in a holder tag. On every call it refills all four from the book at that position.
 */
package com.lanlevel.app.adapter.home.user.read;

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

public class ReadListAdapter extends BaseAdapter {
	/**
	 * The caller's list itself is held, so changes to it show once the adapter is told through
	 * notifyDataSetChanged.
	 */
	private ArrayList<BookTable> bookList;
	private Context mContext;
	public ReadListAdapter(ArrayList<BookTable> bookList, Context context) {
		this.bookList = bookList;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		if (bookList != null) {
			return bookList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Needs a non-null list and a position below getCount.
		return bookList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_read, null);
			holder.ivBookPic = convertView.findViewById(R.id.iv_book_pic);
			holder.tvBookName = convertView.findViewById(R.id.tv_book_name);
			holder.tvBookAuthor = convertView.findViewById(R.id.tv_book_author);
			holder.tvReadTime = convertView.findViewById(R.id.tv_read_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A book with no image address shows no cover rather than a recycled row's.
		if(!TextUtils.isEmpty(bookList.get(position).img)) {
			CommonUtil.loadImage(holder.ivBookPic, bookList.get(position).img);
		} else {
			holder.ivBookPic.setImageDrawable(null);
		}
		// The three texts are always set, so no value is carried over from a recycled row.
		holder.tvBookName.setText(bookList.get(position).title);
		holder.tvBookAuthor.setText(bookList.get(position).author);
		holder.tvReadTime.setText(bookList.get(position).last_time);

		return convertView;
	}

	class ViewHolder{
		ImageView ivBookPic;
		TextView tvBookName;
		TextView tvBookAuthor;
		TextView tvReadTime;
	}
}
