/*
 * Holds the launch screen's animated heart view. Each addHeart call adds one Heart child at the
 * bottom centre and runs three animators together: the heart rises by the container's height less
 * its own size, drifts sideways by a random amount, and fades out. When the set ends, its listener
 * removes the heart. The hearts don't depend on each other, so repeated calls keep several in
 * flight at once.
 */
package com.dream.photoblendeditor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * Custom views of the launch screen.
 */
public final class DViews {

    /**
     * Private constructor: the class only groups its nested views.
     */
    private DViews() {
    }

    /**
     * The "periscope": each addHeart() adds a small heart at the bottom that floats up to the
     * top, fades out and is then removed.
     */
    public static class DHeartShapeView extends FrameLayout {

        private static final int[] COLORS = {0xFFE91E63, 0xFFF44336, 0xFFFF4081, 0xFFD81B60};
        private static final long FLOAT_MILLIS = 3000;
        private final Random random = new Random();

        public DHeartShapeView(Context context) {
            super(context);
        }

        public DHeartShapeView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void addHeart() {
            // Converts 24 dp to pixels; at density 2.0 each heart is 48 px square.
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            final Heart heart = new Heart(getContext(), COLORS[random.nextInt(COLORS.length)]);
            addView(heart, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            AnimatorSet floatUp = new AnimatorSet();
            // Rising by height minus size brings the heart's top to the container's top; Math.max
            // keeps the distance at zero before layout, while getHeight() is still 0. The sideways
            // drift lies between -size and +size: with size 48, nextFloat 0.75 gives +24.
            floatUp.playTogether(
                    ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0, -Math.max(0, getHeight() - size)),
                    ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, 0, (random.nextFloat() - 0.5f) * size * 2),
                    ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f));
            floatUp.setDuration(FLOAT_MILLIS);
            floatUp.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removing each heart when its animation ends keeps finished hearts from
                    // piling up as children.
                    removeView(heart);
                }
            });
            floatUp.start();
        }

        /** One heart, drawn as a path filling the view. */
        static final class Heart extends View {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private final Path path = new Path();

            Heart(Context context, int color) {
                super(context);
                paint.setColor(color);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                // The path is rebuilt on every draw from the current size. It starts at the bottom
                // tip, 95% of the way down, curves out left and up to the top notch at 28%, then
                // mirrors on the right back to the tip; control points outside 0 and w widen the
                // two lobes.
                float w = getWidth(), h = getHeight();
                path.reset();
                path.moveTo(w / 2, h * 0.95f);
                path.cubicTo(-w * 0.2f, h * 0.45f, w * 0.2f, -h * 0.15f, w / 2, h * 0.28f);
                path.cubicTo(w * 0.8f, -h * 0.15f, w * 1.2f, h * 0.45f, w / 2, h * 0.95f);
                canvas.drawPath(path, paint);
            }
        }
    }
}
