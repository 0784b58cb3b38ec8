/*
 * Binds a shelf of BookTable entries to list rows, and the last position is always drawn as a
 * separate add slot instead of a book. getView reuses rows through a BookSelfViewHolder kept in
 * the view tag. It then picks one of two modes by isShowChecked: in checked mode book rows show a
 * selection checkbox and the add slot is hidden but keeps its space; otherwise the add slot is
 * visible and no checkbox shows. Reading progress comes first from SettingManager's latest saved
 * item for the book id and falls back to the entry's per text.
 */
package com.lanlevel.app.adapter.home.user.bookshelf;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanenor.api.table.BookTable;
import com.lanlevel.app.R;
import com.lanlevel.app.common.CommonUtil;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.tframework.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BookSelfAdapter extends BaseAdapter{

    /**
     * The caller's list is stored by reference, so the caller's later edits appear once the
     * adapter is told the data changed; getCount treats a null list as empty.
     */
    ArrayList<BookTable> mBooks;
    private Context mContext;
    /**
     * Chooses the checked-mode branch in getView; it starts false, so the shelf first renders with
     * the add slot visible.
     */
    private boolean isShowChecked = false;
    private DecimalFormat decimalFormat=new DecimalFormat("#0.00");

    public BookSelfAdapter(ArrayList<BookTable> books, Context context){
        mBooks =books;
        mContext=context;
    }

    /**
     * Only stores the flag; rows already on screen keep their old mode until getView runs for them
     * again.
     */
    public void setShowChecked(boolean showChecked){
        isShowChecked=showChecked;
    }

    @Override
    public int getCount() {
        if(mBooks==null){
            return 0;
        }
        return mBooks.size();
    }

    @Override
    public Object getItem(int position) {
        return mBooks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        BookSelfViewHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled row gets them
        // back from the tag, so every branch below must set each view it depends on.
        if(convertView==null){
            holder=new BookSelfViewHolder();
            view= LayoutInflater.from(mContext).inflate(R.layout.item_bookself ,null);
            holder.ivBookPic=view.findViewById(R.id.iv_book_pic);
            holder.tvBookName=view.findViewById(R.id.tv_book_name);
            holder.tvBookTag=view.findViewById(R.id.tv_book_tag);
            holder.tvBookProgress=view.findViewById(R.id.tv_book_progress);
            holder.llBook=view.findViewById(R.id.ll_content_book);
            holder.llAdd=view.findViewById(R.id.ll_content_add);
            holder.cbChoice=view.findViewById(R.id.cb_choice);
            view.setTag(holder);
        }else{
            view=convertView;
            holder=(BookSelfViewHolder)view.getTag();
        }
        if(isShowChecked){
            // The final position is the add slot whatever entry it holds, e.g. with 4 entries
            // positions 0 to 2 are books and 3 is the slot; INVISIBLE rather than GONE keeps the
            // slot's space while selecting.
            if(position==mBooks.size()-1){
                holder.llBook.setVisibility(View.GONE);
                holder.llAdd.setVisibility(View.INVISIBLE);
            }else{
                holder.llBook.setVisibility(View.VISIBLE);
                holder.llAdd.setVisibility(View.GONE);
                holder.tvBookName.setText(mBooks.get(position).title);
                // Entries of type "2" get the book_end label, and every other type hides the tag
                // so a recycled row does not keep it.
                if(mBooks.get(position).type.equals("2")){
                    holder.tvBookTag.setText(mContext.getResources().getString(R.string.book_end));
                    holder.tvBookTag.setVisibility(View.VISIBLE);
                }else{
                    holder.tvBookTag.setVisibility(View.GONE);
                }
                // The cover is only loaded when img is non-empty. Otherwise the row shows no cover.
                if(!TextUtils.isEmpty(mBooks.get(position).img)){
                    CommonUtil.loadImage(holder.ivBookPic,mBooks.get(position).img);
                }else{
                    holder.ivBookPic.setImageDrawable(null);
                }
                holder.tvBookName.setTextColor(mContext.getResources().getColor(R.color.color_212121));
                // Progress order: a saved latest item for this id wins, and its chapter and
                // max_chapter strings are parsed and passed to Utils.getPercent; without one, a
                // non-empty per is shown as is, and an empty per shows 0%. Any exception here,
                // such as a non-numeric chapter, is caught so the row still binds.
                try{
                    if(!TextUtils.isEmpty(mBooks.get(position).per)&&!mBooks.get(position).per.equals("")&&mBooks.get(position).per!=null){
                        if (SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id) != null) {
                            holder.tvBookProgress.setText(mContext.getResources().getString(R.string.has_read) + Utils.getPercent(Integer.parseInt(SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id).chapter), Integer.parseInt(SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id).max_chapter)));
                        } else {
                            holder.tvBookProgress.setText(mContext.getResources().getString(R.string.has_read) + mBooks.get(position).per);
                        }
                    }else{
                        if (SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id) != null) {
                            holder.tvBookProgress.setText(mContext.getResources().getString(R.string.has_read) + Utils.getPercent(Integer.parseInt(SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id).chapter), Integer.parseInt(SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id).max_chapter)));
                        } else {
                            holder.tvBookProgress.setText(mContext.getResources().getString(R.string.has_read) + "0%");
                        }
                    }
                }catch(Exception e){}
                // Only entries whose type is not "2" can be selected, and their checkbox mirrors
                // the entry's isChecked field.
                if(!mBooks.get(position).type.equals("2")){
                    holder.cbChoice.setVisibility(View.VISIBLE);
                    holder.cbChoice.setChecked(mBooks.get(position).isChecked);
                }else{
                    holder.cbChoice.setVisibility(View.GONE);
                }
            }
        }else{
            // Outside checked mode the add slot is shown, and book rows hide their checkbox at the
            // end of this branch.
            if(position==mBooks.size()-1){
                holder.llBook.setVisibility(View.GONE);
                holder.llAdd.setVisibility(View.VISIBLE);
            }else{
                holder.llBook.setVisibility(View.VISIBLE);
                holder.llAdd.setVisibility(View.GONE);
                if(mBooks.get(position).type.equals("2")){
                    holder.tvBookTag.setText(mContext.getResources().getString(R.string.book_end));
                    holder.tvBookTag.setVisibility(View.VISIBLE);
                }else{
                    holder.tvBookTag.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(mBooks.get(position).img)){
                    CommonUtil.loadImage(holder.ivBookPic,mBooks.get(position).img);
                }
                holder.tvBookName.setText(mBooks.get(position).title);
                holder.tvBookName.setTextColor(mContext.getResources().getColor(R.color.color_212121));
                try{
                    // Same progress order as in checked mode: saved chapter percentage, then per,
                    // then 0%.
                    if(!TextUtils.isEmpty(mBooks.get(position).per)&&!mBooks.get(position).per.equals("")&&mBooks.get(position).per!=null){
                        if (SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id) != null) {
                            holder.tvBookProgress.setText(mContext.getResources().getString(R.string.has_read) + Utils.getPercent(Integer.parseInt(SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id).chapter), Integer.parseInt(SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id).max_chapter)));
                        } else {
                            holder.tvBookProgress.setText(mContext.getResources().getString(R.string.has_read) + mBooks.get(position).per);
                        }
                    }else{
                        if (SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id) != null) {
                            holder.tvBookProgress.setText(mContext.getResources().getString(R.string.has_read) + Utils.getPercent(Integer.parseInt(SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id).chapter), Integer.parseInt(SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id).max_chapter)));
                        } else {
                            holder.tvBookProgress.setText(mContext.getResources().getString(R.string.has_read) + "0%");
                        }
                    }
                }catch(Exception e){}
                // The checkbox is hidden for every book row in this mode, including entries that
                // are selectable in checked mode.
                holder.cbChoice.setVisibility(View.GONE);
            }
        }

        // The listener is replaced on every bind so it carries this call's position and holder,
        // not those from the row's earlier use; the add slot row gets one too.
        holder.cbChoice.setOnClickListener(new BookSelfClickListener(this,position,holder));
        return view;
    }
}
