/*
 * Lists a book's chapters for a plain ListView, showing each chapter's title and, optionally, a
 * price label. The label comes from comparing each chapter number with a threshold string set
 * through setItemStart. The default threshold of "0" turns the label off. Rows are inflated once
 * and then reused through a ViewHolder kept in the view's tag.
 */
package com.lanlevel.app.adapter.home.user.directory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanenor.api.table.Book_itemTable;
import com.lanlevel.app.R;

import java.util.ArrayList;

public class DirectoryListTotalAdapter extends BaseAdapter{
    private Context mContext;

    private ArrayList<Book_itemTable> directoryModelArrayList;

    /**
     * Holds the chapter number as a string. "0" means no price label is written at all.
     */
    private String itemStart = "0";

    /**
     * Only stores the value and does not call notifyDataSetChanged. Rows that are already on
     * screen keep their old label until the list redraws them.
     */
    public void setItemStart(String itemStart) {
        this.itemStart = itemStart;
    }

    public DirectoryListTotalAdapter(ArrayList<Book_itemTable> directoryModels, Context context){
        this.directoryModelArrayList = directoryModels;
        this.mContext = context;
    }

    @Override
    public int getCount() {

        // A null chapter list is treated as an empty list.
        return directoryModelArrayList != null ? directoryModelArrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return directoryModelArrayList.get(position);
    }

    private class ViewHolder{
        private TextView tvChapterContent, tvChapterPrice;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_bookdirectory_super_item, null);

            TextView tvChapterIndex = convertView.findViewById(R.id.tv_chapterindex);
            viewHolder.tvChapterContent = convertView.findViewById(R.id.tv_chaptercontent);
            viewHolder.tvChapterPrice = convertView.findViewById(R.id.tv_chapterprice);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvChapterContent.setText(directoryModelArrayList.get(position).title);

        // With the default "0" this block is skipped, and tvChapterPrice keeps whatever text the
        // layout or an earlier binding gave it.
        if (!itemStart.equals("0")) {
            // Both strings must hold integers, or Integer.parseInt throws NumberFormatException.
            // For example, with itemStart "5", chapter "7" gets the first label because 5 <= 7,
            // and chapter "3" gets the second label.
            if (Integer.parseInt(itemStart) <= Integer.parseInt(directoryModelArrayList.get(position).chapter) ) {
                viewHolder.tvChapterPrice.setText("付费");
            } else {
                viewHolder.tvChapterPrice.setText("免费");
            }
        }



        return convertView;
    }
}
