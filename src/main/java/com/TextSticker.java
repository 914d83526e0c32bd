package com;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Sticker that draws its drawable in drawableBounds and its text, centred and wrapped, inside
 * textBounds. Its size is the drawable's intrinsic size; the sticker matrix places it on the
 * canvas.
 */
public class TextSticker extends Sticker {
    /**
     * The text never gets smaller than this (in sp) while refreshText shrinks it.
     */
    private static final float MIN_TEXT_SIZE_SP = 6.0F;
    public Drawable drawable;
    public Rect drawableBounds;
    public Rect textBounds;
    public String text;
    public TextPaint textPaint;
    private StaticLayout staticLayout;
    private final float minTextSize;

    public TextSticker(Context context) {
        this.matrix = new Matrix();
        this.drawableBounds = new Rect();
        this.textBounds = new Rect();
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Lays the text out inside textBounds: starts at the height of textBounds and shrinks the
     * size one pixel at a time until the wrapped text is no taller than textBounds (or the
     * minimum size is reached).
     */
    public void refreshText() {
        float size = Math.max(this.textBounds.height(), this.minTextSize);
        this.staticLayout = makeLayout(size);
        while (this.staticLayout.getHeight() > this.textBounds.height() && size > this.minTextSize) {
            size = Math.max(size - 1.0F, this.minTextSize);
            this.staticLayout = makeLayout(size);
        }
    }

    private StaticLayout makeLayout(float size) {
        this.textPaint.setTextSize(size);
        return new StaticLayout(this.text, this.textPaint, Math.max(this.textBounds.width(), 1),
                Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
    }

    public void setTextColor(int color) {
        this.textPaint.setColor(color);
    }

    /**
     * Sets a shadow straight under the text (no offset), blurred by radius; a radius of 0 removes it.
     */
    public void setShadow(float radius, int color) {
        this.textPaint.setShadowLayer(radius, 0.0F, 0.0F, color);
    }

    @Override
    public int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(this.matrix);
        if (this.drawable != null) {
            this.drawable.setBounds(this.drawableBounds);
            this.drawable.draw(canvas);
        }
        if (this.staticLayout != null) {
            // The text block is centred vertically in textBounds.
            canvas.translate(this.textBounds.left,
                    this.textBounds.top + (this.textBounds.height() - this.staticLayout.getHeight()) / 2.0F);
            this.staticLayout.draw(canvas);
        }
        canvas.restore();
    }
}
