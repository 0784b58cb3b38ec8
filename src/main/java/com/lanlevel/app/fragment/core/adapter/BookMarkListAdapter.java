/*
 * Fills one item_book_mark_list row per BookMark with its title, description and time, and wires
 * each row's delete view to an optional OnDeleteMarkListener with that row's position. The list is
 * the caller's own object, not a copy, so whoever owns it removes the mark and refreshes the
 * adapter.
 */
package com.lanlevel.app.fragment.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlevel.app.R;
import com.lanlevel.app.fragment.core.bean.support.BookMark;

import java.util.List;

/**
 * 书签列表: title, the marked page's first line and the time, with a delete button per row.
 */
public class BookMarkListAdapter extends BaseAdapter {
    private final List<BookMark> mList;
    private final Context mContext;
    private OnDeleteMarkListener onDeleteMarkListener;

    public interface OnDeleteMarkListener {
        void deleteMark(int position);
    }

    public BookMarkListAdapter(List<BookMark> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    public void setOnDeleteMarkListener(OnDeleteMarkListener onDeleteMarkListener) {
        this.onDeleteMarkListener = onDeleteMarkListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when a mark before it is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A reused row is refilled in full below, so no text from the mark it showed before stays
        // behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_book_mark_list, parent, false);
        }
        BookMark mark = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_mark_title)).setText(mark.title);
        ((TextView) convertView.findViewById(R.id.tv_mark_desc)).setText(mark.desc);
        ((TextView) convertView.findViewById(R.id.tv_mark_time)).setText(mark.time);
        // A new listener is set on every bind, replacing the one from the row's earlier position,
        // so a recycled row reports its current position.
        convertView.findViewById(R.id.tv_mark_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on delete does nothing.
                if (onDeleteMarkListener != null) {
                    onDeleteMarkListener.deleteMark(position);
                }
            }
        });
        return convertView;
    }
}
