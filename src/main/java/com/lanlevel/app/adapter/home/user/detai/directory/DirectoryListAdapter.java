/*
 * Supplies rows for a book's chapter list, each showing the chapter title and, once setItemStart
 * has given a starting chapter, a label chosen by comparing that value with the chapter number.
 * Rows reuse their views through a ViewHolder kept as the view tag.
 */
package com.lanlevel.app.adapter.home.user.detai.directory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanenor.api.table.Book_itemTable;
import com.lanlevel.app.R;

import java.util.ArrayList;

public class  DirectoryListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Book_itemTable> directoryModelArrayList;
	/**
	 * Empty means no starting chapter is known; otherwise it must hold an integer string.
	 */
	private String itemStart ="";
	public DirectoryListAdapter(ArrayList<Book_itemTable> directoryModelArrayList, Context mContext) {
		super();
		this.directoryModelArrayList = directoryModelArrayList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		if(directoryModelArrayList!=null) {
			return directoryModelArrayList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return directoryModelArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Affects only rows bound after the call, so the list must be redrawn for existing rows to
	 * change.
	 */
	public void setItemStart(String  itemStart){
		this.itemStart = itemStart;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_directory, null);
			TextView viewNumber = convertView.findViewById(R.id.tv_chapter_number);
			holder.tvChapterContent = convertView.findViewById(R.id.tv_chapter_content);
			holder.tvChapterPrice = convertView.findViewById(R.id.tv_chapter_price);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvChapterContent.setText(directoryModelArrayList.get(position).title);
		// With no start value the price label is not touched, so a recycled row keeps whatever
		// label it last showed.
		if(itemStart.equals("")){

		}else{
			// Both values are parsed as integers, so a non-numeric string throws
			// NumberFormatException. With itemStart "5", chapters "5" and "7" get book_is_free and
			// chapter "3" gets book_is_too.
			if(Integer.parseInt(itemStart)<=Integer.parseInt(directoryModelArrayList.get(position).chapter)){
				holder.tvChapterPrice.setText(mContext.getResources().getString(R.string.book_is_free));
			}else{
				holder.tvChapterPrice.setText(mContext.getResources().getString(R.string.book_is_too));
			}
		}


		return convertView;
	}

	class ViewHolder{
		TextView tvChapterContent;
		TextView tvChapterPrice;
	}

}
