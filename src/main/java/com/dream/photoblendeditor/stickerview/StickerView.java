package com.dream.photoblendeditor.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.CircleSticker;
import com.Sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that draws its stickers over its children. A touch on a sticker makes it current
 * and reports it to the listener; a drag moves the current sticker. The current sticker shows a
 * delete icon at its top-left corner, and a touch on that icon removes it.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerClicked(Sticker sticker);
    }

    public List<Sticker> stickers = new ArrayList<Sticker>();
    public Sticker currentSticker;
    private final CircleSticker deleteIcon;
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnStickerOperationListener onStickerOperationListener;
    private boolean locked;
    private boolean constrained;
    /**
     * True between a touch that landed on a sticker and the end of that gesture.
     */
    private boolean dragging;
    private float downX, downY;
    private final Matrix downMatrix = new Matrix();

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        deleteIcon = new CircleSticker(context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
        deleteIcon.radius = Math.max(deleteIcon.getWidth(), deleteIcon.getHeight()) / 2.0F;
        iconPaint.setColor(Color.RED);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }

    /**
     * While locked, touches are ignored and the delete icon is not drawn.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * When constrained, a dragged sticker's centre stays inside the view.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * Centres the sticker in the view at half the scale that would fill it, and makes it current.
     */
    public void addSticker(Sticker sticker) {
        float width = getWidth();
        float height = getHeight();
        float scale = Math.min(width / sticker.getWidth(), height / sticker.getHeight()) / 2.0F;
        sticker.getMatrix().reset();
        sticker.getMatrix().postTranslate((width - sticker.getWidth()) / 2.0F, (height - sticker.getHeight()) / 2.0F);
        sticker.getMatrix().postScale(scale, scale, width / 2.0F, height / 2.0F);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children (the photo and its overlay) first, then the stickers on top.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && !locked) {
            placeDeleteIcon();
            deleteIcon.drawCircle(canvas, iconPaint);
        }
    }

    /**
     * Moves the delete icon so its centre sits on the current sticker's top-left corner.
     */
    private void placeDeleteIcon() {
        float[] corners = currentSticker.getCorners();
        deleteIcon.centerX = corners[0];
        deleteIcon.centerY = corners[1];
        deleteIcon.getMatrix().setTranslate(corners[0] - deleteIcon.getWidth() / 2.0F,
                corners[1] - deleteIcon.getHeight() / 2.0F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                if (currentSticker != null) {
                    placeDeleteIcon();
                    if (deleteIcon.contains(event.getX(), event.getY())) {
                        stickers.remove(currentSticker);
                        currentSticker = null;
                        invalidate();
                        return true;
                    }
                }
                Sticker touched = findStickerAt(event.getX(), event.getY());
                if (touched == null) {
                    return false;
                }
                currentSticker = touched;
                dragging = true;
                downX = event.getX();
                downY = event.getY();
                downMatrix.set(touched.getMatrix());
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerClicked(touched);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging && currentSticker != null) {
                    Matrix matrix = currentSticker.getMatrix();
                    matrix.set(downMatrix);
                    matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    if (constrained) {
                        keepCenterInside(currentSticker);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * The topmost sticker (last drawn) under the point, or null.
     */
    private Sticker findStickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private void keepCenterInside(Sticker sticker) {
        PointF center = sticker.getMappedCenter();
        float dx = Math.max(0.0F, Math.min(getWidth(), center.x)) - center.x;
        float dy = Math.max(0.0F, Math.min(getHeight(), center.y)) - center.y;
        sticker.getMatrix().postTranslate(dx, dy);
    }
}
