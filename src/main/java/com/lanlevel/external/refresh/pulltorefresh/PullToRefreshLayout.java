/*
 * Handles touches in dispatchTouchEvent so it sees each event before the child. A drag past
 * touchSlop starts a pull only when idle and the child cannot scroll further that way; the child
 * then gets a cancel and the content moves by half the finger distance through translationY.
 * release either snaps back or, past threshold, holds the content at plus or minus threshold, sets
 * state and calls the listener; each finish method resets only its matching state. dispatchDraw
 * paints the state text in the uncovered gap.
 */
package com.lanlevel.external.refresh.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lanlevel.app.R;

/**
 * Wraps one scrolling child. Pulling down while the child is at its top calls refresh(), pulling
 * up while it is at its end calls loadMore(); the child stays shifted, showing the state text,
 * until finishRefresh()/finishLoadMore().
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * Pulls start only from IDLE, so REFRESHING or LOADING blocks new pulls until the matching
     * finish call.
     */
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private BaseRefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private int state = IDLE;
    // 1 while pulling down, -1 while pulling up, 0 otherwise.
    private int pulling;
    /**
     * Fixed for the whole gesture, so dy is the total distance from the press.
     */
    private float downY;
    /**
     * Current translation; its sign gives the direction and dispatchDraw reads it.
     */
    private float offset;
    private final int touchSlop;
    /**
     * 60dp, both the trigger distance and the offset held while busy.
     */
    private final int threshold;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        threshold = (int) (60 * density);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xff999999);
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            reset();
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            reset();
        }
    }

    private void reset() {
        state = IDLE;
        moveContent(0);
    }

    /**
     * Only the first child is moved and checked for scrolling.
     */
    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveContent(float y) {
        offset = y;
        if (getContent() != null) {
            getContent().setTranslationY(y);
        }
        // Redraws so dispatchDraw updates the text with the new offset.
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContent();
        // With no child it acts as a plain FrameLayout.
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                // The rest of the gesture comes here even when no view under the finger takes it.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (pulling == 0 && state == IDLE) {
                    // canScrollVertically(-1) false means the child is at its top; (1) false below
                    // means at its end.
                    if (dy > touchSlop && canRefresh && !content.canScrollVertically(-1)) {
                        pulling = 1;
                    } else if (dy < -touchSlop && canLoadMore && !content.canScrollVertically(1)) {
                        pulling = -1;
                    }
                    if (pulling != 0) {
                        // The child gives up the gesture it had started.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pulling != 0) {
                    // The clamp keeps the direction: a pull down dragged back up stops at 0 rather
                    // than going negative; e.g. dy 150 gives offset 75.
                    moveContent(pulling > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL also goes through release, so a cancelled pull past threshold still
                // triggers.
                if (pulling != 0) {
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        boolean down = pulling > 0;
        pulling = 0;
        // E.g. threshold 120px (density 2): a 200px drag gives offset 100 and snaps back; 260px
        // gives 130 and triggers.
        if (Math.abs(offset) < threshold) {
            moveContent(0);
            return;
        }
        state = down ? REFRESHING : LOADING;
        // Holds at the threshold, not where the finger let go.
        moveContent(down ? threshold : -threshold);
        if (refreshListener != null) {
            if (down) {
                refreshListener.refresh();
            } else {
                refreshListener.loadMore();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn while the content is not shifted.
        if (offset == 0) {
            return;
        }
        int text;
        if (state == REFRESHING) {
            text = R.string.widget_refreshing;
        } else if (state == LOADING) {
            text = R.string.widget_loading;
        } else if (Math.abs(offset) < threshold) {
            text = offset > 0 ? R.string.widget_pull_refresh : R.string.widget_pull_load;
        } else {
            text = offset > 0 ? R.string.widget_release : R.string.widget_release_load;
        }
        // Centers the text in the gap: [0, offset] at the top, or [height + offset, height] at the
        // bottom.
        float y = offset > 0 ? offset / 2 : getHeight() + offset / 2;
        // Subtracting half of ascent plus descent centers the glyphs vertically on y.
        canvas.drawText(getResources().getString(text), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
