/*
 * Reads every touch in dispatchTouchEvent and turns a mostly horizontal drag on a list row into a
 * horizontal scroll of that row's view. mRow is the row under the down press and mOpenRow the row
 * left open; on release the row snaps open or shut at the halfway point. Taps and vertical drags
 * pass on to XListView.
 */
package com.lanlevel.app.view.scaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lanlevel.app.view.xlistview.XListView;

/**
 * XListView whose rows slide left by getRightViewWidth() to show the action view laid out past
 * their right edge (the adapter sizes it with that width). One row is open at a time.
 */
public class MySwipListView extends XListView {

    /**
     * 80dp, the distance a row slides to show its action view.
     */
    private final int mRightViewWidth;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private View mRow;
    private View mOpenRow;
    private boolean mSwiping;

    public MySwipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRightViewWidth = (int) (80 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return mRightViewWidth;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                int pos = pointToPosition((int) mDownX, (int) mDownY);
                // Header and footer views are excluded, so the pull header and load footer never
                // slide.
                boolean isItem = pos >= getHeaderViewsCount() && pos < getCount() - getFooterViewsCount();
                // getChildAt counts from the first visible row, so the adapter position is shifted
                // by it.
                mRow = isItem ? getChildAt(pos - getFirstVisiblePosition()) : null;
                // A press anywhere but on the open row closes that row.
                if (mOpenRow != null && mOpenRow != mRow) {
                    mOpenRow.scrollTo(0, 0);
                    mOpenRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // The drag must pass the touch slop and be more horizontal than vertical; once
                // swiping starts it lasts the whole gesture.
                if (!mSwiping && mRow != null && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    // The list gets a cancel so it drops the press or scroll it had begun.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    // An open row starts from full width, so dragging right closes it; e.g. width
                    // 160px (density 2), open row, dx +50 gives scrollTo(110).
                    int start = mRow == mOpenRow ? mRightViewWidth : 0;
                    mRow.scrollTo(Math.max(0, Math.min(mRightViewWidth, start - (int) dx)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Halfway snap: with width 160, scrollX 90 opens and 70 closes.
                    boolean open = mRow.getScrollX() > mRightViewWidth / 2;
                    mRow.scrollTo(open ? mRightViewWidth : 0, 0);
                    mOpenRow = open ? mRow : null;
                    // Consumed, so the list sees no tap at the end of a swipe.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
