/*
 * setColors replaces the palette and clears the selection. onDraw and onTouchEvent both split the
 * view width evenly by the number of colours, so a touch position maps to the same cell that was
 * drawn there.
 */
package com.dream.photoblendeditor.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ValueChangeListener;

/**
 * Draws its colours as equal cells in one row. A tap selects the cell under it (drawn with a white
 * outline) and passes that cell's colour to the listener.
 */
public class LineColorPicker extends View {
    private int[] colors = new int[0];
    /**
     * A value of -1 means no cell is selected, so onDraw draws no outline.
     */
    private int selectedCell = -1;
    private ValueChangeListener onColorChangedListener;
    private final Paint cellPaint = new Paint();
    private final Paint outlinePaint = new Paint();

    public LineColorPicker(Context context) {
        this(context, null);
    }

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3.0F);
        outlinePaint.setColor(Color.WHITE);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        selectedCell = -1;
        invalidate();
    }

    public void setOnColorChangedListener(ValueChangeListener listener) {
        this.onColorChangedListener = listener;
    }

    private float cellWidth() {
        // For example, a 300 px wide view with 4 colours gives 75 px cells.
        return (float) getWidth() / colors.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = cellWidth();
        for (int i = 0; i < colors.length; i++) {
            cellPaint.setColor(colors[i]);
            canvas.drawRect(i * cellWidth, 0, (i + 1) * cellWidth, getHeight(), cellPaint);
        }
        if (selectedCell >= 0) {
            canvas.drawRect(selectedCell * cellWidth, 0, (selectedCell + 1) * cellWidth, getHeight(), outlinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With an empty palette the touch is declined, so no position is divided by the cell
        // width.
        if (colors.length == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // For example, x = 290 in 75 px cells gives cell 3. A finger lifted past the right
            // edge, such as x = 320, gives 4, and the clamp turns it into 3.
            int cell = (int) (event.getX() / cellWidth());
            selectedCell = Math.max(0, Math.min(colors.length - 1, cell));
            invalidate();
            if (onColorChangedListener != null) {
                onColorChangedListener.onValueChanged(colors[selectedCell]);
            }
        }
        // Every event is consumed, including ACTION_DOWN, so the view goes on to receive the
        // ACTION_UP that ends the tap.
        return true;
    }
}
