// Stand-in for autoimageslider's SliderView (com.smarteist:autoimageslider): shows the adapter's slides one at a time.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Unlike the library's slider, which pages through slides by swiping and shows an indicator, this
 * stub rebuilds one slide view at a time, with no swiping or indicator.
 */
public class SliderView extends FrameLayout {

    private static final long CYCLE_MS = 4000;

    private SliderViewAdapter<?> adapter;
    private int position;
    private boolean autoCycle;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                showSlide((position + 1) % adapter.getCount());
            }
            postDelayed(this, CYCLE_MS);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        showSlide(0);
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        removeCallbacks(next);
        if (autoCycle && isAttachedToWindow()) postDelayed(next, CYCLE_MS);
    }

    private void showSlide(int position) {
        this.position = position;
        removeAllViews();
        if (adapter != null && position < adapter.getCount()) {
            addView(bind(adapter, position));
        }
    }

    private <VH extends SliderViewAdapter.ViewHolder> View bind(SliderViewAdapter<VH> adapter, int position) {
        VH holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycle) {
            removeCallbacks(next);
            postDelayed(next, CYCLE_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(next);
    }
}
