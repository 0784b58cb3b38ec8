/*
 * Adds a header whose height follows a downward pull at the top of the list and a footer whose
 * bottom padding follows an upward pull at the end. onTouchEvent turns finger movement into these
 * at 1/1.8 of the distance; on release past mThreshold it sets a refreshing or loading flag and
 * calls the listener. The flags block new pulls until stopRefresh or stopLoadMore clears them. The
 * header label is rebuilt on each setHeaderHeight from the flags and the last refresh time.
 */
package com.lanlevel.app.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlevel.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with a pull-down header that asks for a refresh and a footer that asks for the next
 * page (pulled up past the end, or tapped). The listener is told once per gesture; the caller ends
 * each with stopRefresh()/stopLoadMore().
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListViewListener;
    private TextView mHeaderText;
    private TextView mFooterText;
    private boolean mEnablePullRefresh = true;
    /**
     * Off by default, so the footer stays hidden until setPullLoadEnable(true).
     */
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private String mRefreshTime;
    private float mLastY;
    /**
     * Kept as float so small moves add up; cast to int only when set as a height.
     */
    private float mHeaderHeight;
    private float mFooterPull;
    /**
     * 60dp: the pull needed to trigger, the height the header holds while refreshing, and (a
     * quarter of it) the footer's padding.
     */
    private int mThreshold;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        // Height 0 hides the header until it is pulled.
        header.addView(mHeaderText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, so the header never takes list clicks.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setPadding(0, mThreshold / 4, 0, mThreshold / 4);
        mFooterText.setText(R.string.widget_load_more);
        mFooterText.setVisibility(View.GONE);
        // A tap on the footer acts like a released pull; startLoadMore checks the flags.
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // While refreshing the header stays open; stopRefresh closes it.
        if (!enable && !mPullRefreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Marks now as the time of the last refresh, shown in the header. */
    public void setRefreshTime() {
        // Month-day hour:minute in the default locale; the header shows it from its next update.
        mRefreshTime = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            // The flag is cleared before resizing so the label returns to the pull text.
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterText.setText(R.string.widget_load_more);
        }
    }

    private void setHeaderHeight(float height) {
        mHeaderHeight = Math.max(0, height);
        // Refreshing wins; otherwise below the threshold asks to pull and at or past it asks to
        // release.
        int text = mPullRefreshing ? R.string.widget_refreshing
                : mHeaderHeight < mThreshold ? R.string.widget_pull_refresh : R.string.widget_release;
        String label = getResources().getString(text);
        if (mRefreshTime != null) {
            // widget_refresh_time is formatted with the stored time on a second line.
            label += "\n" + getResources().getString(R.string.widget_refresh_time, mRefreshTime);
        }
        mHeaderText.setText(label);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
        lp.height = (int) mHeaderHeight;
        mHeaderText.setLayoutParams(lp);
    }

    private void setFooterPull(float pull) {
        mFooterPull = Math.max(0, pull);
        // The added bottom padding grows the footer by the pull distance.
        mFooterText.setPadding(0, mThreshold / 4, 0, mThreshold / 4 + (int) mFooterPull);
    }

    private void startLoadMore() {
        // Guards against a second request: a tap or pull while loading is ignored.
        if (mEnablePullLoad && !mPullLoading) {
            mPullLoading = true;
            mFooterText.setText(R.string.widget_loading);
            if (mListViewListener != null) {
                mListViewListener.onLoadMore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y, so the list moving as the header grows does not change the
                // measured distance.
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Change since the last event, not since the press.
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header grows at the top while moving down and, once open, shrinks when
                // moving up, never below 0; e.g. a 90px finger move adds 50px.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderHeight > 0 || dy > 0)) {
                    setHeaderHeight(mHeaderHeight + dy / 1.8f);
                    // Keeps the list pinned to its top row while the header grows.
                    setSelection(0);
                    return true;
                }
                // Here dy is negative, so subtracting it grows the pull.
                if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (mFooterPull > 0 || dy < 0)) {
                    setFooterPull(mFooterPull - dy / 1.8f);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before the branches below reset the header and footer to 0.
                boolean pulled = mHeaderHeight > 0 && !mPullRefreshing || mFooterPull > 0;
                if (mHeaderHeight > 0 && !mPullRefreshing) {
                    // A CANCEL never refreshes; it only collapses the header.
                    if (mHeaderHeight >= mThreshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        mPullRefreshing = true;
                        // The header holds at threshold height while refreshing.
                        setHeaderHeight(mThreshold);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (mFooterPull > 0) {
                    // The footer snaps back in either case, so the decision is taken before the
                    // reset.
                    boolean load = mFooterPull >= mThreshold && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    setFooterPull(0);
                    if (load) {
                        startLoadMore();
                    }
                }
                if (pulled) {
                    // A pull is no tap: the list drops the press it started.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
