/*
 * Builds a banner from a ViewPager and a row of dots laid over its bottom edge, both added in the
 * constructor. addViews appends pages and dots in step, and the page-change listener recolours the
 * dots. startPlay posts a runnable on the main looper that turns one page and reposts itself.
 * Detaching from the window cancels the runnable, and attaching resumes it if play had been
 * started.
 */
package com.lanlevel.app.view.abview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a pager of the views given to addViews(), a row of dots marking the page shown, and
 * startPlay() turning the pages every few seconds. Taps report the page's position.
 */
public class AbSlidingPlayView extends FrameLayout {

    /**
     * Milliseconds between automatic turns, including the wait before the first turn after
     * startPlay.
     */
    private static final long PLAY_DELAY = 4000;

    private final ViewPager mViewPager;
    private final LinearLayout mPageLine;
    /**
     * Pages in order. The dot row holds one child per entry; they are added together in addViews
     * and cleared together in removeAllViews.
     */
    private final List<View> mViews = new ArrayList<>();
    /**
     * Bound to the main looper, so the play runnable changes the pager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AbOnItemClickListener mOnItemClickListener;
    // 1: in order, back to the first page after the last; otherwise back and forth.
    private int mPlayType = 1;
    /**
     * Step of the next automatic turn, 1 or -1. It only flips when mPlayType is not 1.
     */
    private int mDirection = 1;
    /**
     * Remembers that play was started, so onAttachedToWindow can resume it. Nothing in this class
     * clears it.
     */
    private boolean mPlaying;

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is the page key, which matches isViewFromObject's identity test. A
            // view that already has another parent makes addView throw.
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page after
            // notifyDataSetChanged, so added or removed views appear.
            return POSITION_NONE;
        }
    };

    private final Runnable mPlayRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mViews.size();
            // With zero or one page nothing turns, but the runnable still reposts itself.
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + mDirection;
                // Example with 3 pages on page 2 and direction 1: next is 3. Type 1 wraps to page
                // 0. Any other type flips the direction to -1 and goes to page 1.
                if (next >= count || next < 0) {
                    if (mPlayType == 1) {
                        next = 0;
                    } else {
                        mDirection = -mDirection;
                        next = mViewPager.getCurrentItem() + mDirection;
                    }
                }
                mViewPager.setCurrentItem(next);
            }
            // Reposted every time, so play continues until detach, or until a later startPlay
            // replaces the pending run.
            mHandler.postDelayed(this, PLAY_DELAY);
        }
    };

    public AbSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageLine();
            }
        });
        super.addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPageLine = new LinearLayout(context);
        // Padding, dot size and dot margins are given in dp and converted to pixels by dp().
        int pad = dp(6);
        mPageLine.setPadding(pad, pad, pad, pad);
        mPageLine.setGravity(Gravity.CENTER_HORIZONTAL);
        // Added after the pager so the dot row draws over the pager's bottom edge.
        super.addView(mPageLine, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private int dp(int value) {
        // For example, at density 2.0, dp(7) is 14 px. The cast truncates any fraction.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setPlayType(int playType) {
        mPlayType = playType;
    }

    public void setPageLineHorizontalGravity(int gravity) {
        mPageLine.setGravity(gravity);
    }

    public void setOnItemClickListener(AbOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public int getCount() {
        return mViews.size();
    }

    public void addViews(List<View> views) {
        for (View view : views) {
            // The position is captured when the page is added, so it stays the page's index only
            // while the list is rebuilt whole, after removeAllViews.
            final int position = mViews.size();
            mViews.add(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(position);
                    }
                }
            });
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.setMargins(dp(3), 0, dp(3), 0);
            mPageLine.addView(dot, lp);
        }
        mAdapter.notifyDataSetChanged();
        // Needed because adding pages does not fire onPageSelected, so the new dots would
        // otherwise stay uncoloured.
        updatePageLine();
    }

    /** Removes the pages and their dots; the pager itself stays. */
    @Override
    public void removeAllViews() {
        // Play is not stopped here. The runnable simply makes no turn while fewer than two pages
        // remain.
        mViews.clear();
        mPageLine.removeAllViews();
        mAdapter.notifyDataSetChanged();
    }

    public void startPlay() {
        mPlaying = true;
        // Removing the pending run first keeps repeated calls from stacking several loops.
        mHandler.removeCallbacks(mPlayRunnable);
        mHandler.postDelayed(mPlayRunnable, PLAY_DELAY);
    }

    private void updatePageLine() {
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < mPageLine.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // ARGB colours: opaque white marks the current page and half-transparent white marks
            // the others.
            dot.setColor(i == current ? 0xffffffff : 0x80ffffff);
            mPageLine.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while detached but leaves mPlaying set, so the next attach starts it
        // again.
        mHandler.removeCallbacks(mPlayRunnable);
        super.onDetachedFromWindow();
    }
}
