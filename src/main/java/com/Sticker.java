/*
 * Holds the shared geometry for stickers: a matrix, a flip flag and the abstract width, height,
 * drawable and draw that subclasses supply. getCorners maps the four local corners through the
 * matrix. contains turns both those corners and a touch point back by the matrix's rotation and
 * tests the point against the resulting axis-aligned box from RectUtil. A subclass must assign
 * matrix before any method here that reads it is called.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

public abstract class Sticker {
    /**
     * Scratch buffer that getValue reuses on each call, so two calls running at once on one
     * sticker would overwrite each other's values.
     */
    private float[] values = new float[9];
    protected Matrix matrix;
    protected boolean flipped;

    private float getValue(Matrix source, int index) {
        source.getValues(this.values);
        return this.values[index];
    }

    public abstract int getWidth();

    public final Matrix getMatrix() {
        return this.matrix;
    }

    public final PointF getCenter() {
        // This uses integer division, so a width of 5 gives 2.0 rather than 2.5.
        return new PointF((float) (this.getWidth() / 2), (float) (this.getHeight() / 2));
    }

    public abstract Drawable getDrawable();

    public void reset() {
    }

    public abstract void draw(Canvas canvas);

    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public final boolean isFlipped() {
        return this.flipped;
    }

    public final boolean contains(float x, float y) {
        Matrix cMatrix = new Matrix();
        float[] rotatedCorners = new float[8];
        float[] rotatedPoint = new float[2];
        // Index 0 is MSCALE_X, which is s·cosθ, and index 1 is MSKEW_X, which is −s·sinθ. Their
        // negated atan2 gives θ. For a 90° rotation, atan2(−1, 0) is −π/2, negated it is π/2, and
        // converted to degrees it is 90, so setRotate(−90) undoes the rotation.
        double atan2 = -Math.atan2(this.getValue(this.matrix, 1), this.getValue(this.matrix, 0));
        cMatrix.setRotate(-((float) (atan2 * 57.29577951308232D)));
        // Once both the corners and the point are rotated back, a plain axis-aligned bounds check
        // is enough, even for a rotated sticker.
        cMatrix.mapPoints(rotatedCorners, this.getCorners());
        cMatrix.mapPoints(rotatedPoint, new float[]{x, y});
        return RectUtil.computeBounds(rotatedCorners).contains(rotatedPoint[0], rotatedPoint[1]);
    }

    public final float[] getCorners() {
        float[] floats = new float[8];
        float[] corners;
        // Flipping swaps the x values of each pair, so the mapped corners come out mirrored.
        // Unflipped, the order is top-left, top-right, bottom-left, bottom-right.
        if (this.flipped) {
            corners = new float[]{
                    (float) this.getWidth(), 0.0F, 0.0F, 0.0F, (float) this.getWidth(),
                    (float) this.getHeight(), 0.0F, (float) this.getHeight()};
        } else {
            corners = new float[]{
                    0.0F, 0.0F, (float) this.getWidth(), 0.0F, 0.0F, (float) this.getHeight(),
                    (float) this.getWidth(), (float) this.getHeight()};
        }

        // The output has eight values in x, y order, which is the layout RectUtil.computeBounds
        // reads.
        this.matrix.mapPoints(floats, corners);
        return floats;
    }

    public abstract int getHeight();

    /**
     * Maps the local centre through the matrix to get its position on screen, which takes in
     * translation, scale and rotation.
     */
    public final PointF getMappedCenter() {
        PointF center = this.getCenter();
        float[] point = {center.x, center.y};
        float[] mapped = new float[2];
        this.matrix.mapPoints(mapped, point);
        return new PointF(mapped[0], mapped[1]);
    }
}
