/*
 * Shows the image from the IMAGE_PATH extra in a CropImageView, with toolbar buttons that rotate
 * it a quarter turn. Done asks for the crop asynchronously, and a successful result bitmap is put
 * in the static HomeFragment.previewBitmap. The activity then starts BlendActivity for mode "1" or
 * OverlayActivity for mode "2" and finishes. A non-null exception in the other callback shows an
 * error dialog whose OK button finishes.
 */
package com.dream.photoblendeditor.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dream.photoblendeditor.R;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import com.ExtrasKeys;
import com.HomeFragment;
import com.ItemState;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;

public class InitialCropActivity extends AppCompatActivity implements
		CropImageView.d, CropImageView.f {

	CropImageView cropView;
	Toolbar toolbar;
	String imagePath;
	String mode;
	ImageView leftRotate, rightRotate;
	public static int selectedStickerCount = 0;
	public static ArrayList<ItemState> stickerList = new ArrayList<>();

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.anim_slide_in_right,
				R.anim.anim_slide_out_right);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_initial_crop);
		toolbar = (Toolbar) findViewById(R.id.toolbarRotate);
		setSupportActionBar(toolbar);

		getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getDelegate().getSupportActionBar().setHomeButtonEnabled(true);
		leftRotate = (ImageView) toolbar.findViewById(R.id.leftRotate);
		rightRotate = (ImageView) toolbar.findViewById(R.id.rightRotate);
		cropView = (CropImageView) findViewById(R.id.cropImageView);
		// Both listeners are registered before setImageUriAsync, so the asynchronous callbacks
		// reach this activity.
		cropView.setOnSetImageUriCompleteListener(this);
		cropView.setOnCropImageCompleteListener(this);
		
		cropView.a();
		cropView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
		cropView.setCropShape(CropImageView.CropShape.RECTANGLE);
		imagePath = getIntent().getExtras().getString(ExtrasKeys.IMAGE_PATH);
		mode = getIntent().getExtras().getString(ExtrasKeys.MODE);
		// The path becomes a file Uri and loads asynchronously.
		cropView.setImageUriAsync(Uri.fromFile(new File(imagePath)));
		leftRotate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The two buttons rotate a quarter turn in opposite directions.
				cropView.rotateImage(-90);
			}
		});

		rightRotate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cropView.rotateImage(90);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_done, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.menu_done:
			// Cropping runs asynchronously, and its result arrives through the crop-complete
			// listener registered in onCreate.
			cropView.getCroppedImageAsync();
			return true;
		}

		return false;
	}

	@Override
	public final void a(CropImageView.a result) {
		// A null a_5 counts as success; any other value shows the "Image crop failed." toast
		// instead.
		if (result.a_5 == null) {
			// The bitmap goes through a static field rather than the Intent, and the next activity
			// reads it from there.
			HomeFragment.previewBitmap = result.a_4;
			Intent router = null;

			if (mode.equals("1")) {
				router = new Intent(getApplicationContext(), BlendActivity.class);
				router.putExtra(ExtrasKeys.MODE, "1");
			} else if (mode.equals("2")) {
				router = new Intent(getApplicationContext(),
						OverlayActivity.class);
				router.putExtra(ExtrasKeys.MODE, "2");
			}

			startActivity(router);

			// Finishing takes the crop screen off the back stack, and the slide-left animation
			// mirrors the slide-right used on back.
			finish();
			overridePendingTransition(R.anim.anim_slide_in_left,
					R.anim.anim_slide_out_left);
			return;
		}

		Toast.makeText(this, "Image crop failed.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void a(Exception e) {

		// A null exception shows no dialog and leaves the activity as it is.
		if (e != null)

		{

			 AlertDialog.Builder builder = new AlertDialog.Builder(this);

			 builder.setMessage(getResources().getString(R.string.sdcard_error));

			 builder.setPositiveButton("Ok",  new DialogInterface.OnClickListener() {
				   	@Override
					public void onClick( final DialogInterface dialog, final int which ) {

			                finish();

		            }

		        });
			 builder.create();

			 builder.show();

		}

	}
}
