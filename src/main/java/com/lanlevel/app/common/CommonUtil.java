package com.lanlevel.app.common;

import android.widget.ImageView;

import com.lanlevel.tframework.utils.UILUtil;

public class CommonUtil {

    /**
     * Shows the picture at url in the view through the image loader, cached.
     */
    public static void loadImage(ImageView imageView, String url) {
        UILUtil.getInstance().getImage(imageView.getContext(), imageView, url);
    }
}
