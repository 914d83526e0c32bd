/*
 * Checks that a LineColorPicker laid out 400×40 with four colours reports, through its
 * ValueChangeListener, the colour of the cell under each tap.
 */
package com.dream.photoblendeditor.colorpicker;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.ValueChangeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineColorPickerTest {

    @Test
    public void tapReportsTheColourOfTheCellUnderIt() {
        LineColorPicker picker = new LineColorPicker(RuntimeEnvironment.getApplication());
        // Measure and layout must run before any taps, so the picker has a 400-pixel width to
        // split into four cells.
        picker.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 400, 40);
        picker.setColors(new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.BLACK});
        final List<Integer> values = new ArrayList<Integer>();
        picker.setOnColorChangedListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                values.add(value);
            }
        });
        // cells are 100 wide: 250 is in the third, 399 in the last, 99 in the first
        for (float x : new float[]{250, 399, 99}) {
            // A down and an up at the same x, 10 ms apart, make one tap. y 20 is the middle of the
            // 40-pixel strip.
            MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 20, 0);
            MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 20, 0);
            picker.dispatchTouchEvent(down);
            picker.dispatchTouchEvent(up);
        }
        // There is one value per tap, in tap order. 250 / 100 floors to index 2 (BLUE), 399 gives
        // 3 (BLACK) and 99 gives 0 (RED).
        assertEquals(Arrays.asList(Color.BLUE, Color.BLACK, Color.RED), values);
    }
}
