/*
 * Prepares filter previews in two static lists. enqueue adds items to pending; processPending
 * turns each pending bitmap into a filtered 100 by 100 copy and adds it to ready; clear starts
 * both lists afresh.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailCache {

    private static List<ThumbnailItem> pending = new ArrayList<ThumbnailItem>(10);
    private static List<ThumbnailItem> ready = new ArrayList<ThumbnailItem>(10);


    public static List<ThumbnailItem> processPending() {
        // Pending keeps its items after this loop; clear is the only step that empties either
        // list.
        for (ThumbnailItem item : pending) {
            item.thumbnail = Bitmap.createScaledBitmap(item.thumbnail, 100, 100, false);
            item.thumbnail = item.filter.apply(item.thumbnail);


            // create a Bitmap as mutable and a canvas to draw on
            Bitmap mutableBitmap = Bitmap.createBitmap(item.thumbnail.getWidth(), item.thumbnail.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(mutableBitmap);
            c.drawBitmap(item.thumbnail, 0, 0, null);

            item.thumbnail = mutableBitmap;

            ready.add(item);
        }
        return ready;
    }

    public static void clear() {
        // These are new lists, so a list that processPending returned earlier keeps its contents.
        pending = new ArrayList<ThumbnailItem>();
        ready = new ArrayList<ThumbnailItem>();
    }

    public static void enqueue(ThumbnailItem item) {
        pending.add(item);
    }
}
