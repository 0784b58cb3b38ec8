package com.lanlevel.app.view.PicturePicker;

import androidx.fragment.app.Fragment;

/**
 * Picks a picture for a page; the page does the camera, gallery and crop steps itself in its
 * onActivityResult, so the picker keeps nothing.
 */
public class PicturePicker {

    public PicturePicker(Fragment fragment, boolean crop) {
    }

    /**
     * The page the pick is for; it handles the picture itself.
     */
    public interface OnPickListener {
    }
}
