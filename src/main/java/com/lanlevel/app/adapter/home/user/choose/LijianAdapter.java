/*
 * Binds BookTable entries to RecyclerView rows showing the title, an HTML-formatted abstract,
 * hits, the cover and tag chips styled by sex. Each LijianViewHolder keeps a back reference to
 * this adapter. onBindViewHolder stores the bound position in that holder, so a tap can report the
 * position to onRecyclerViewListener.
 */
package com.lanlevel.app.adapter.home.user.choose;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenor.api.table.BookTable;
import com.lanlevel.app.R;
import com.lanlevel.app.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class LijianAdapter extends RecyclerView.Adapter {
    private static final String TAG = "LijianAdapter";


    private Context mContext;
    private BookTypeTagAdapter bookTypeTagAdapter;
    private List<BookTable> mNewBooks;
    /**
     * Passed to each chip adapter through setSex before its items are added.
     */
    private String sex = "1";


    public LijianAdapter(List<BookTable> newBooks, Context context) {
        this.mNewBooks = newBooks;
        this.mContext = context;
    }

    /**
     * Package-visible so LijianViewHolder can read it at click time; while it is null, taps do
     * nothing.
     */
    OnRecyclerViewListener onRecyclerViewListener;


    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recommend, null);
        return new LijianViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LijianViewHolder rvvh = (LijianViewHolder) holder;
        // Refreshed on every bind, so a reused holder reports the row it now shows.
        rvvh.position = position;
        rvvh.tvBookName.setText(mNewBooks.get(position).title);
        // Html.fromHtml turns markup in abst into styled text, so "<b>x</b>" shows x in bold.
        rvvh.tvBookDesc.setText(Html.fromHtml(mNewBooks.get(position).abst));
        rvvh.tvBookReadNums.setText(mNewBooks.get(position).hits);
        if (!TextUtils.isEmpty(mNewBooks.get(position).img)) {
            CommonUtil.loadImage(rvvh.ivBookPic, mNewBooks.get(position).img);
        }

        if (!TextUtils.isEmpty(mNewBooks.get(position).tags) && !mNewBooks.get(position).tags.equals("") && mNewBooks.get(position).tags != null) {
            if (!mNewBooks.get(position).tags.contains(",")) {
                bookTypeTagAdapter = new BookTypeTagAdapter(mContext);
                // Set before clearAndAddAll, so the chips render in this style from their first
                // draw.
                bookTypeTagAdapter.setSex(sex);
                List<String> cates = new ArrayList<>();
                cates.add(mNewBooks.get(position).tags);
                rvvh.flowTagLayout.setAdapter(bookTypeTagAdapter);
                rvvh.flowTagLayout.clearAllOption();
                bookTypeTagAdapter.clearAndAddAll(cates);
            } else {
                bookTypeTagAdapter = new BookTypeTagAdapter(mContext);
                bookTypeTagAdapter.setSex(sex);
                List<String> cates = new ArrayList<>();
                // Each comma-separated piece becomes a chip, so "A,B" gives "A" and "B". The
                // string is split again on each pass, and String.split drops trailing empty
                // pieces.
                for (int i = 0; i < mNewBooks.get(position).tags.split(",").length; i++) {
                    cates.add(mNewBooks.get(position).tags.split(",")[i]);
                }
                // Attached before clearAndAddAll, so the chip adapter's notifyDataSetChanged fires
                // while it is attached to this row's layout.
                rvvh.flowTagLayout.setAdapter(bookTypeTagAdapter);
                rvvh.flowTagLayout.clearAllOption();
                bookTypeTagAdapter.clearAndAddAll(cates);
            }
        }
    }


    @Override
    public int getItemCount() {
        return mNewBooks.size();
    }


}
