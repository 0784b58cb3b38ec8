/*
 * Renders sign-in calendar cells from a caller-supplied list, reusing recycled rows through a view
 * holder stored in each view's tag. Each record's flags, all compared against the string "1",
 * decide whether the cell shows, whether its day is highlighted as the current day of the month,
 * and whether the status line shows a signed label, a make-up label or the reward score. A null
 * list yields zero cells.
 */
package com.lanlevel.app.adapter.home.user.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanenor.api.data.Sign_listData;
import com.lanlevel.app.R;

import java.util.ArrayList;
import java.util.Calendar;

public class SignAdapter extends BaseAdapter {
    private ArrayList<Sign_listData> mSignModels;
    private Context mContext;

    public SignAdapter(ArrayList<Sign_listData> mSignModels, Context mContext) {
        this.mSignModels = mSignModels;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mSignModels != null ? mSignModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mSignModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignAdapterViewHolder holder = null;
        View view = null;
        // A recycled view already carries its holder in the tag, so lookups by id happen only when
        // a row is first inflated.
        if (convertView == null) {
            holder = new SignAdapterViewHolder();
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_sign, null);
            holder.llDayBg = view.findViewById(R.id.ll_dayBg);
            holder.llRoot = view.findViewById(R.id.ll_root);
            holder.llStatusBg = view.findViewById(R.id.ll_statusBg);
            holder.tvDay = view.findViewById(R.id.tv_day);
            holder.tvStatus = view.findViewById(R.id.tv_status);
            view.setTag(holder);
        } else {
            holder = (SignAdapterViewHolder) convertView.getTag();
            view = convertView;
        }
        // Every branch sets llRoot's visibility, so a recycled view hidden for one record is shown
        // again when bound to a visible one.
        if (mSignModels.get(position).isVisible.equals("1")) {
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            // The third part of the dash-split day string is read as the day of month, so a value
            // ending in "-07" parses to 7; only the day of month is compared, not month or year.
            if (currentDay == Integer.parseInt(mSignModels.get(position).day.split("-")[2])) {
                holder.llDayBg.setBackgroundResource(R.drawable.alipay_onclick);
                holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.llDayBg.setBackgroundResource(R.drawable.alipay);
                holder.tvDay.setTextColor(mContext.getResources().getColor(R.color._656566));
            }
            holder.llRoot.setVisibility(View.VISIBLE);
            holder.tvDay.setText(mSignModels.get(position).day.split("-")[2]);
            if (mSignModels.get(position).is_sign.equals("1")) {
                holder.tvStatus.setText(mContext.getResources().getString(R.string.sign_status));
                if (mSignModels.get(position).is_today.equals("1")) {
                    holder.llStatusBg.setBackgroundResource(R.drawable.alipay_onclick_statusbg);
                } else {
                    holder.llStatusBg.setBackgroundResource(R.drawable.alipay_statusbg);
                }
            } else {
                if (mSignModels.get(position).is_today.equals("1")) {
                    // The score is joined directly to the localized gold label, so a score of "10"
                    // shows as "10" followed by that label.
                    holder.tvStatus.setText(mSignModels.get(position).score + mContext.getResources().getString(R.string.quanenor_gold));
                    holder.llStatusBg.setBackgroundResource(R.drawable.alipay_statusbg);
                } else {
                    // A day that is neither signed nor today and falls earlier in the month gets
                    // the make-up label; later days show the score that signing would give.
                    if (currentDay >Integer.parseInt(mSignModels.get(position).day.split("-")[2])) {
                        holder.tvStatus.setText(mContext.getResources().getString(R.string.sign_bukan));
                        holder.llStatusBg.setBackgroundResource(R.drawable.alipay_statusbg);
                    } else {
                        holder.tvStatus.setText(mSignModels.get(position).score + mContext.getResources().getString(R.string.quanenor_gold));
                        holder.llStatusBg.setBackgroundResource(R.drawable.alipay_statusbg);
                    }
                }
            }
        } else {
            holder.llRoot.setVisibility(View.GONE);
        }
        return view;
    }
}
