// Stand-in for RubberRangePicker (RubberPicker library): a two-thumb range bar between app:minValue and app:maxValue.
package com.jem.rubberpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RubberRangePicker extends View {

    public interface OnRubberRangePickerChangeListener {
        void onProgressChanged(RubberRangePicker rangePicker, int leftPinIndex, int rightPinIndex, boolean fromUser);

        void onStartTrackingTouch(RubberRangePicker rangePicker, boolean fromUser);

        void onStopTrackingTouch(RubberRangePicker rangePicker, boolean fromUser);
    }

    private final int minValue;
    private final int maxValue;
    private int startValue;
    private int endValue;
    private final float thumbRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRubberRangePickerChangeListener listener;
    // The thumb being dragged: 0 none, 1 start, 2 end.
    private int dragged;

    public RubberRangePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only minValue and maxValue are read here; the library's other attributes, such as track
        // colours and widths, elastic stretch and initial values, are ignored, so both thumbs
        // start at the ends.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RubberRangePicker);
        minValue = a.getInt(R.styleable.RubberRangePicker_minValue, 0);
        maxValue = a.getInt(R.styleable.RubberRangePicker_maxValue, 100);
        a.recycle();
        startValue = minValue;
        endValue = maxValue;
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(thumbRadius / 3);
    }

    public int getCurrentStartValue() {
        return startValue;
    }

    public int getCurrentEndValue() {
        return endValue;
    }

    public void setOnRubberRangePickerChangeListener(OnRubberRangePickerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (8 * thumbRadius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(int value) {
        if (maxValue == minValue) return trackLeft();
        return trackLeft() + (trackRight() - trackLeft()) * (value - minValue) / (maxValue - minValue);
    }

    private int valueAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0 : (x - trackLeft()) / width;
        fraction = Math.max(0f, Math.min(1f, fraction));
        return minValue + Math.round(fraction * (maxValue - minValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float startX = xOf(startValue);
        float endX = xOf(endValue);
        paint.setColor(Color.LTGRAY);
        // A straight track with round thumbs that never stretches, unlike the library, whose track
        // bends like rubber toward the dragged thumb and springs back on release.
        canvas.drawLine(trackLeft(), y, trackRight(), y, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(startX, y, endX, y, paint);
        canvas.drawCircle(startX, y, thumbRadius, paint);
        canvas.drawCircle(endX, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one on the side of the touch.
                float toStart = Math.abs(x - xOf(startValue));
                float toEnd = Math.abs(x - xOf(endValue));
                dragged = toStart < toEnd || (toStart == toEnd && x < xOf(startValue)) ? 1 : 2;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != 0) moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != 0) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) moveThumb(x);
                    dragged = 0;
                    if (listener != null) listener.onStopTrackingTouch(this, true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    // A thumb cannot pass the other one.
    private void moveThumb(float x) {
        int value = valueAt(x);
        int oldStart = startValue;
        int oldEnd = endValue;
        if (dragged == 1) {
            startValue = Math.min(value, endValue);
        } else {
            endValue = Math.max(value, startValue);
        }
        if (startValue != oldStart || endValue != oldEnd) {
            invalidate();
            if (listener != null) listener.onProgressChanged(this, startValue, endValue, true);
        }
    }
}
