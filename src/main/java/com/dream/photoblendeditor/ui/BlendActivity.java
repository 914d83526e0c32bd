/*
 * Lets the user lay a second, cropped photo over the first and set how see-through it is before
 * moving on. The base view takes the shared preview bitmap once in onCreate. An add-photo tap
 * starts a gallery pick, the pick's result starts a crop, and the crop's result is read back from
 * that same shared field into the upper view. The opacity bar writes the upper view's image alpha
 * directly. Done captures the whole layout to a file, and that file's path goes to the next screen
 * with mode "1".
 */
package com.dream.photoblendeditor.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ExtrasKeys;
import com.HomeFragment;
import com.ImageUtils;
import com.dream.photoblendeditor.R;

import java.io.File;

/**
 * Blend editor of mode "1". The cropped photo in HomeFragment.previewBitmap is the base picture;
 * "add photo" picks a second image, has CropActivity crop it and lays it over the base. The bar
 * sets the upper picture's opacity, and done hands the blended picture to OverlayActivity.
 */
public class BlendActivity extends AppCompatActivity {

    /**
     * Request codes that let onActivityResult tell a gallery pick from a crop; they only need to
     * differ from each other.
     */
    static final int REQUEST_PICK = 1;
    static final int REQUEST_CROP = 2;

    Toolbar toolbar;
    FrameLayout blendLayout;
    ImageView baseImage, upperImage;
    Button addPhotoButton;
    SeekBar opacityBar;

    /**
     * Leaves with the slide-out-right animation; the action bar's home item also comes through
     * here.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blend);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Both flags give the toolbar an up arrow, whose taps reach onOptionsItemSelected as
        // android.R.id.home.
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getDelegate().getSupportActionBar().setHomeButtonEnabled(true);

        blendLayout = (FrameLayout) findViewById(R.id.blendLayout);
        baseImage = (ImageView) findViewById(R.id.baseImage);
        upperImage = (ImageView) findViewById(R.id.upperImage);
        addPhotoButton = (Button) findViewById(R.id.addPhoto);
        opacityBar = (SeekBar) findViewById(R.id.opacityBar);

        // The base view keeps this bitmap: CropActivity later hands the second photo back through
        // the same field.
        baseImage.setImageBitmap(HomeFragment.previewBitmap);

        // The pick only asks for an item of the external image store; turning it into a file path
        // waits until the result comes back.
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, REQUEST_PICK);
            }
        });

        opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress is used as-is as image alpha, where 0 is fully transparent and 255
                // opaque, so the bar's range decides how far the fade can go; at 128 the upper
                // picture is about half see-through.
                upperImage.setImageAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Applies the bar's starting value once, because the listener only fires on later changes.
        upperImage.setImageAlpha(opacityBar.getProgress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop leaves the pictures as they are.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A pick result only becomes a path handed on to CropActivity; only a crop result changes
        // what is shown.
        if (requestCode == REQUEST_PICK) {
            // A missing intent and a uri the store cannot resolve both end in the same toast.
            String path = data == null ? null : getImagePath(data.getData());
            if (path == null) {
                Toast.makeText(this, "Image not found.", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent crop = new Intent(getApplicationContext(), CropActivity.class);
            crop.putExtra(ExtrasKeys.IMAGE_PATH, path);
            startActivityForResult(crop, REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP) {
            // Only the upper view is updated; the base view keeps the bitmap object it was given
            // in onCreate, even though the shared field now points at the cropped photo.
            upperImage.setImageBitmap(HomeFragment.previewBitmap);
        }
    }

    /**
     * The file path of a picked media store item, or null when the store doesn't know it.
     */
    String getImagePath(Uri uri) {
        // Queries only the DATA column. A null uri, a null cursor and an empty cursor all give
        // null, and the finally closes the cursor on every path where one was opened.
        if (uri == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_blend, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // The blended file takes the place of the photo's path for OverlayActivity, and finish
            // removes this screen, so going back from there does not return here.
            case R.id.menu_done:
                // Captures the base and upper pictures as they are drawn now.
                File blended = ImageUtils.saveViewToFile(getApplicationContext(), blendLayout);
                Intent intent = new Intent(getApplicationContext(), OverlayActivity.class);
                intent.putExtra(ExtrasKeys.IMAGE_PATH, blended.getAbsolutePath());
                intent.putExtra(ExtrasKeys.MODE, "1");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                finish();
                return true;
        }
        return false;
    }
}
