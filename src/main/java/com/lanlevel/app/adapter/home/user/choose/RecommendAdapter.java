/*
 * Supplies rows for a list widget showing each recommended book as a cover image and a title. New
 * rows are inflated once, their child views looked up and kept in a ViewHolder stored as the
 * view's tag, and recycled rows fetch that holder instead of searching again. getCount reports 0
 * for a null list, while getItem and getView index the list directly, and getItemId is simply the
 * position.
 */
package com.lanlevel.app.adapter.home.user.choose;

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

public class RecommendAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<BookTable> mRecommendBooks;
	public RecommendAdapter(Context context, ArrayList<BookTable> recommendBooks) {
		super();
		this.mContext = context;
		this.mRecommendBooks = recommendBooks;
	}
	@Override
	public int getCount() {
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// A null view means no row is available for reuse, so one is inflated and its holder
		// attached as the tag.
		if (view == null) {
			holder  = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend, null);
			holder.ivBookPic = view.findViewById(R.id.iv_book_pic);//当前项目预览图
			holder.tvBookName = view.findViewById(R.id.tv_book_name);//当前项目的名称
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}

		// Every field is set on each call because a recycled row still shows the previous item's
		// values.
		holder.tvBookName.setText(mRecommendBooks.get(position).title);
		// The cover is loaded only for a non-empty img. Otherwise the ImageView is cleared.
		if(!TextUtils.isEmpty(mRecommendBooks.get(position).img)){
			CommonUtil.loadImage(holder.ivBookPic,mRecommendBooks.get(position).img);
		}else{
			holder.ivBookPic.setImageDrawable(null);
		}

		return view;
	}
	
	class ViewHolder{
		public ImageView ivBookPic;
		public TextView tvBookName;
	}

}
