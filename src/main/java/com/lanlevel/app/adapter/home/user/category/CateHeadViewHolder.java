/*
 * Caches a head row's picture view so reused rows skip lookups.
 */
package com.lanlevel.app.adapter.home.user.category;

import android.widget.ImageView;

class CateHeadViewHolder {
    ImageView ivCate;
}
