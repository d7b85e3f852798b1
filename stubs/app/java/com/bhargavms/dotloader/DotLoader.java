// Stand-in for DotLoader (com.bhargavms:DotLoader): a row of dots with one highlighted dot moving along.
package com.bhargavms.dotloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotLoader extends View {

    /**
     * Three dots of fixed size in two fixed grays; the attribute set only reaches View, unlike the
     * library's DotLoader, which takes its dot count, radius and colours from XML attributes.
     */
    private static final int DOTS = 3;
    private static final long STEP_MS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int highlighted;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            highlighted = (highlighted + 1) % DOTS;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public DotLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 5 * density;
        gap = 6 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (DOTS * 2 * radius + (DOTS - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowWidth = DOTS * 2 * radius + (DOTS - 1) * gap;
        float x = (getWidth() - rowWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < DOTS; i++) {
            paint.setColor(i == highlighted ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateAnimation(false);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation(isAttachedToWindow());
    }

    // The dots move only while the view is attached and shown.
    private void updateAnimation(boolean attached) {
        boolean shouldRun = attached && isShown();
        if (shouldRun && !running) {
            running = true;
            postDelayed(step, STEP_MS);
        } else if (!shouldRun && running) {
            running = false;
            removeCallbacks(step);
        }
    }
}
