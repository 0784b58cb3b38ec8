/*
 * Feeds a grid of reading themes. Each cell shows the page background that ThemeManager.getThemeBg
 * gives for its theme number, and the selection mark appears only on the cell whose position
 * equals the selected index; select moves that index and redraws the grid so the mark follows the
 * latest choice.
 */
package com.lanlevel.app.fragment.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlevel.app.R;
import com.lanlevel.app.fragment.core.bean.support.ReadTheme;
import com.lanlevel.app.fragment.core.manager.ThemeManager;

import java.util.List;

/**
 * 阅读主题网格: each theme's page background, the selected one marked.
 */
public class ReadThemeAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ReadTheme> mList;
    private int selected;

    public ReadThemeAdapter(Context context, List<ReadTheme> list, int selected) {
        this.mContext = context;
        this.mList = list;
        this.selected = selected;
    }

    /**
     * Any position is accepted; a value outside the list leaves no cell marked.
     */
    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused as it is, but both its image and its mark are set again
            // below, so state from another position never shows.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_read_theme, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_theme_bg)).setImageResource(ThemeManager.getThemeBg(mList.get(position).theme));
        convertView.findViewById(R.id.iv_theme_selected).setVisibility(position == selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
