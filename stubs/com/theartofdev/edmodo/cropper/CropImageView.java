package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the image cropper library's CropImageView, which is not available here. Written
 * from its two callers (InitialCropActivity, CropActivity): it decodes an image off the main
 * thread and shows it fitted in the view under a crop window that the user moves by dragging
 * inside it and resizes by dragging its corners; it rotates the image by quarter turns and crops
 * the image inside the window off the main thread. Results come back on the main thread.
 */
public class CropImageView extends View {

    /** Told when a crop has finished. */
    public interface d {
        void a(a result);
    }

    /** Told when setImageUriAsync has finished: null on success, else why the image could not be set. */
    public interface f {
        void a(Exception error);
    }

    /** A finished crop: a_4 is the cropped bitmap, a_5 the error (null on success). */
    public static class a {
        public final Bitmap a_4;
        public final Exception a_5;

        a(Bitmap bitmap, Exception error) {
            a_4 = bitmap;
            a_5 = error;
        }
    }

    /** ON_TOUCH: the rule-of-thirds lines show while the crop window is being dragged. */
    public enum Guidelines { ON_TOUCH }

    public enum CropShape { RECTANGLE }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix imageMatrix = new Matrix();
    /** The crop window, in pixels of the shown (rotated) bitmap. */
    private final RectF cropRect = new RectF();
    private Bitmap bitmap;
    private Guidelines guidelines;
    private CropShape cropShape;
    private f imageSetListener;
    private d cropListener;
    /** What a touch drags: corner 0..3 (left-top, right-top, left-bottom, right-bottom), 4 the window, -1 nothing. */
    private int handle = -1;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSetImageUriCompleteListener(f listener) {
        imageSetListener = listener;
    }

    public void setOnCropImageCompleteListener(d listener) {
        cropListener = listener;
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    /** Resets the crop window to the whole image. */
    public void a() {
        if (bitmap == null) {
            cropRect.setEmpty();
        } else {
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    /** Decodes the image off the main thread, shows it with a full crop window and tells the image-set listener. */
    public void setImageUriAsync(final Uri uri) {
        new Thread(() -> {
            Bitmap decoded = null;
            Exception error = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in);
                if (decoded == null) {
                    throw new IOException("Cannot decode " + uri);
                }
            } catch (Exception e) {
                error = e;
            }
            final Bitmap loaded = decoded;
            final Exception failure = error;
            mainHandler.post(() -> {
                if (loaded != null) {
                    bitmap = loaded;
                    a();
                }
                if (imageSetListener != null) {
                    imageSetListener.a(failure);
                }
            });
        }).start();
    }

    /** Turns the image (and its crop window with it) by a multiple of 90 degrees, clockwise for positive values. */
    public void rotateImage(int degrees) {
        int turns = ((degrees / 90) % 4 + 4) % 4;
        if (bitmap == null || turns == 0) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.setRotate(90 * turns);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        for (int i = 0; i < turns; i++) {
            // A quarter turn clockwise moves (x, y) of an image h pixels high to (h - y, x).
            float h = i % 2 == 0 ? bitmap.getHeight() : bitmap.getWidth();
            cropRect.set(h - cropRect.bottom, cropRect.left, h - cropRect.top, cropRect.right);
        }
        bitmap = rotated;
        invalidate();
    }

    /** Crops the shown image to the crop window off the main thread and tells the crop listener. */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final Rect window = new Rect();
        cropRect.round(window);
        new Thread(() -> {
            Bitmap cropped = null;
            Exception error = null;
            try {
                if (source == null) {
                    throw new IllegalStateException("No image to crop");
                }
                cropped = Bitmap.createBitmap(source, window.left, window.top, window.width(), window.height());
            } catch (Exception e) {
                error = e;
            }
            final a result = new a(cropped, error);
            mainHandler.post(() -> {
                if (cropListener != null) {
                    cropListener.a(result);
                }
            });
        }).start();
    }

    /** Fits the bitmap into the view, centred, and returns the scale used. */
    private float fitImage() {
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        fitImage();
        canvas.drawBitmap(bitmap, imageMatrix, null);
        RectF window = new RectF();
        imageMatrix.mapRect(window, cropRect);
        // Dim everything outside the window.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), window.top, paint);
        canvas.drawRect(0, window.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, window.top, window.left, window.bottom, paint);
        canvas.drawRect(window.right, window.top, getWidth(), window.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        canvas.drawRect(window, paint);
        if (guidelines == Guidelines.ON_TOUCH && handle >= 0) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, paint);
                canvas.drawLine(window.left, y, window.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // Work in bitmap pixels; the touch slop of 24dp is also the smallest window side.
        float slop = 24 * getResources().getDisplayMetrics().density / fitImage();
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        float[] p = { event.getX(), event.getY() };
        inverse.mapPoints(p);
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = -1;
                float[] corners = { cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                        cropRect.left, cropRect.bottom, cropRect.right, cropRect.bottom };
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(p[0] - corners[2 * i], p[1] - corners[2 * i + 1]) < slop) {
                        handle = i;
                    }
                }
                if (handle < 0 && cropRect.contains(p[0], p[1])) {
                    handle = 4;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handle == 4) {
                    cropRect.offset(Math.max(-cropRect.left, Math.min(p[0] - lastX, w - cropRect.right)),
                            Math.max(-cropRect.top, Math.min(p[1] - lastY, h - cropRect.bottom)));
                } else if (handle >= 0) {
                    float x = Math.max(0, Math.min(p[0], w)), y = Math.max(0, Math.min(p[1], h));
                    if (handle % 2 == 0) {
                        cropRect.left = Math.min(x, cropRect.right - slop);
                    } else {
                        cropRect.right = Math.max(x, cropRect.left + slop);
                    }
                    if (handle < 2) {
                        cropRect.top = Math.min(y, cropRect.bottom - slop);
                    } else {
                        cropRect.bottom = Math.max(y, cropRect.top + slop);
                    }
                }
                break;
            default:
                handle = -1;
                break;
        }
        lastX = p[0];
        lastY = p[1];
        invalidate();
        return handle >= 0;
    }
}
