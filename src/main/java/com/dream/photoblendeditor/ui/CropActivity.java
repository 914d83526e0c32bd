/*
 * Lets the user crop and rotate the image whose file path arrives under ExtrasKeys.IMAGE_PATH,
 * loading it into a CropImageView asynchronously. The toolbar buttons rotate the image 90 degrees,
 * and the done item starts an asynchronous crop. The two listener callbacks either store the
 * result in HomeFragment.previewBitmap and finish with RESULT_OK, or report a failure.
 */
package com.dream.photoblendeditor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import com.ExtrasKeys;
import com.HomeFragment;
import com.dream.photoblendeditor.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class CropActivity extends AppCompatActivity implements

        CropImageView.d, CropImageView.f {

    Toolbar toolbar;
    ImageView leftRotateButton, rightRotateButton;
    CropImageView cropView;

    String imagePath;
    /**
     * The slide-right transition set between finish() and super.onBackPressed() applies to this
     * close.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
        super.onBackPressed();
    }

    /**
     * Override Methods.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_crop);

        toolbar = (Toolbar) findViewById(R.id.toolbarRotate);
        setSupportActionBar(toolbar);
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getDelegate().getSupportActionBar().setHomeButtonEnabled(true);
        leftRotateButton = (ImageView) toolbar.findViewById(R.id.leftRotate);
        rightRotateButton = (ImageView) toolbar.findViewById(R.id.rightRotate);

        cropView = (CropImageView) findViewById(R.id.cropImageView);
        cropView.setOnSetImageUriCompleteListener(this);
        cropView.setOnCropImageCompleteListener(this);

        cropView.a();
        cropView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        cropView.setCropShape(CropImageView.CropShape.RECTANGLE);

        imagePath = getIntent().getExtras().getString(ExtrasKeys.IMAGE_PATH);
        cropView.setImageUriAsync(Uri.fromFile(new File(imagePath)));

        // Negative degrees rotate left and positive degrees rotate right, one 90-degree step per
        // tap.
        leftRotateButton.setOnClickListener(click -> cropView.rotateImage(-90));
        rightRotateButton.setOnClickListener(click -> cropView.rotateImage(90));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_done:
                // Cropping runs asynchronously, and its outcome goes to the listeners registered
                // in onCreate rather than to this method.
                cropView.getCroppedImageAsync();
                return true;
        }

        return false;
    }

    /**
     * Methods used as Listeners.
     */
    @Override
    public void a(CropImageView.a result) {

        if (result.a_5 == null) {

            HomeFragment.previewBitmap = result.a_4;

            setResult(Activity.RESULT_OK);

            finish();
            overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);

        } else {
            Toast.makeText(this, "Image crop failed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null error does nothing. A non-null error shows sdcard_error, and Ok finishes without
     * calling setResult, so the caller gets RESULT_CANCELED.
     */
    @Override
    public void a(Exception error) {
        if (error != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.sdcard_error));
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            builder.create();
            builder.show();

        }
    }
}
