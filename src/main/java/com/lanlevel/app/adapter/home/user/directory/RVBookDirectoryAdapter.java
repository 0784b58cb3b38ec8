/*
 * Feeds a RecyclerView with a book's chapter list and creates one PersonViewHolder per row. When
 * binding, it colours each row by checking three things: whether it is the current chapter, and
 * whether night mode is on, which it reads from shared preferences under "isNight" on every bind.
 * It then sets the title and, if itemStart is not "0", a cost or free label from comparing
 * numbers. Row clicks go through PersonViewHolder to the OnRecyclerViewListener set here.
 * setCurrentChapter refreshes every row, but setItemStart does not.
 */
package com.lanlevel.app.adapter.home.user.directory;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenor.api.table.Book_itemTable;
import com.lanlevel.app.R;
import com.lanlevel.app.adapter.home.user.choose.BookTypeTagAdapter;
import com.lanlevel.tframework.utils.CommonSharedPreferencesUtil;

import java.util.ArrayList;

public class RVBookDirectoryAdapter extends RecyclerView.Adapter {

    private static final String TAG = "RVBookDirectoryAdapter";

    private ArrayList<Book_itemTable> directoryModelArrayList;
    private String itemStart = "0";
    private BookTypeTagAdapter bookTypeTagAdapter;

    private Context mContext;

    /**
     * Package-private so that PersonViewHolder, which is in the same package, can read it when a
     * row is clicked.
     */
    OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    // 定义接口
    public interface OnRecyclerViewListener {

        void onItemClick(int position);
    }

    public RVBookDirectoryAdapter(ArrayList<Book_itemTable> directoryModels, Context context){
        this.directoryModelArrayList = directoryModels;
        this.mContext = context;
    }

    public void setItemStart(String itemStart) {
        this.itemStart = itemStart;
    }

    /**
     * The value -1 means no chapter is marked as current, so every row uses the normal colours.
     */
    private int currentChapter = -1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The row is inflated with no parent. RecyclerView attaches it when it lays the row out.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bookdirectory_super_item, null);
        return new PersonViewHolder(this, view);
    }

    /**
     * Calls notifyDataSetChanged, so every visible row is bound again and picks up the new
     * highlight.
     */
    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PersonViewHolder personHolder = (PersonViewHolder)holder;
        // Saved here so that PersonViewHolder.onClick can report which row was tapped.
        personHolder.position = position;

        if (currentChapter != -1) {
            // Compares as strings: currentChapter 12 becomes "12", which matches a chapter of "12"
            // but not one of "012".
            if ((currentChapter + "").equals(directoryModelArrayList.get(position).chapter)) {
                // Current row: the title is always common_white. The price text is
                // common_color_ffbb33 at night and common_black by day.
                if (CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
                    personHolder.tvChapterContent.setTextColor(mContext.getResources().getColor(R.color.common_white));
                    personHolder.tvChapterPrice.setTextColor(mContext.getResources().getColor(R.color.common_color_ffbb33));
                } else {
                    personHolder.tvChapterContent.setTextColor(mContext.getResources().getColor(R.color.common_white));
                    personHolder.tvChapterPrice.setTextColor(mContext.getResources().getColor(R.color.common_black));
                }

            } else {

                // Other rows: at night the title is common_black and the price
                // common_color_ffbb33. By day the title is common_color_ffbb33 and the price
                // common_black.
                if (CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
                    personHolder.tvChapterContent.setTextColor(mContext.getResources().getColor(R.color.common_black));
                    personHolder.tvChapterPrice.setTextColor(mContext.getResources().getColor(R.color.common_color_ffbb33));
                } else {
                    personHolder.tvChapterContent.setTextColor(mContext.getResources().getColor(R.color.common_color_ffbb33));
                    personHolder.tvChapterPrice.setTextColor(mContext.getResources().getColor(R.color.common_black));
                }

            }
        } else {

            // With no current chapter set, each row gets the same colours as a non-current row.
            if (CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
                personHolder.tvChapterContent.setTextColor(mContext.getResources().getColor(R.color.common_black));
                personHolder.tvChapterPrice.setTextColor(mContext.getResources().getColor(R.color.common_color_ffbb33));
            } else {
                personHolder.tvChapterContent.setTextColor(mContext.getResources().getColor(R.color.common_color_ffbb33));
                personHolder.tvChapterPrice.setTextColor(mContext.getResources().getColor(R.color.common_black));
            }

        }


        personHolder.tvChapterContent.setText(directoryModelArrayList.get(position).title);

        // When itemStart is "0" the price text is never set here, so a reused holder keeps the
        // label from its last binding.
        if (!itemStart.equals("0")) {
            // An empty chapter number or an empty itemStart falls back to the free label before
            // any parsing is done.
            if (!TextUtils.isEmpty(directoryModelArrayList.get(position).chapter) && !TextUtils.isEmpty(itemStart)) {
                // For example, itemStart "10" with chapter "10" gives cost_name because 10 <= 10,
                // while chapter "9" gives free_name.
                if (Integer.parseInt(itemStart) <= Integer.parseInt(directoryModelArrayList.get(position).chapter) ) {
                    personHolder.tvChapterPrice.setText(mContext.getResources().getString(R.string.cost_name));
                } else {
                    personHolder.tvChapterPrice.setText(mContext.getResources().getString(R.string.free_name));
                }
            } else {
                personHolder.tvChapterPrice.setText(mContext.getResources().getString(R.string.free_name));
            }
        }
    }

    @Override
    public int getItemCount() {

        // The row count is simply the list's size.
        return directoryModelArrayList.size();
    }

}
