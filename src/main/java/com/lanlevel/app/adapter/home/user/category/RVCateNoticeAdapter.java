/*
 * Binds a list of BookTable entries to RecyclerView rows, each showing cover, author, title,
 * abstract and a flow of tag chips. onCreateViewHolder inflates a row and builds an
 * RVCateNoticeViewHolder that keeps a reference back to this adapter. onBindViewHolder fills that
 * holder and stores the bound position in it. A tap reaches the holder, which reads
 * onRecyclerViewListener from this adapter at click time and passes the stored position on, so the
 * listener can be set before or after rows exist.
 */
package com.lanlevel.app.adapter.home.user.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenor.api.table.BookTable;
import com.lanlevel.app.R;
import com.lanlevel.app.adapter.home.user.choose.BookTypeTagAdapter;
import com.lanlevel.app.common.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RVCateNoticeAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RVCateNoticeAdapter";


    private Context mContext;
    /**
     * Reassigned on every bind that has tags, so it refers only to the chip adapter of the most
     * recently bound row.
     */
    private BookTypeTagAdapter bookTypeTagAdapter;
    private List<BookTable> mNewBooks;
    /**
     * Package-visible so RVCateNoticeViewHolder can read it; while it is null, taps are ignored.
     */
    OnRecyclerViewListener onRecyclerViewListener;


    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);
    }


    public RVCateNoticeAdapter( List<BookTable> newBooks, Context context) {
        this.mNewBooks = newBooks;
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_browse_top, null);
        return new RVCateNoticeViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RVCateNoticeViewHolder rvvh = (RVCateNoticeViewHolder) holder;
        // The holder reports this value on click, so it is refreshed each time a reused holder is
        // bound.
        rvvh.position = position;

        // An empty or null image URL skips the load and clears the previous book's cover.
        if (!TextUtils.isEmpty(mNewBooks.get(position).img)) {
            CommonUtil.loadImage(rvvh.ivBookPic, mNewBooks.get(position).img);
        } else {
            rvvh.ivBookPic.setImageDrawable(null);
        }
        rvvh.tvBookAuthor.setText(mNewBooks.get(position).author);
        rvvh.tvBookName.setText(mNewBooks.get(position).title);
        rvvh.tvBookDesc.setText(mNewBooks.get(position).abst);

        // A tags string with no comma becomes one chip; otherwise it is split on commas, so "A,B"
        // gives chips "A" and "B". String.split drops trailing empty pieces, so "A,B," gives the
        // same two.
        if (!TextUtils.isEmpty(mNewBooks.get(position).tags) && !mNewBooks.get(position).tags.equals("") && mNewBooks.get(position).tags != null) {
            if (!mNewBooks.get(position).tags.contains(",")) {
                bookTypeTagAdapter = new BookTypeTagAdapter(mContext);
                List<String> cates = new ArrayList<>();
                cates.add(mNewBooks.get(position).tags);
                // The chip adapter is attached before clearAndAddAll, so its notifyDataSetChanged
                // fires while it is attached to this row's layout.
                rvvh.flowTagLayout.setAdapter(bookTypeTagAdapter);
                rvvh.flowTagLayout.clearAllOption();
                bookTypeTagAdapter.clearAndAddAll(cates);
            } else {
                bookTypeTagAdapter = new BookTypeTagAdapter(mContext);
                rvvh.flowTagLayout.setAdapter(bookTypeTagAdapter);
                rvvh.flowTagLayout.clearAllOption();
                bookTypeTagAdapter.clearAndAddAll(Arrays.asList(mNewBooks.get(position).tags.split(",")));
            }
        } else {
            // Removes chips that a reused holder may still show from an earlier book.
            rvvh.flowTagLayout.removeAllViews();
        }
    }


    @Override
    public int getItemCount() {
        return mNewBooks.size();
    }


}
