/*
 * Lists recharge packages, each row showing the price prefixed with "HKD ", the coin amount with
 * the gold label, the title, and an optional rate tag. A row is drawn as selected when its
 * position equals the select index, which defaults to 1, so the second package is highlighted
 * until the caller changes it.
 */
package com.lanlevel.app.adapter.home.user.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanenor.api.table.Coin_itemTable;
import com.lanlevel.app.R;

import java.util.ArrayList;

/**
 * 充值页面列表
 */
public class ChargeAdapter extends BaseAdapter {
    private ArrayList<Coin_itemTable> coinItemList;
    private Context mContext;
    //设置默认充值钱数
    private int select = 1;

    public ChargeAdapter(ArrayList<Coin_itemTable> coinItemList, Context mContext) {
        this.coinItemList = coinItemList;
        this.mContext = mContext;
    }

    public int getSelect() {
        return select;
    }

    /**
     * Only stores the index; rows repaint with the new highlight the next time the view rebinds
     * them, such as after notifyDataSetChanged.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public int getCount() {
        return coinItemList != null ? coinItemList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return coinItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChargeAdapterViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ChargeAdapterViewHolder();
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_charge, null);
            holder.tvContent = view.findViewById(R.id.tv_content);
            holder.tv_coin = view.findViewById(R.id.tv_coin);
            holder.tvPrice = view.findViewById(R.id.tv_price);
            holder.llBg = view.findViewById(R.id.ll_bg);
            holder.rtvtag = view.findViewById(R.id.rtv_tag);
            view.setTag(holder);
        } else {
            holder = (ChargeAdapterViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.tvPrice.setText("HKD " + coinItemList.get(position).money);
        holder.tv_coin.setText(coinItemList.get(position).coin + mContext.getResources().getString(R.string.quanenor_gold));

        holder.tvContent.setText(coinItemList.get(position).title);

        // Every bind sets one of the two backgrounds, so a recycled row never keeps a stale
        // selection highlight.
        if (select == position) {
            holder.llBg.setBackgroundResource(R.drawable.charge_onclick_bg);
        } else {
            holder.llBg.setBackgroundResource(R.drawable.charge_bg);
        }

        // A null or empty rate hides the tag with GONE; otherwise the rate text is shown as given.
        if (!TextUtils.isEmpty(coinItemList.get(position).rate) && !coinItemList.get(position).rate.equals("")) {
            holder.rtvtag.setVisibility(View.VISIBLE);
            holder.rtvtag.setText(coinItemList.get(position).rate);
        } else {
            holder.rtvtag.setVisibility(View.GONE);
        }
        return view;
    }
}
