package com.lanlevel.app.adapter.home.user.bookshelf;

import android.view.View;

/**
 * A tick on a cell's checkbox marks its book for the edit bar's actions.
 */
class BookSelfClickListener implements View.OnClickListener {

    private BookSelfAdapter adapter;
    private int position;
    private BookSelfViewHolder holder;

    BookSelfClickListener(BookSelfAdapter adapter, int position, BookSelfViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.mBooks.get(position).isChecked = holder.cbChoice.isChecked();
    }
}
