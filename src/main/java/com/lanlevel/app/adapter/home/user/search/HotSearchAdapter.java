/*
 * Shows hot search terms as cells from the search item layout, binding each String entry to its
 * text view. The adapter owns an initially empty list that callers can only append to through
 * onlyAddAll, so repeated calls accumulate entries rather than replacing them.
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

public class HotSearchAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDataList;
    private List<Integer>selectedPositionList;

    public HotSearchAdapter(Context mContext) {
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
        // Non-String entries are left with the layout's default text, since only strings are
        // bound.
        if (gridModel instanceof String){

            tv_content.setText((String) gridModel);

        }
        return convertView;
    }

    public void onlyAddAll(List<T> list) {
        // Appending and then notifying makes the attached view re-query getCount and rebind; an
        // empty list still triggers the refresh.
        this.mDataList.addAll(list);
        notifyDataSetChanged();
    }

}
