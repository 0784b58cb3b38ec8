/*
 * Shows a list of search entries in a grid or list view, each cell inflated from the search item
 * layout with its text set from the entry. The adapter owns its backing list, which starts empty,
 * and callers fill it through onlyAddAll or clearAndAddAll, both of which notify the view so it
 * rebinds.
 */
package com.lanlevel.app.adapter.home.user.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlevel.app.R;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDataList;
    private List<Integer>selectedPositionList;

    public HistorySearchAdapter(Context mContext) {
        this.mContext = mContext;
        this.mDataList = new ArrayList<>();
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

        convertView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_search_gridview, null);
        TextView tv_content = convertView
                .findViewById(R.id.tv_content);


        T gridModel = mDataList.get(position);
        // Only String entries get text; any other element type leaves the cell with whatever text
        // the layout defines.
        if (gridModel instanceof String){

            tv_content.setText((String) gridModel);

        }
        return convertView;
    }

    public void onlyAddAll(List<T> list) {
        this.mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清空并添加List
     */
    public void clearAndAddAll(List<T> list) {
        // Clearing first and then delegating means a single notifyDataSetChanged covers both the
        // removal and the new entries.
        this.mDataList.clear();
        onlyAddAll(list);
    }

}
