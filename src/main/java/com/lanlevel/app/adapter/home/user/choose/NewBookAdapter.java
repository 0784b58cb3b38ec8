/*
 * Fills a ListView with a clickable header row followed by one row per BookTable. getCount adds
 * one row for the header, and getItemViewType marks row 0 as the header and every other row as a
 * book. getView uses that type both to build or recover the matching holder and to fill it,
 * reading book position - 1. Reused rows come back through convertView, whose tag holds a
 * NewBookHeaderHolder or a NewBookItemHolder depending on type. sex picks the header title and the
 * chip style, and a header tap goes to onMoreRecyclerViewListener.
 */
package com.lanlevel.app.adapter.home.user.choose;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanenor.api.table.BookTable;
import com.lanlevel.app.R;
import com.lanlevel.app.common.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewBookAdapter extends BaseAdapter {

    /**
     * getItemViewType and getViewTypeCount must stay consistent with these values so ListView
     * recycles each row into the matching layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_BOOK = 1;
    private Context mContext;
    private List<BookTable> mNewBooks;
    private BookTypeTagAdapter bookTypeTagAdapter;
    /**
     * setSex triggers no refresh, so rows already shown keep the old title and chip style until
     * they are drawn again.
     */
    private String sex = "1";
    /**
     * While it is null, header taps are ignored.
     */
    OnMoreRecyclerViewListener onMoreRecyclerViewListener;

    public interface OnMoreRecyclerViewListener {
        void onMore(int position);
    }

    public void setOnMoreRecyclerViewListener(OnMoreRecyclerViewListener onMoreRecyclerViewListener) {
        this.onMoreRecyclerViewListener = onMoreRecyclerViewListener;
    }

    public NewBookAdapter(Context context, ArrayList<BookTable> mNewBooks) {
        this.mContext = context;
        this.mNewBooks = mNewBooks;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so the header never appears alone. For example, 3
        // books give 4 rows: row 0 is the header and rows 1 to 3 show books 0 to 2.
        if (mNewBooks != null && mNewBooks.size() != 0) {
            return mNewBooks.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Row 0 is the header, so books start one row later.
        return position == 0 ? null : mNewBooks.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewBookHeaderHolder headerHolder = null;
        NewBookItemHolder itemHolder = null;
        View view = convertView;
        // Both holders are created, but only the one that matches the row type is filled and
        // stored in the tag.
        if (convertView == null) {
            itemHolder = new NewBookItemHolder();
            headerHolder = new NewBookHeaderHolder();
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_HEADER:
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_header, null);
                    headerHolder.llRoot = view.findViewById(R.id.ll_item_home_book_type);
                    headerHolder.tvTitle = view.findViewById(R.id.tv_item_cate_name);
                    view.setTag(headerHolder);
                    break;
                case TYPE_BOOK:
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_item_home_new_book, null);
                    itemHolder.ivBookPic = view.findViewById(R.id.item_iv_img);
                    itemHolder.tvBookName = view.findViewById(R.id.item_tv_book_name);
                    itemHolder.tvBookDesc = view.findViewById(R.id.item_tv_book_desc);
                    itemHolder.tvBookWords = view.findViewById(R.id.yy_item_tv_book_words);
                    itemHolder.tvBookState = view.findViewById(R.id.item_tv_book_state);
                    itemHolder.flowTagLayout = view.findViewById(R.id.flowlayout);
                    view.setTag(itemHolder);
                    break;
            }
        } else {
            // ListView hands back only a convertView of the same view type, so the tag cast here
            // matches the type.
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_HEADER:
                    headerHolder = (NewBookHeaderHolder) view.getTag();
                    break;
                case TYPE_BOOK:
                    itemHolder = (NewBookItemHolder) view.getTag();
                    break;
            }
        }
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER:
                if (sex.equals("1")) {
                    // A sex of "1" gives the first fixed title; any other value gives the second.
                    headerHolder.tvTitle.setText("新书抢鲜");
                } else {
                    headerHolder.tvTitle.setText("潜力新作");
                }
                // A new listener is attached on every bind. Only row 0 is a header, so position
                // here is always 0 and onMore always receives 0.
                headerHolder.llRoot.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onMoreRecyclerViewListener != null) {
                            onMoreRecyclerViewListener.onMore(position);
                        }
                    }
                });
                break;
            case TYPE_BOOK:
                // the header takes row 0, so books start one row later
                itemHolder.tvBookName.setText(mNewBooks.get(position - 1).title);
                // A suffix character is appended to words, so 12000 becomes "12000字".
                itemHolder.tvBookWords.setText(mNewBooks.get(position - 1).words + "字");
                // is_end equal to "0" picks the lizhong string resource; any other value picks
                // wanjie.
                if (mNewBooks.get(position - 1).is_end.equals("0")){
                    itemHolder.tvBookState.setText(mContext.getResources().getString(R.string.book_more_books_list_item_lizhong));
                }else {
                    itemHolder.tvBookState.setText(mContext.getResources().getString(R.string.book_more_books_list_item_wanjie));
                }
                itemHolder.tvBookDesc.setText(Html.fromHtml(mNewBooks.get(position - 1).abst));
                if (!TextUtils.isEmpty(mNewBooks.get(position - 1).img)) {

                    CommonUtil.loadImage(itemHolder.ivBookPic, mNewBooks.get(position - 1).img);
                } else {
                    // Clearing the image keeps a reused row from showing the previous book's
                    // cover.
                    itemHolder.ivBookPic.setImageDrawable(null);
                }
                // No comma gives one chip; otherwise the string is split on commas, so "A,B" gives
                // chips "A" and "B".
                if (!TextUtils.isEmpty(mNewBooks.get(position - 1).tags) && !mNewBooks.get(position - 1).tags.equals("") && mNewBooks.get(position - 1).tags != null) {
                    if (!mNewBooks.get(position - 1).tags.contains(",")) {
                        bookTypeTagAdapter = new BookTypeTagAdapter(mContext);
                        // Set before the items are added, so the chips draw in the matching style.
                        bookTypeTagAdapter.setSex(sex);
                        List<String> cates = new ArrayList<String>();
                        cates.add(mNewBooks.get(position - 1).tags);
                        itemHolder.flowTagLayout.setAdapter(bookTypeTagAdapter);
                        itemHolder.flowTagLayout.clearAllOption();
                        bookTypeTagAdapter.clearAndAddAll(cates);
                    } else {
                        bookTypeTagAdapter = new BookTypeTagAdapter(mContext);
                        bookTypeTagAdapter.setSex(sex);
                        itemHolder.flowTagLayout.setAdapter(bookTypeTagAdapter);
                        itemHolder.flowTagLayout.clearAllOption();
                        bookTypeTagAdapter.clearAndAddAll(Arrays.asList(mNewBooks.get(position - 1).tags.split(",")));
                    }
                } else {
                    // Removes chips left on a reused row by an earlier book.
                    itemHolder.flowTagLayout.removeAllViews();
                }
                break;
        }

        return view;
    }


    @Override
    public int getViewTypeCount() {
        // There are two types, header and book, matching the TYPE_ constants; ListView requires
        // every value from getItemViewType to be below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is the header.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_BOOK;
        }
    }

}
