/*
 * Draws a horizontal progress bar with a text label centred on it; the setters change the label or
 * the paint and invalidate, and onDraw paints the bar first, then the label.
 */
package com.lorlerix.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.lorlerix.bst.R;

/**
 * 带文字的水平进度条：文字画在进度条中间
 */
public class MyProgressBar extends ProgressBar {

    private String text = "";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        // Gives the bar the horizontal style even when no attributes name one.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mPaint.setColor(getResources().getColor(R.color.bases_progress_text));
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * @param size in pixels
     */
    public void setTextSize(float size) {
        mPaint.setTextSize(size);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.getTextBounds(text, 0, text.length(), mBounds);
        float x = (getWidth() - mBounds.width()) / 2f - mBounds.left;
        // top is negative above the baseline: height 40 with bounds top -20 and bottom 4 gives y =
        // 8 + 20 = 28, so the glyphs span 8 to 32.
        float y = (getHeight() - mBounds.height()) / 2f - mBounds.top;
        canvas.drawText(text, x, y, mPaint);
    }
}
