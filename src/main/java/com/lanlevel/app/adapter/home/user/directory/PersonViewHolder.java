/*
 * Holds the views of one chapter row in RVBookDirectoryAdapter and turns a tap on the row into a
 * call to that adapter's item listener.
 */
package com.lanlevel.app.adapter.home.user.directory;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.app.R;

class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public View rootView;
    TextView tvChapterContent, tvChapterPrice;
    /**
     * Written by the adapter on every bind, so a reused holder always reports the row it is
     * showing now.
     */
    public int position;
    final RVBookDirectoryAdapter adapter;

    public PersonViewHolder(RVBookDirectoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        rootView = view.findViewById(R.id.rl_chapterdirectory);
        TextView tvChapterIndex = view.findViewById(R.id.tv_chapterindex);
        tvChapterContent = view.findViewById(R.id.tv_chaptercontent);
        tvChapterPrice = view.findViewById(R.id.tv_chapterprice);

        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is checked at click time, so it can be set on the adapter after the rows
        // have been created, and a click with no listener does nothing.
        if(adapter.onRecyclerViewListener != null) {
            adapter.onRecyclerViewListener.onItemClick(position);
        }
    }
}
