/*
 * Stand-in for the letter bubble of the outside library com.bigkoo.quicksidebar
 * (QuickSideBarTipsView), which is not served here. Shows the letter picked on the side bar in a
 * round bubble at the height of that letter.
 */
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class QuickSideBarTipsView extends View {
    private static final int BUBBLE_COLOR = 0xCC333333;
    private static final int TEXT_COLOR = 0xFFFFFFFF;

    private Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;
    private float mCenterY;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBubblePaint.setColor(BUBBLE_COLOR);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
    }

    /**
     * Shows letter in the bubble, centred at height y (the side bar's coordinates, which this view
     * shares when both sit side by side).
     *
     * @param position index of the letter in the side bar (not needed to draw it)
     */
    public void setText(String letter, int position, float y) {
        mText = letter;
        mCenterY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mText == null) {
            return;
        }
        float radius = Math.min(getWidth() / 2f, 30 * getResources().getDisplayMetrics().density);
        if (radius <= 0) {
            return;
        }
        // The bubble sits at the right edge, next to the bar, and stays inside this view.
        float cx = getWidth() - radius;
        float cy = Math.max(radius, Math.min(getHeight() - radius, mCenterY));
        canvas.drawCircle(cx, cy, radius, mBubblePaint);
        mTextPaint.setTextSize(radius);
        canvas.drawText(mText, cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}
