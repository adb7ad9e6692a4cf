package cn.privavik.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.privavik.wuxiu.R;

/**
 * Scan frame drawn over the camera preview: the view is dimmed except for a clear square in the
 * middle, which has a thin border and bright corners. getFramingRect gives that square (in this
 * view's coordinates), the part of the preview the scanner reads.
 */
public class ViewfinderView extends View {

    private final Paint maskPaint;
    private final Paint framePaint;
    private final Paint cornerPaint;
    /**
     * Reused on every call, so each caller gets the same Rect, and the next getFramingRect
     * overwrites it.
     */
    private final Rect frame = new Rect();
    private final float density;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density turns dp into px: 24 dp at density 3 is 72 px.
        density = getResources().getDisplayMetrics().density;
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(getResources().getColor(R.color.viewfinder_mask));
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(getResources().getColor(R.color.viewfinder_frame));
        framePaint.setStyle(Paint.Style.STROKE);
        // The border is one dp wide.
        framePaint.setStrokeWidth(density);
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(getResources().getColor(R.color.viewfinder_corner));
    }

    /**
     * The clear square: 5/8 of the view's shorter side, centred, a little above the middle.
     */
    public Rect getFramingRect() {
        // Before layout both sizes are 0, giving an empty square at 0, 0.
        int width = getWidth();
        int height = getHeight();
        // A 1080 x 1920 view at density 3 gives size 675, left 202 and top (1245 / 2) - 72 = 550.
        int size = Math.min(width, height) * 5 / 8;
        int left = (width - size) / 2;
        // The clamp keeps the square inside a short view.
        int top = Math.max(0, (height - size) / 2 - (int) (24 * density));
        frame.set(left, top, left + size, top + size);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        Rect frame = getFramingRect();
        // Four strips around the square: full width above and below, side pieces between them.
        // None overlap, so no area is dimmed twice.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        canvas.drawRect(frame, framePaint);

        // At density 3 each corner arm is 48 px long and 12 px thick.
        int length = (int) (16 * density);
        int thick = (int) (4 * density);
        // Top left, top right, bottom left, bottom right corners.
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, cornerPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, cornerPaint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, cornerPaint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, cornerPaint);
    }
}
