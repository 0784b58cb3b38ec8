/*
 * Supplies rows for a list of book comments, showing author name, avatar, time text, comment body
 * and like count. Rows reuse their views through a ViewHolder kept as the view tag. A tap on the
 * like area is passed, with the row's position, to the OnPaiseClickListener set through
 * setOnPaiseClickListener; the adapter itself does not change the count, so the caller must update
 * its data and refresh the list.
 */
package com.lanlevel.app.adapter.home.user.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenor.api.table.Book_commentTable;
import com.lanlevel.app.R;
import com.lanlevel.app.common.CommonUtil;
import com.lanlevel.app.view.CircleImageView;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Book_commentTable> commentModels;
	/**
	 * Package-visible and read at click time, so it can be set or replaced after rows are bound.
	 */
	OnPaiseClickListener onPaiseClickListener;
	public CommentAdapter(ArrayList<Book_commentTable> commentModels,Context mContext) {
		super();
		this.commentModels = commentModels;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		if (commentModels != null) {
			return commentModels.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return commentModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, null);
			holder.ivUserHead = convertView.findViewById(R.id.iv_user_head);
			holder.tvUserName = convertView.findViewById(R.id.tv_user_name);
			holder.tvCommentTime = convertView.findViewById(R.id.tv_comment_time);
			holder.tvZanNums = convertView.findViewById(R.id.tv_zan_nums);
			holder.llZan = convertView.findViewById(R.id.ll_zan);
			holder.tvCommentContent = convertView.findViewById(R.id.tv_comment_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvUserName.setText(commentModels.get(position).uname);
		holder.tvCommentTime.setText(commentModels.get(position).add_time_text);
		holder.tvCommentContent.setText(commentModels.get(position).info);
		// An empty or null avatar URL clears the image so a recycled row does not show the
		// previous user's picture.
		if(!TextUtils.isEmpty(commentModels.get(position).uimg)){
			CommonUtil.loadImage(holder.ivUserHead,commentModels.get(position).uimg);
		}else{
			holder.ivUserHead.setImageDrawable(null);
		}
		// digg_count is converted to text with String.valueOf before being shown.
		holder.tvZanNums.setText(String.valueOf(commentModels.get(position).digg_count));

		// A new click listener is attached on every bind, capturing this call's final position, so
		// a recycled row reports the item it now shows rather than the one it was created for.
		holder.llZan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onPaiseClickListener!=null){
					onPaiseClickListener.clickOnPraise(position);
				}
			}
		});

		return convertView;
	}

	class ViewHolder{
		CircleImageView ivUserHead;
		TextView tvUserName;
		TextView tvCommentTime;
		TextView tvCommentContent;
		LinearLayout llZan;
		TextView tvZanNums;
	}

	/**
	 * Passing null turns the like taps back into no-ops.
	 */
	public void setOnPaiseClickListener(OnPaiseClickListener paiseClickListener){
		this.onPaiseClickListener = paiseClickListener;
	}
	public interface OnPaiseClickListener{

		void clickOnPraise(int pos);
	}
}
