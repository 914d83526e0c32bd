package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap file helpers shared by the editors, the save screen and My Photo.
 */
public final class ImageUtils {

    /**
     * The app's photo folder on external storage: the save screen copies into it and My Photo
     * lists it.
     */
    public static final String PHOTO_FOLDER = "PhotoBlendEditor";

    private ImageUtils() {
    }

    public static File getPhotoFolder() {
        return new File(Environment.getExternalStorageDirectory(), PHOTO_FOLDER);
    }

    /**
     * Decodes an image file; null when the file is missing or not an image.
     */
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Draws the view as it is now laid out into a bitmap and writes it as a PNG file into the
     * Temp folder that AlphaStartActivity clears on exit. Returns null when the file can't be
     * written.
     */
    public static File saveViewToFile(Context context, View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStorageDirectory() + "/Temp");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return file;
    }
}
