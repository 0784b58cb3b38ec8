/*
 * Holds the views of one book row in the recommend list and turns a tap on the row into an
 * item-click callback on the owning adapter's listener. The adapter writes the bound index into
 * the public position field on every bind, and onClick reports that stored value, so it reflects
 * the most recent bind of this holder.
 */
package com.lanlevel.app.adapter.home.user.choose;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.app.R;
import com.lanlevel.app.view.evaluate.FlowTagLayout;

class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final RVMainRecommendAdapter mainAdapter;
    public View rootView;
    ImageView ivBookPic;
    TextView tvBookName;
    TextView tvBookReadNums;
    TextView tvBookDesc;
    FlowTagLayout flowTagLayout;

    public int position;

    public PersonViewHolder(RVMainRecommendAdapter adapter,View v) {
        super(v);
        mainAdapter = adapter;
        rootView = v.findViewById(R.id.rl_rv_root);
        ivBookPic = v.findViewById(R.id.iv_book_pic);
        tvBookName = v.findViewById(R.id.tv_book_name);
        tvBookReadNums = v.findViewById(R.id.tv_book_read_nums);
        tvBookDesc = v.findViewById(R.id.tv_book_desc);
        flowTagLayout = v.findViewById(R.id.fl_recommend);
        rootView.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one registered after binding still receives the
        // tap; with none set the tap is ignored.
        if(mainAdapter.onRecyclerViewListener!=null){
            mainAdapter.onRecyclerViewListener.onItemClick(position);
        }
    }
}
