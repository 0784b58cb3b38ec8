package com.lanlevel.app.view.PicturePicker;

import androidx.fragment.app.Fragment;

/**
 * Picks a picture for a page; the page does the camera, gallery and crop steps itself in its
 * onActivityResult, so the picker only records the page and whether the picture is cropped.
 */
public class PicturePicker {

    private Fragment mFragment;
    private boolean mCrop;

    public PicturePicker(Fragment fragment, boolean crop) {
        mFragment = fragment;
        mCrop = crop;
    }

    /**
     * The page the pick is for; it handles the picture itself.
     */
    public interface OnPickListener {
    }
}
