package com;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Maps each channel through 256-entry tone curves. Each curve is a natural cubic spline through
 * its points (sorted by x), flat beyond the first and last point and clamped to 0..255. The rgb
 * curve is applied to all three channels first, then each channel's own curve; a null set of
 * points leaves that curve out. Alpha is kept.
 */
public class ToneCurveSubFilter implements SubFilter {
    private final int[] rgbCurve;
    private final int[] redCurve;
    private final int[] greenCurve;
    private final int[] blueCurve;

    public ToneCurveSubFilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
        rgbCurve = createCurve(rgbKnots);
        redCurve = createCurve(redKnots);
        greenCurve = createCurve(greenKnots);
        blueCurve = createCurve(blueKnots);
    }

    /**
     * Returns the curve through the points as 256 values, or the identity for null.
     */
    private static int[] createCurve(Point[] knots) {
        int[] curve = new int[256];
        if (knots == null || knots.length == 0) {
            for (int i = 0; i < 256; i++) {
                curve[i] = i;
            }
            return curve;
        }
        Point[] sorted = knots.clone();
        Arrays.sort(sorted, new Comparator<Point>() {
            @Override
            public int compare(Point a, Point b) {
                return a.x - b.x;
            }
        });
        int n = sorted.length;
        double[] x = new double[n];
        double[] y = new double[n];
        for (int i = 0; i < n; i++) {
            x[i] = sorted[i].x;
            y[i] = sorted[i].y;
        }
        double[] second = secondDerivatives(x, y);
        int segment = 0;
        for (int i = 0; i < 256; i++) {
            double value;
            if (n == 1 || i <= x[0]) {
                value = y[0];
            } else if (i >= x[n - 1]) {
                value = y[n - 1];
            } else {
                while (i > x[segment + 1]) {
                    segment++;
                }
                double h = x[segment + 1] - x[segment];
                double a = (x[segment + 1] - i) / h;
                double b = (i - x[segment]) / h;
                value = a * y[segment] + b * y[segment + 1]
                        + ((a * a * a - a) * second[segment] + (b * b * b - b) * second[segment + 1]) * h * h / 6.0;
            }
            curve[i] = (int) Math.max(0, Math.min(255, Math.round(value)));
        }
        return curve;
    }

    /**
     * Second derivatives of the natural spline (zero at both ends), by the tridiagonal algorithm.
     */
    private static double[] secondDerivatives(double[] x, double[] y) {
        int n = x.length;
        double[] second = new double[n];
        double[] u = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double sig = (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1]);
            double p = sig * second[i - 1] + 2.0;
            second[i] = (sig - 1.0) / p;
            u[i] = (y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (y[i] - y[i - 1]) / (x[i] - x[i - 1]);
            u[i] = (6.0 * u[i] / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p;
        }
        second[n - 1] = 0.0;
        for (int k = n - 2; k >= 0; k--) {
            second[k] = second[k] * second[k + 1] + u[k];
        }
        return second;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        int[] red = new int[256];
        int[] green = new int[256];
        int[] blue = new int[256];
        for (int v = 0; v < 256; v++) {
            red[v] = redCurve[rgbCurve[v]];
            green[v] = greenCurve[rgbCurve[v]];
            blue[v] = blueCurve[rgbCurve[v]];
        }
        return mapChannels(inputImage, red, green, blue);
    }

    /**
     * Maps the red, green and blue of every pixel of the mutable bitmap through 256-entry tables,
     * in place, and returns it. Alpha is kept.
     */
    static Bitmap mapChannels(Bitmap image, int[] red, int[] green, int[] blue) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            pixels[i] = (color & 0xFF000000) | (red[(color >> 16) & 0xFF] << 16)
                    | (green[(color >> 8) & 0xFF] << 8) | blue[color & 0xFF];
        }
        image.setPixels(pixels, 0, width, 0, 0, width, height);
        return image;
    }
}
