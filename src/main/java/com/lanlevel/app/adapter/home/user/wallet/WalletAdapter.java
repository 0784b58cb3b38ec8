/*
 * Builds a wallet screen as one list: position 0 is a header with the balance text and payment
 * methods, and each later position shows the coin record at index position minus one.
 * getItemViewType picks the layout, getView inflates or reuses a holder for that type, and a
 * record row formats its time, date, type label, signed amount and title. The header's recharge
 * view is kept in a field and given a click listener tied to this adapter after each bind.
 */
package com.lanlevel.app.adapter.home.user.wallet;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.quanenor.api.table.CoinTable;
import com.lanlevel.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 钱包类型列表
 */
public class WalletAdapter extends BaseAdapter {

    /**
     * Type values double as indices, so they must stay between 0 and getViewTypeCount minus one.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private List<CoinTable> mTList;
    private String mScore;
    /**
     * The balance text shown in the header; only the constructor sets it.
     */
    private String money;
    //"1"时显示Google pay和支付宝，其他只显示Google pay
    private String payType = "1";

    RelativeLayout mRechargeOnLine;



    /**
     * The method text is set only when a header view is inflated, so a change here appears only on
     * a header inflated afterwards.
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }

    public WalletAdapter(Context context, List<CoinTable> list, String money) {
        mContext = context;
        mTList = list;
        this.money = money;


    }

    @Override
    public int getItemViewType(int position) {
        Log.e("--getItemViewType",position+"");
        if (position == 0) {
            return TYPE1;
        } else {
            return TYPE2;
        }
    }

    @Override
    public int getViewTypeCount() {
        // With no records the list holds only the header, so one view type (the value of TYPE2,
        // which is 1) is reported; otherwise both.
        if(mTList ==null||mTList.size()<=0){
            return TYPE2;
        }else{
            return TYPE2+1;
        }
    }

    @Override
    public int getCount() {
        // One extra slot is added for the header; a null or empty list still gives a count of 1 so
        // the header always shows.
        if(mTList !=null&&mTList.size()>0){
            Log.e("===","===");
            return mTList.size() + 1;
        }else{
            return 1;
        }

    }

    Context mContext;

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ListView hands back a recycled view of the same type, so the holder cast from its tag
        // matches the layout chosen for this position.
        int type = getItemViewType(position);
        WalletAdapterViewHolder1 mContentHolder1 = null;
        WalletAdapterViewHolder2 mContentHolder2 = null;
        if (convertView == null) {
            if (type == TYPE1) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.wallet_header, null);
                mContentHolder1 = new WalletAdapterViewHolder1();
                mContentHolder1.mJiFenNum = convertView.findViewById(R.id.mJiFenNum);
                mContentHolder1.tvZfMethod = convertView.findViewById(R.id.tv_zf_method);
                if (payType.equals("1")) {
                    mContentHolder1.tvZfMethod.setText("Google pay、支付宝");
                } else {
                    mContentHolder1.tvZfMethod.setText("Google pay");
                }
                mRechargeOnLine = convertView.findViewById(R.id.ll_rechageOnLine);
                convertView.setTag(mContentHolder1);
            } else if (type == TYPE2) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_wallet, null);
                mContentHolder2 = new WalletAdapterViewHolder2();
                mContentHolder2.mDay = convertView.findViewById(R.id.tv_day);
                mContentHolder2.mTime = convertView.findViewById(R.id.tv_time);
                mContentHolder2.mConsumeType = convertView.findViewById(R.id.tv_consume_type);
                mContentHolder2.mConsumeNum = convertView.findViewById(R.id.tv_consume_num);
                mContentHolder2.mConsumeContent = convertView.findViewById(R.id.tv_consume_content);
                convertView.setTag(mContentHolder2);
            }

        } else {
            if (type == TYPE1) {
                mContentHolder1 = (WalletAdapterViewHolder1) convertView.getTag();
            } else if (type == TYPE2) {
                mContentHolder2 = (WalletAdapterViewHolder2) convertView.getTag();
            }
        }
        int month = 0;
        int day = 0;
        int hour = 0;
        switch (type) {
            case TYPE1:
                mContentHolder1.mJiFenNum.setText(money);
                break;
            case TYPE2:
                Date date = null;
                try {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Records are offset by one because position 0 is the header; the time text
                    // must match the pattern, so a time part of "09:05:30" yields hour 9 and
                    // minute 5.
                    date = df.parse(mTList.get(position - 1).add_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                int year = cal.get(Calendar.YEAR);
                // Calendar months start at 0, hence the plus one.
                month = cal.get(Calendar.MONTH) + 1;
                day = cal.get(Calendar.DAY_OF_MONTH);
                hour = cal.get(Calendar.HOUR_OF_DAY);
                minute = cal.get(Calendar.MINUTE);
                // Only the minute is zero-padded, so hour 9 and minute 5 show as "9:05" while hour
                // 14 and minute 30 show as "14:30".
                if(minute<10){
                    mContentHolder2.mTime.setText(hour+":0"+minute);
                }else{
                    mContentHolder2.mTime.setText(hour+":"+minute);
                }

                // Month and day are each padded to two digits: month 3 and day 7 give "03-07",
                // month 11 and day 7 give "11-07".
                if ((month < 10) && day >= 10) {
                    mContentHolder2.mDay.setText("0" + month + "-" + day);
                } else if (month >= 10 && day >= 10) {
                    mContentHolder2.mDay.setText(month + "-" + day);
                } else if (month >= 10 && day < 10) {
                    mContentHolder2.mDay.setText(month + "-0" + day);
                } else {
                    mContentHolder2.mDay.setText("0" + month + "-0" + day);
                }


                // Type "1" is a recharge and "2" a reward, both shown with a plus sign; "3" is
                // consumption and any other value is manual processing, both with a minus sign;
                // only "2" uses the sign badge background.
                if (mTList.get(position - 1).type.equals("1")) {
                    mContentHolder2.mConsumeType.setText("充值");
                    mContentHolder2.mConsumeType.setTextColor(Color.parseColor("#ffffff"));
                    mContentHolder2.mConsumeType.setBackgroundResource(R.drawable.type_check);
                    mContentHolder2.mConsumeNum.setText("+" + mTList.get(position - 1).money);
                } else if (mTList.get(position - 1).type.equals("2")) {
                    mContentHolder2.mConsumeType.setTextColor(Color.parseColor("#ffffff"));
                    mContentHolder2.mConsumeType.setBackgroundResource(R.drawable.type_sign);
                    mContentHolder2.mConsumeType.setText("奖励");
                    mContentHolder2.mConsumeNum.setText("+" + mTList.get(position - 1).money);

                } else if (mTList.get(position - 1).type.equals("3")) {
                    mContentHolder2.mConsumeType.setText("消费");
                    mContentHolder2.mConsumeType.setTextColor(Color.parseColor("#ffffff"));
                    mContentHolder2.mConsumeType.setBackgroundResource(R.drawable.type_check);
                    mContentHolder2.mConsumeNum.setText("-" + mTList.get(position - 1).money);

                } else {
                    mContentHolder2.mConsumeType.setText("手动处理");
                    mContentHolder2.mConsumeType.setTextColor(Color.parseColor("#ffffff"));
                    mContentHolder2.mConsumeType.setBackgroundResource(R.drawable.type_check);
                    mContentHolder2.mConsumeNum.setText("-" + mTList.get(position - 1).money);
                }
                // An empty or null title hides the content line; a recycled row shows it again
                // when the next record has a title.
                if(TextUtils.isEmpty(mTList.get(position - 1).title)){
                    mContentHolder2.mConsumeContent.setVisibility(View.GONE);
                }else{
                    mContentHolder2.mConsumeContent.setVisibility(View.VISIBLE);
                    mContentHolder2.mConsumeContent.setText(mTList.get(position - 1).title);
                }
                break;

        }

        // The click listener is set again on every bind once a header has been inflated. The field
        // holds the recharge view from the most recently inflated header.
        if (mRechargeOnLine != null) {
            mRechargeOnLine.setOnClickListener(new WalletAdapterClickListener(this));
        }

        return convertView;
    }
    /**
     * Shared across binds as an instance field; each record bind overwrites it before use.
     */
    int minute =0;

}
