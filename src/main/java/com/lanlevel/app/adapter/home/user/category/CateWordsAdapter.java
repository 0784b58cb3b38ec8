/*
 * Displays items as single-text rows, with text set only for String items. The adapter's own list
 * grows through onlyAddAll, which appends and then refreshes; nothing here removes entries.
 */
package com.lanlevel.app.adapter.home.user.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlevel.app.R;

import java.util.ArrayList;
import java.util.List;

public class CateWordsAdapter<T> extends BaseAdapter {

    //所有数据
    private final List<T> mDataList;
    //上下文
    private final Context mContext;
    //被选中的item position
    private List<Integer> selectedPositionList;

    /**
     * 创建CateWordsAdapter的实例
     * @param context
     */
    public CateWordsAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new item_cate_adapter row and ignores convertView, so no earlier
        // item's text is left behind.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cate_adapter,null);
        TextView tvWord=view.findViewById(R.id.tv_cate);
        T t = mDataList.get(position);
        if (t instanceof String) {
            tvWord.setText((String) t);
        }
        return view;
    }

    public void onlyAddAll(List<T> dataList) {
        // Copies the references into the adapter's list, so later edits to the argument are not
        // seen; a null argument throws.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }
}
