package com.lanlevel.app.adapter.home.user.message;

import android.view.View;

/**
 * A row's delete button: hands the row's position to the adapter's item listener.
 */
class OnMessageActionListener implements View.OnClickListener {

    private MessageAdapter adapter;
    private int position;

    OnMessageActionListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.abOnItemClickListener.onClick(position);
    }
}
