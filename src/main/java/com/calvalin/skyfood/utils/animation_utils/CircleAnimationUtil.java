package com.calvalin.skyfood.utils.animation_utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Flies a picture of the target view to the destination view: a bitmap copy of the target is
 * put over the activity's window, moved and shrunk onto the destination, then removed, and the
 * listener is told.
 */
public class CircleAnimationUtil {
    private Activity activity;
    private View targetView;
    private View destView;
    private int moveDuration;
    private Animator.AnimatorListener animationListener;

    public CircleAnimationUtil attachActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public CircleAnimationUtil setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public CircleAnimationUtil setDestView(View destView) {
        this.destView = destView;
        return this;
    }

    public CircleAnimationUtil setMoveDuration(int moveDuration) {
        this.moveDuration = moveDuration;
        return this;
    }

    public CircleAnimationUtil setAnimationListener(Animator.AnimatorListener animationListener) {
        this.animationListener = animationListener;
        return this;
    }

    public void startAnimation() {
        // A bitmap needs a size of at least 1 x 1.
        int width = Math.max(targetView.getWidth(), 1);
        int height = Math.max(targetView.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        targetView.draw(new Canvas(bitmap));

        ImageView copy = new ImageView(activity);
        copy.setImageBitmap(bitmap);

        int[] from = new int[2];
        int[] to = new int[2];
        targetView.getLocationInWindow(from);
        destView.getLocationInWindow(to);

        // The decor view fills the window, so window coordinates are its own coordinates. LEFT,
        // not START, so the margins mean the same under a right-to-left layout.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
        params.leftMargin = from[0];
        params.topMargin = from[1];
        decorView.addView(copy, params);

        // Move the copy's centre onto the destination's centre and shrink it to its size.
        float dx = (to[0] + destView.getWidth() / 2f) - (from[0] + width / 2f);
        float dy = (to[1] + destView.getHeight() / 2f) - (from[1] + height / 2f);
        float scale = Math.min((float) Math.max(destView.getWidth(), 1) / width,
                (float) Math.max(destView.getHeight(), 1) / height);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(copy, View.TRANSLATION_X, 0f, dx),
                ObjectAnimator.ofFloat(copy, View.TRANSLATION_Y, 0f, dy),
                ObjectAnimator.ofFloat(copy, View.SCALE_X, 1f, scale),
                ObjectAnimator.ofFloat(copy, View.SCALE_Y, 1f, scale));
        animatorSet.setDuration(moveDuration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animationListener != null) animationListener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                decorView.removeView(copy);
                if (animationListener != null) animationListener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (animationListener != null) animationListener.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (animationListener != null) animationListener.onAnimationRepeat(animation);
            }
        });
        animatorSet.start();
    }
}
