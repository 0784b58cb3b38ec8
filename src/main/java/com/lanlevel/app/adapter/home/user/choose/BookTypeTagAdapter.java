/*
 * Renders each list item as a styled tag chip. Callers set sex and isUpdateBg, then load items
 * with clearAndAddAll or onlyAddAll, both of which end in notifyDataSetChanged. getView reads both
 * flags at render time, and the setters notify nothing, so a flag change shows only on the next
 * render. The book adapters call setSex before clearAndAddAll, so the first render already uses
 * it.
 */
package com.lanlevel.app.adapter.home.user.choose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevel.app.R;

import java.util.ArrayList;
import java.util.List;

public class BookTypeTagAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDataList;
    /**
     * Any value other than "1" selects the alternate drawable and text color.
     */
    private String sex = "1";
    /**
     * Only "1" selects the home_haha background; any other value gives item_gray.
     */
    private String isUpdateBg = "0";
    private List<Integer> selectedPositionList;

    public BookTypeTagAdapter(Context context) {
        this.mContext = context;
        this.mDataList = new ArrayList<>();
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setIsUpdateBg(String isUpdateBg) {
        this.isUpdateBg = isUpdateBg;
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

        // A new row is inflated on every call, and convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_item_home_book_type, null);
        TextView textView = view.findViewById(R.id.tv_item_btt);
        LinearLayout ll_item_cate = view.findViewById(R.id.ll_item_home_book_type);

        if (!sex.equals("1")) {
            textView.setBackgroundResource(R.drawable.normal_page_nan);
            textView.setTextColor(mContext.getResources().getColor(R.color.hotbooktext));
        } else {
            textView.setBackgroundResource(R.drawable.normal_page);
            textView.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
        if (isUpdateBg.equals("1"))
            ll_item_cate.setBackgroundColor(mContext.getResources().getColor(R.color.home_haha));
        else
            ll_item_cate.setBackgroundColor(mContext.getResources().getColor(R.color.item_gray));
        Object itemObject = mDataList.get(position);
        // Non-String items keep whatever text the layout defines.
        if (itemObject instanceof String) {
            textView.setText((String) itemObject);
        }
        return view;
    }

    public void onlyAddAll(List<T> datas) {
        // addAll copies the element references into mDataList, so later changes to the caller's
        // list are not seen; a null list throws NullPointerException.
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<T> datas) {
        // Clearing first and then delegating replaces the contents with a single
        // notifyDataSetChanged.
        mDataList.clear();
        onlyAddAll(datas);
    }


}
