/*
 * Shows each file of the app's photo folder as one page of a swipeable pager. onCreate lists the
 * folder newest first and wraps each file in a holder whose loader decodes that file's path. It
 * then hands the holders to the pager adapter in that order. Pages load their bitmap when shown
 * and drop it when unloaded.
 */
package com.dream.photoblendeditor.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.ImageHolder;
import com.ImageLoader;
import com.ImagePagerAdapter;
import com.ImageUtils;
import com.dream.photoblendeditor.R;
import com.dream.photoblendeditor.scrollgalleryview.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * My Photo: the pictures saved into the app's photo folder, newest first, one a page, each one
 * zoomable.
 */
public class MyPhotoActivity extends AppCompatActivity {

    Toolbar toolbar;
    HackyViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getDelegate().getSupportActionBar().setHomeButtonEnabled(true);

        viewPager = (HackyViewPager) findViewById(R.id.viewPager);
        List<ImageHolder> holders = new ArrayList<>();
        // The order of the holders is the page order, so the most recently modified file is the
        // first page.
        for (File photo : listPhotos(ImageUtils.getPhotoFolder())) {
            ImageHolder holder = new ImageHolder();
            holder.loader = new FileImageLoader(photo.getAbsolutePath());
            holders.add(holder);
        }
        viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), holders, true));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * The files in the folder, newest modification first; empty when the folder doesn't exist.
     */
    static List<File> listPhotos(File folder) {
        // listFiles returns null rather than an empty array when the folder is missing or cannot
        // be read; every entry is kept, including subfolders and non-image files.
        File[] files = folder.listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        List<File> photos = new ArrayList<>(Arrays.asList(files));
        // Comparing b before a reverses the order, so a file modified at 2000 ms sorts ahead of
        // one modified at 1000 ms; Long.compare avoids the overflow that a subtraction cast to int
        // could hit.
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return photos;
    }

    /**
     * Decodes one file into the page's view.
     */
    static final class FileImageLoader implements ImageLoader {
        private final String path;

        FileImageLoader(String path) {
            this.path = path;
        }

        @Override
        public void load(ImageView v, ImageLoader.LoadCallback callback) {
            // Decodes on the calling thread and reports completion straight away.
            v.setImageBitmap(ImageUtils.loadBitmap(path));
            callback.onLoaded();
        }

        @Override
        public void unload(ImageView v, ImageLoader.LoadCallback callback) {
            // Dropping the drawable lets the page's bitmap be freed once the page leaves; the
            // callback is not called here.
            v.setImageDrawable(null);
        }
    }
}
