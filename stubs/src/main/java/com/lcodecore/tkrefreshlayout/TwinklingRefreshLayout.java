// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), written from the app's
// screens: a FrameLayout around a scrolling view. Pulling down at the top (or up at the bottom, when
// load-more is on) past the header height calls the listener's onRefresh (onLoadMore); the content
// stays pulled until the screen calls finishRefreshing (finishLoadmore). startRefresh and
// startLoadMore do the same from code.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RefreshListenerAdapter mListener;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing, mLoading;
    private float mDownY;
    private int mPullDirection; // 1 pulling down, -1 pulling up, 0 none

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setColor(Color.GRAY);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void startRefresh() {
        mRefreshing = true;
        moveContent(mHeaderHeight, false);
        if (mListener != null) mListener.onRefresh(this);
    }

    public void startLoadMore() {
        if (!mEnableLoadmore) return;
        mLoading = true;
        moveContent(-mHeaderHeight, false);
        if (mListener != null) mListener.onLoadMore(this);
    }

    public void finishRefreshing() {
        mRefreshing = false;
        moveContent(0, true);
    }

    public void finishLoadmore() {
        mLoading = false;
        moveContent(0, true);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveContent(float y, boolean animate) {
        View content = content();
        if (content == null) return;
        content.animate().cancel();
        if (animate) {
            content.animate().translationY(y).setDuration(200).setUpdateListener(a -> invalidate()).start();
        } else {
            content.setTranslationY(y);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || mRefreshing || mLoading) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && !content.canScrollVertically(-1)) {
                    mPullDirection = 1;
                } else if (mEnableLoadmore && dy < -mTouchSlop && !content.canScrollVertically(1)) {
                    mPullDirection = -1;
                }
                return mPullDirection != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || mPullDirection == 0) return super.onTouchEvent(ev);
        float offset = (ev.getY() - mDownY) / 2;
        offset = mPullDirection > 0 ? Math.max(0, Math.min(offset, 2 * mHeaderHeight))
                : Math.min(0, Math.max(offset, -2 * mHeaderHeight));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveContent(offset, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = mPullDirection;
                mPullDirection = 0;
                if (Math.abs(offset) < mHeaderHeight) {
                    moveContent(0, true);
                } else if (direction > 0) {
                    startRefresh();
                } else {
                    startLoadMore();
                }
                return true;
        }
        return true;
    }

    /**
     * Unlike the library, which shows a header view above the content (and a footer view below it)
     * that setHeaderView and setBottomView can replace, this stub has no such views; it only draws
     * a gray ring on the canvas in the strip the pulled content uncovers.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View content = content();
        if (content == null || content.getTranslationY() == 0) return;
        // A ring in the uncovered strip, closing as the pull nears the header height.
        float ty = content.getTranslationY();
        float r = mHeaderHeight / 5f;
        float cy = ty > 0 ? ty / 2 : getHeight() + ty / 2;
        RectF oval = new RectF(getWidth() / 2f - r, cy - r, getWidth() / 2f + r, cy + r);
        canvas.drawArc(oval, -90, Math.min(360, 360 * Math.abs(ty) / mHeaderHeight), false, mPaint);
    }
}
