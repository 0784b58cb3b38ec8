/*
 * Binds a list of BookTable records to RecyclerView rows showing title, abstract rendered from
 * HTML, hit count, cover image and genre tags in a FlowTagLayout. Each bind builds a new
 * BookTypeTagAdapter, gives it the current sex value and installs it on that row's tag layout. Row
 * taps travel through PersonViewHolder to the package-visible onRecyclerViewListener field, which
 * setOnRecyclerViewListener fills. The constructor keeps the caller's list reference, so the
 * caller must notify the adapter after changing that list.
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

public class RVMainRecommendAdapter extends RecyclerView.Adapter {

    private static final String TAG = "RVMainRecommendAdapter";
    //定义数据源
    private List<BookTable> mNewBooks;
    private Context mContext;
    /**
     * Defaults to "1" and is handed to every tag adapter created after setSex; rows already bound
     * keep the value they were built with until they are bound again.
     */
    private String sex="1";
    /**
     * Reassigned on every bind that has tags, so it only refers to the tag adapter of the most
     * recently bound row with tags.
     */
    private BookTypeTagAdapter bookTypeTagAdapter;


    OnRecyclerViewListener onRecyclerViewListener;

    public RVMainRecommendAdapter(List<BookTable> mNewBooks, Context mContext) {
        super();
        this.mNewBooks = mNewBooks;
        this.mContext = mContext;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener){
        this.onRecyclerViewListener = onRecyclerViewListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //适配layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_list, null);
        //执行自定义的ViewHolder
        return new PersonViewHolder(this,v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonViewHolder vh = (PersonViewHolder) holder;

        vh.position = position;
        vh.tvBookName.setText(mNewBooks.get(position).title);
        vh.tvBookDesc.setText(Html.fromHtml(mNewBooks.get(position).abst));
        vh.tvBookReadNums.setText(mNewBooks.get(position).hits);
        // A null or empty img clears the picture, so a recycled row never keeps the previous
        // book's cover.
        if(!TextUtils.isEmpty(mNewBooks.get(position).img)){
            CommonUtil.loadImage(vh.ivBookPic,mNewBooks.get(position).img);
        }else{
            vh.ivBookPic.setImageDrawable(null);
        }
        // 单个标签与逗号分隔的多个标签分别处理
        if(!TextUtils.isEmpty(mNewBooks.get(position).tags)&&!mNewBooks.get(position).tags.equals("")&&mNewBooks.get(position).tags!=null && !mNewBooks.get(position).tags.contains(",")){

            // A tag string without a comma becomes a one-element list, e.g. "fantasy" shows a
            // single tag.
            bookTypeTagAdapter = new BookTypeTagAdapter(mContext);
            bookTypeTagAdapter.setSex(sex);
            List<String> list = new ArrayList<String>();
            list.add(mNewBooks.get(position).tags);

            vh.flowTagLayout.setAdapter(bookTypeTagAdapter);
            vh.flowTagLayout.clearAllOption();
            bookTypeTagAdapter.clearAndAddAll(list);
        }else if(!TextUtils.isEmpty(mNewBooks.get(position).tags)&&!mNewBooks.get(position).tags.equals("")&&mNewBooks.get(position).tags!=null && mNewBooks.get(position).tags.contains(",")){
            bookTypeTagAdapter = new BookTypeTagAdapter(mContext);
            bookTypeTagAdapter.setSex(sex);
            List<String> list = new ArrayList<String>();
            // String.split drops trailing empty pieces, so "a,b" and "a,b," both give the two tags
            // "a" and "b", while ",a" gives an empty first tag.
            for(int i = 0;i<mNewBooks.get(position).tags.split(",").length;i++){
                list.add(mNewBooks.get(position).tags.split(",")[i]);
            }
            vh.flowTagLayout.setAdapter(bookTypeTagAdapter);
            vh.flowTagLayout.clearAllOption();
            bookTypeTagAdapter.clearAndAddAll(list);
        }else{
            // No tags: the tag views are removed so a recycled row does not show the previous
            // book's tags.
            vh.flowTagLayout.removeAllViews();
        }


    }


    @Override
    public int getItemCount() {
        // The list must not be null here, since size() is called on it directly.
        return mNewBooks.size();
    }


	public interface OnRecyclerViewListener{
        void onItemClick(int position);
	}
}
