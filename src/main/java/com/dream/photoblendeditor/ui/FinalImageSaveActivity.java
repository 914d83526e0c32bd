/*
 * Previews a finished picture and, on done, copies its file into the photo folder that My Photo
 * reads. onCreate reads OUTPUT_PATH from the intent into outputPath, and the done handler later
 * uses it as the copy source. The copy keeps the source file's name, so a file of the same name
 * already in the folder is overwritten.
 */
package com.dream.photoblendeditor.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.ExtrasKeys;
import com.ImageUtils;
import com.dream.photoblendeditor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Save screen: shows the picture whose file comes in OUTPUT_PATH; done copies that file into the
 * app's photo folder, which My Photo lists.
 */
public class FinalImageSaveActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView finalImage;
    String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_save);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getDelegate().getSupportActionBar().setHomeButtonEnabled(true);

        finalImage = (ImageView) findViewById(R.id.finalImage);
        // The screen must be started with an OUTPUT_PATH extra; the path is read once here and
        // reused by done.
        outputPath = getIntent().getExtras().getString(ExtrasKeys.OUTPUT_PATH);
        finalImage.setImageBitmap(ImageUtils.loadBitmap(outputPath));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_final_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_done:
                File source = new File(outputPath);
                File folder = ImageUtils.getPhotoFolder();
                // mkdirs creates the folder and its parents on the first save and does nothing
                // when they exist; if they cannot be made, opening the target fails and the catch
                // below shows the failure toast.
                folder.mkdirs();
                File target = new File(folder, source.getName());
                try {
                    copy(source, target);
                    Toast.makeText(this, "Saved to " + target.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    // The screen closes only after a successful copy; after a failure it stays
                    // open, so done can be tried again.
                    finish();
                } catch (IOException e) {
                    Toast.makeText(this, "Image save failed.", Toast.LENGTH_SHORT).show();
                }
                return true;
        }
        return false;
    }

    /**
     * Streams the bytes in 8192-byte chunks, and try-with-resources closes both streams. read
     * returns -1 at the end of the file, which ends the loop; a 20,000-byte file goes out as 8192,
     * 8192 and 3616 bytes.
     */
    static void copy(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }
}
