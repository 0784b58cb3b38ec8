package com.lanlevel.app.view.abview;

/** Told the position of the item the user tapped. */
public interface AbOnItemClickListener {

    void onClick(int position);
}
