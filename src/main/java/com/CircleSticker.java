/*
 * Draws a plain circle, then the sticker's drawable on top.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class CircleSticker extends DrawableSticker {
    public float centerX;
    public float centerY;
    private float defaultRadius = 10.0F;
    public float radius = 10.0F;

    public CircleSticker(Drawable drawable) {
        super(drawable);
    }

    public final void drawCircle(Canvas canvas, Paint paint) {
        // The circle uses untransformed canvas coordinates, because only super.draw applies the
        // sticker matrix.
        canvas.drawCircle(this.centerX, this.centerY, this.radius, paint);
        super.draw(canvas);
    }
}
