/*
 * Lets the user browse device images by album and pick one to crop. onCreate reads image buckets
 * from MediaStore into one (name, cover path, count) entry per album and shows them in a grid.
 * Tapping an album hides that grid and fills a second grid with the album's images. Tapping an
 * image opens InitialCropActivity with the image path and the unchanged mode extra. The action bar
 * title records which grid is showing, and back presses read it.
 */
package com.dream.photoblendeditor.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.photoblendeditor.R;
import com.dream.photoblendeditor.model.ImageData;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import com.ExtrasKeys;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.StringTriple;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class GalleryActivity extends AppCompatActivity {
	/**
	 * Both are GridViews: listView holds albums, imageGrid the images of the opened album; tapping
	 * an album hides listView.
	 */
	GridView listView, imageGrid;
	/**
	 * Each entry: first = bucket display name, second = path of the row the grouped query returned
	 * (used as cover), third = image count as text.
	 */
	ArrayList<StringTriple> albums = new ArrayList<StringTriple>();
	/**
	 * Images of the opened album in grid order; the image grid listener reads a path from here by
	 * tapped position.
	 */
	ArrayList<ImageData> images = new ArrayList<ImageData>();
	String albumName;
	String mode;
	AlbumAdapter albumAdapter;
	ImageAdapter imageAdapter;
	private final String[] albumProjection = new String[] {
		   MediaStore.Images.Media.BUCKET_ID,
		   MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
		   MediaStore.Images.Media.DATA
		};
	String[] imageProjection = {
	        MediaStore.Images.Media.BUCKET_ID,
	        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
	        MediaStore.Images.Media.DATA,
	        MediaStore.Images.Media.DATE_TAKEN,};
	
	@Override
	public void onBackPressed() {
		// The title doubles as view state: when it equals the album string, the album grid is
		// showing and back closes the activity.
		if(getDelegate().getSupportActionBar().getTitle().equals(getResources().getString(R.string.album)))		
		{ 
			finish();
			super.onBackPressed();			
		}
		else
		{
			// Resetting the title means the next back press finishes the activity.
			getDelegate().getSupportActionBar().setTitle(getResources().getString(R.string.album));
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getDelegate().getSupportActionBar().setHomeButtonEnabled(true);
		getDelegate().getSupportActionBar().setTitle(getResources().getString(R.string.album));
		// The launching intent must carry extras, since getExtras() is dereferenced directly.
		albumName = getIntent().getExtras().getString(ExtrasKeys.ALBUM_NAME);
		mode = getIntent().getExtras().getString(ExtrasKeys.MODE);
		imageGrid = (GridView) findViewById(R.id.gridView);
		listView = (GridView) findViewById(R.id.listView);
		// Lowered while the albums are read, then given back to this, the UI thread.
		int uiPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		Uri allImagesuri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// the selection smuggles in a GROUP BY so that each bucket is returned once
		Cursor Countcursor = getContentResolver().query(allImagesuri, imageProjection,
                "1) GROUP BY 1,(2",
                null,
                "MAX(datetaken) DESC");

		Log.i("ListingImages"," query count="+(Countcursor == null ? 0 : Countcursor.getCount()));
		// This first grouped query only sizes the list, e.g. 5 returned buckets give capacity 5;
		// its cursor is closed at once and the query is run again.
		ArrayList<StringTriple> finallist = new ArrayList<StringTriple>(
				Countcursor == null ? 0 : Countcursor.getCount());
		if (Countcursor != null) Countcursor.close();
		
		// A bucket id can come back in more than one group row, since rows are grouped by id and
		// name; only the first row whose file exists adds the album.
		HashSet<Long> albumSet = new HashSet<Long>();
        File file;
        Countcursor = getContentResolver().query(allImagesuri, imageProjection,
                "1) GROUP BY 1,(2",
                null,
                "MAX(datetaken) DESC");
        // With no cursor, an sdcard_error dialog is shown whose OK button finishes, and the album
        // grid gets no adapter.
        if (Countcursor == null) {
        	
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
       else {
        // An empty result leaves finallist empty, so an empty album grid is shown.
        if (Countcursor.moveToFirst()) {
            int bucketColumn = Countcursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int bucketNameColumn = Countcursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketData = Countcursor.getColumnIndex(MediaStore.Images.Media.DATA);
            do {
				// Get the field values
				long thisbucketId = Countcursor.getLong(bucketColumn);
				String thisbucketName = Countcursor.getString(bucketNameColumn);
				String path = Countcursor.getString(bucketData);
				
				if (!albumSet.contains(thisbucketId)) {
					// If the cover file is missing, the id is not recorded, so a later row with
					// the same id can still add that album.
					file = new File(path);
					if (file.exists()) {
						String[] selectionArgs = { thisbucketName };
						final String sortOrder = MediaStore.Images.Media.DATE_ADDED;
						Cursor query = null;
						// Images are counted by display name, so folders that share a name report
						// their combined total.
						query = getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								albumProjection, MediaStore.Images.Media.BUCKET_DISPLAY_NAME
										+ " =?", selectionArgs, sortOrder);
						// The count is stored as text, e.g. 12 becomes "12" and is shown as
						// "(12)".
						finallist.add(new StringTriple(thisbucketName, path, ""
								+ query.getCount()));
						albumSet.add(thisbucketId);
						query.close();
					}
			}
            } while (Countcursor.moveToNext());

        }
		Countcursor.close();

		if (albums == null) {
			albums = new ArrayList<StringTriple>();
		}
		// The list is refilled in place before the adapter is bound to it.
		albums.clear();
		albums.addAll(finallist);
		albumAdapter = new AlbumAdapter(getApplicationContext(), albums);
		listView.setAdapter(albumAdapter);
       }
		// Runs on both the null-cursor and success paths, since it sits outside the else.
		android.os.Process.setThreadPriority(uiPriority);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				// The title becomes the album name, so the next back press shows the album grid
				// again instead of finishing.
				listView.setVisibility(View.GONE);
				getDelegate().getSupportActionBar().setTitle(albums.get(pos).first);

				String selectedAlbum = albums.get(pos).first;
				// Collects bucket ids of selected images whose files still exist, so every image
				// of such a bucket is marked selected below.
				HashSet<Long> lastSelected = new HashSet<Long>();

				if (images != null) {
					int size = images.size();
					for (int j = 0; j < size; j++) {
						ImageData sis = images.get(j);
						boolean imgSelected = sis.selected;
						if ((new File(sis.path)).exists()) {
							if (imgSelected) {
								lastSelected.add(sis.bucketId);
							}
						}
					}
				}

				ArrayList<ImageData> finallist = new ArrayList<ImageData>();
				String[] selectionArgs = new String[] { selectedAlbum };
				String albumExtra = getIntent().getExtras().getString(selectedAlbum);
				if (albumExtra != null) {
					albumExtra.equals("All");
				}
				final String sortOrder = MediaStore.Images.Media.DATE_ADDED;
				
				// Matches by display name and sorts by DATE_ADDED ascending, so the oldest added
				// image comes first.
				Cursor query1 = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						imageProjection, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?",
						selectionArgs, sortOrder);
				finallist = new ArrayList<ImageData>(query1.getCount());
				if (query1.moveToFirst()) {
		            int bucketColumn2 = query1.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
		            int bucketNameColumn2 = query1.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		            int bucketData2 = query1.getColumnIndex(MediaStore.Images.Media.DATA);
		            do {
						// Get the field values
						long thisbucketId2 = query1.getLong(bucketColumn2);
						String thisbucketName2 = query1.getString(bucketNameColumn2);
						String path2 = query1.getString(bucketData2);
						
						boolean imgSelected2 = lastSelected.contains(thisbucketId2);

							// Missing files are dropped, so grid positions line up with the list.
							if ((new File(path2)).exists()) {
								finallist.add(new ImageData(thisbucketId2, thisbucketName2,
										path2, imgSelected2));
							}
						
					
		            } while (query1.moveToNext());
				}
				query1.close();
				if (images == null)
					images = new ArrayList<ImageData>();
				// The same list object is cleared and refilled, and a new adapter is built for
				// each album opened.
				images.clear();
				images.addAll(finallist);

				imageAdapter = new ImageAdapter(getApplicationContext(),
						images);
				imageGrid.setAdapter(imageAdapter);

			}
		});

		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The tapped position indexes images directly; mode is forwarded unchanged.
				Intent i = new Intent(getApplicationContext(),
						InitialCropActivity.class);
				i.putExtra(ExtrasKeys.IMAGE_PATH, images.get(pos).path);
				i.putExtra(ExtrasKeys.MODE, mode);
				startActivity(i);
			}
		});
	}

	/**
	 * One grid cell per ImageData, with each thumbnail loaded by Glide from the file path and a
	 * placeholder shown meanwhile.
	 */
	public final class ImageAdapter extends BaseAdapter
	{

		ArrayList<ImageData> images;
		Context context;

		public ImageAdapter(Context context, ArrayList<ImageData> images) {
			this.images = images;
			this.context = context;
		}

		@Override
		public final int getCount() {
			return images.size();
		}

		@Override
		public final Object getItem(int position)
		{
			// Returns the position, not the data; the click listeners index the activity lists
			// themselves.
			return position;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent)
		{
			// A new view is inflated on every call because convertView is ignored, and the holder
			// exists only within this call.
			View v = LayoutInflater.from(context).inflate(
					R.layout.item_imageselect, parent, false);
			ImageHolder holder = new ImageHolder();
			 holder.image = (ImageView) v.findViewById(R.id.imageView);
				Glide.with(context).load(images.get(position).path)
						.apply(new RequestOptions().placeholder(R.drawable.placeholder))
						.into( holder.image);
			
			return v;
		}

		public final class ImageHolder {

			ImageView image;

		}
	}

	/**
	 * One square cell per album, showing cover, name and count from a StringTriple.
	 */
	public final class AlbumAdapter extends BaseAdapter {

		ArrayList<StringTriple> albums;
		Context context;

		public AlbumAdapter(Context context, ArrayList<StringTriple> albums) {
			this.albums = albums;
			this.context = context;
		}

		@Override
		public final int getCount() {
			return albums.size();
		}

		@Override
		public final Object getItem(int position) {
			return position;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {

			View v = LayoutInflater.from(context).inflate(
					R.layout.item_albumselect, parent, false);
			AlbumHolder holder = new AlbumHolder();
			 holder.cover = (ImageView) v.findViewById(R.id.album_img);
				holder.nameView = (TextView) v.findViewById(R.id.album_name);
				holder.countView = (TextView) v.findViewById(R.id.album_total);
				// Cells are half the screen width, e.g. a 1080 px wide screen gives 540 × 540
				// cells.
				int side = GalleryActivity.this.getApplicationContext()
						.getResources().getDisplayMetrics().widthPixels / 2;
				holder.container = (LinearLayout) v
						.findViewById(R.id.ll_main);
				holder.container.setLayoutParams(new LinearLayout.LayoutParams(side, side));

				holder.nameView.setText(albums.get(position).first);
				Glide.with(context).load(albums.get(position).second)
						.apply(new RequestOptions().placeholder(R.drawable.placeholder))
						.into(holder.cover);
				// Wraps the stored count in brackets, e.g. "7" shows as "(7)".
				holder.countView.setText("("+albums.get(position).third+")");
		

			return v;

		}

		public final class AlbumHolder  {

			ImageView cover;

			LinearLayout container;

			TextView nameView, countView;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up/Home button takes the same path as the hardware back button; other items are not
		// handled.
		switch (item.getItemId()) {

		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return false;
	}
}
