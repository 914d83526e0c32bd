package com;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView zoom with two fingers and pan with one. The image starts as its scale type
 * shows it; zoom stays between that size and MAX_ZOOM times it, and the image keeps the view
 * covered (or centred where it is smaller than the view).
 */
public final class ImageZoomAttacher implements View.OnTouchListener {
    private static final float MAX_ZOOM = 4f;

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    /** The scale the view showed before the first touch; 0 until then. */
    private float baseScale;
    private float lastX, lastY, lastSpan;

    public ImageZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return false;
        }
        if (baseScale == 0) {
            // Takes over from the view's own scale type with the matrix it draws with now.
            matrix.set(imageView.getImageMatrix());
            baseScale = scale();
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageMatrix(matrix);
        }
        // On a pointer up the lifted finger no longer counts.
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        float x = 0, y = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        x /= count;
        y /= count;
        float span = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                span += (float) Math.hypot(event.getX(i) - x, event.getY(i) - y);
            }
        }
        span = count > 1 ? span * 2 / count : 0;

        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (span > 0 && lastSpan > 0) {
                float current = scale();
                float target = Math.max(baseScale, Math.min(baseScale * MAX_ZOOM, current * span / lastSpan));
                matrix.postScale(target / current, target / current, x, y);
            }
            matrix.postTranslate(x - lastX, y - lastY);
            keepInView(drawable);
            imageView.setImageMatrix(matrix);
        }
        lastX = x;
        lastY = y;
        lastSpan = span;

        // The pager may page only while the image is at its start size and one finger is down.
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(count > 1 || scale() > baseScale * 1.01f);
        }
        return true;
    }

    private float scale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void keepInView(Drawable drawable) {
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(shift(rect.left, rect.right, imageView.getWidth()),
                shift(rect.top, rect.bottom, imageView.getHeight()));
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }
}
