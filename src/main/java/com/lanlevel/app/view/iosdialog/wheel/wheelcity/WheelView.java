package com.lanlevel.app.view.iosdialog.wheel.wheelcity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlevel.app.view.iosdialog.wheel.wheelcity.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker column: shows the current item of its adapter in the middle with its neighbours above
 * and below (setVisibleItems rows, at least one), and moves one item per row height dragged.
 */
public class WheelView extends LinearLayout {

    private AbstractWheelTextAdapter mAdapter;
    private int mVisibleItems = 3;
    private int mCurrentItem;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final int mRowHeight;
    private float mLastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRowHeight = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        rebuild();
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        mAdapter = adapter;
        if (mCurrentItem >= adapter.getItemsCount()) {
            mCurrentItem = 0;
        }
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Selects an item of the adapter and tells the listeners, even when it is the item already
     * current, so a column refilled by a new adapter passes its first item on. Out-of-range
     * indexes are ignored.
     */
    public void setCurrentItem(int index) {
        if (mAdapter == null || index < 0 || index >= mAdapter.getItemsCount()) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        rebuild();
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private void rebuild() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int half = Math.max(mVisibleItems, 1) / 2;
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            View row = i >= 0 && i < mAdapter.getItemsCount() ? mAdapter.getItem(i, null, this) : new View(getContext());
            row.setAlpha(i == mCurrentItem ? 1f : 0.4f);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mRowHeight);
            lp.gravity = Gravity.CENTER;
            addView(row, lp);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((mLastY - event.getY()) / mRowHeight);
                if (steps != 0 && mAdapter != null) {
                    mLastY -= steps * mRowHeight;
                    int next = Math.max(0, Math.min(mAdapter.getItemsCount() - 1, mCurrentItem + steps));
                    if (next != mCurrentItem) {
                        setCurrentItem(next);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
