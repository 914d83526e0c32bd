/*
 * Draws a Drawable at its intrinsic size through the sticker's matrix. Width and height come from
 * the drawable, so Sticker's corner and hit-test maths follow its intrinsic size.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    public Drawable drawable;
    private Rect bounds;
    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        this.matrix = new Matrix();
        // The bounds are fixed here, so a later change to the drawable's intrinsic size does not
        // resize what draw paints.
        this.bounds = new Rect(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
    }

    @Override
    public final int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public final Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public final void reset() {
        super.reset();
        if (this.drawable != null) {
            this.drawable = null;
        }

    }

    @Override
    public final void draw(Canvas canvas) {
        // Saving and then restoring keeps the matrix from affecting anything drawn on the canvas
        // afterwards.
        canvas.save();
        canvas.concat(this.matrix);
        this.drawable.setBounds(this.bounds);
        this.drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getHeight() {
        return this.drawable.getIntrinsicHeight();
    }

}
