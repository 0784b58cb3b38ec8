/*
 * Feeds MessageTable rows into item_message views, each with a left content pane filling the row
 * and a right pane of caller-given width holding a delete button. A row's holder and its
 * OnMessageActionListener are made once when the view is inflated and stored as tags on it. They
 * are fetched back when the list recycles the view. Each bind resets any sideways scroll, fills
 * title, short time and info from the message at that position, and points the listener at that
 * position.
 */
package com.lanlevel.app.adapter.home.user.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanenor.api.table.MessageTable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevel.app.R;
import com.lanlevel.app.view.abview.AbOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private int mRightWidth = 0;
	private ArrayList<String> items = new ArrayList<String>();
	private LayoutInflater mInflater;
	public List<MessageTable> mMessages;
	private Context mContext;

	AbOnItemClickListener abOnItemClickListener;

	/**
	 * rightWidth, in pixels, sets the right pane's width for every row inflated afterwards; the
	 * message list is held as given, so the caller's later changes show through.
	 */
	public MessageAdapter(Context context, List<MessageTable> mMessages, int rightWidth,AbOnItemClickListener abOnItemClickListener) {
		ImageLoader.getInstance();
		this.mContext = context;
		this.mMessages = mMessages;
		mInflater = LayoutInflater.from(context);
		mRightWidth = rightWidth;
		this.abOnItemClickListener = abOnItemClickListener;
	}

	public int getCount() {
		return mMessages != null ? mMessages.size() : 0;
	}

	public Object getItem(int position) {
		return mMessages != null ? mMessages.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		OnMessageActionListener mOnMessageActionListener = null;
        if (convertView == null) {
            holder = new ViewHolder();
			mOnMessageActionListener = new OnMessageActionListener(MessageAdapter.this);
            convertView = mInflater.inflate(R.layout.item_message, null);
            holder.rl_left = convertView.findViewById(R.id.rl_left);
			holder.rl_right = convertView.findViewById(R.id.rl_right);
			ImageView user_head = convertView.findViewById(R.id.iv_zz_head);
			holder.title = convertView.findViewById(R.id.tv_username);
			holder.time = convertView.findViewById(R.id.tv_shopname);
			holder.info = convertView.findViewById(R.id.tv_zz);
			holder.delbtn = convertView.findViewById(R.id.del_Button);
			holder.delbtn.setOnClickListener(mOnMessageActionListener);

			/***分配左边宽度***/
			ViewGroup.LayoutParams lp1 = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			holder.rl_left.setLayoutParams(lp1);
			/***分配右边宽度***/
			ViewGroup.LayoutParams lp2 = new LinearLayout.LayoutParams(
					mRightWidth,
					ViewGroup.LayoutParams.MATCH_PARENT);
			holder.rl_right.setLayoutParams(lp2);
            convertView.setTag(holder);
			// The listener is stored under the button's id as a keyed tag, which Android requires
			// to be an application resource id, so the else branch can fetch the same instance
			// back.
			convertView.setTag(holder.delbtn.getId(), mOnMessageActionListener);

        } else {
			holder = (ViewHolder) convertView.getTag();
			mOnMessageActionListener = (OnMessageActionListener) convertView.getTag(holder.delbtn.getId());
			// A recycled row left scrolled sideways is put back at its start, so the new message
			// does not open already shifted.
			if (convertView.getScrollX() > 0) {
				convertView.scrollTo(0, 0);
			}
        }
		MessageTable bean = mMessages.get(position);
        holder.title.setText(bean.title);
        // Keeps month-day and hour:minute from add_time, so a value shaped Y-M-D h:m:s shows as
        // M-D h:m; add_time needs a space, two dashes and a colon, or the indexing throws.
        holder.time.setText(mMessages.get(position).add_time.split(" ")[0].split("-")[1] + "-" + mMessages.get(position).add_time.split(" ")[0].split("-")[2] +
                " " + mMessages.get(position).add_time.split(" ")[1].split(":")[0] + ":" + mMessages.get(position).add_time.split(" ")[1].split(":")[1]);
        holder.info.setText(bean.info);

		// Without this, a recycled row's delete button would act for the position the view was
		// first built for.
		mOnMessageActionListener.setPosition(position);

		return convertView;
	}

	public static class ViewHolder{
		public RelativeLayout rl_left,rl_right;
		public TextView title,time,info,delbtn;

	}
}
