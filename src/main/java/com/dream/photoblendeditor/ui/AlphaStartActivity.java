/*
 * Hosts a two-page start screen with a beating-heart animation, an exit dialog, rate and share
 * actions, and a list of promoted apps fetched from a server. In onResume, when the device is
 * online and mainApps is empty, LoadAppListTask clears the shared lists and sends a request
 * through ServerClient. It then splits the parsed entries into mainApps, overflowApps and
 * shuffledApps and saves overflow plus shuffled entries as JSON under backListKey. onBackPressed
 * reads that saved list back to decide how back behaves. onDestroy cancels the heart loop and
 * deletes temporary folders and the cache directory.
 */
package com.dream.photoblendeditor.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.HomeFragment;
import com.ServerClient;
import com.StringQuad;
import com.TabPagerAdapter;
import com.google.gson.reflect.TypeToken;
import com.dream.photoblendeditor.R;
import com.dream.photoblendeditor.view.DViews.DHeartShapeView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlphaStartActivity extends AppCompatActivity {

    public static String mainListKey = "applistmain";
    /**
     * Preference key under which LoadAppListTask saves the back list and from which onBackPressed
     * reads it.
     */
    public static String backListKey = "applistback";

    /**
     * Static, so the lists outlive one activity instance and other classes can read them. mainApps
     * holds at most six entries, and an empty mainApps is what makes onResume start a fetch.
     */
    public static ArrayList<StringQuad> mainApps = new ArrayList<StringQuad>();
    public static ArrayList<StringQuad> backApps = new ArrayList<StringQuad>();
    public static ArrayList<StringQuad> extraApps = new ArrayList<StringQuad>();

    ViewPager pager;

    DHeartShapeView heartView;

    /**
     * Accepted entries past the first six whose index in the response is below 22; they are saved
     * ahead of shuffledApps.
     */
    ArrayList<StringQuad> overflowApps = new ArrayList<StringQuad>();
    /**
     * Accepted entries at response index 22 or later; the list is reshuffled after every add, so
     * their saved order is random.
     */
    ArrayList<StringQuad> shuffledApps = new ArrayList<StringQuad>();

    /**
     * Milliseconds between heart additions, used for the first post and for every repost.
     */
    private final int refreshDelay = 1000;

    /**
     * Created with no looper argument while the activity is constructed on the main thread, so
     * heart runnables run on the UI thread; onDestroy clears every message it holds.
     */
    Handler handler = new Handler();

    /**
     * Turns the JSON stored under listKey in the default SharedPreferences back into a list. It
     * returns null when the key was never written, and a stored JSON null also yields null.
     */
    public static ArrayList<StringQuad> loadAppList(Context context, String listKey) {
        ArrayList<StringQuad> list = null;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();

        String jsonOfLIst = pref.getString(listKey, null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // StringQuad objects rather than generic maps.
        Type type = new TypeToken<ArrayList<StringQuad>>(){}.getType();

        if (jsonOfLIst != null) {
            // Parse with the Gson leniency setting and make sure the whole string was consumed.
            list = gson.fromJson(jsonOfLIst, type);
        }

        return list;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so a loadAppList
     * call right after already sees the new list.
     */
    static void saveAppList(Context context, String key, ArrayList<StringQuad> list)
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        Gson gson = new Gson();

        // A null list is stored as JSON null; otherwise the list is written with the adapter for its runtime class.
        edit.putString(key, gson.toJson(list));
        edit.apply();
    }

    /**
     * True only when there is an active network that is connected or connecting; no active network
     * gives false.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Deletes depth first and returns false at the first child that cannot be deleted. A directory
     * is removed only after its children, because File.delete fails on a non-empty directory. A
     * null or missing path returns false.
     */
    private static boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    /**
     * private methods.
     */
    private void showExitDialog() {
        final Dialog exitDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        exitDialog.setContentView(R.layout.dialog_exit);
        TextView dd = (TextView) exitDialog
                .findViewById(R.id.ddDialogName);
        // Selecting the TextView is what lets it run a marquee when its layout uses marquee
        // ellipsizing.
        dd.setSelected(true);
        TextView ddDialogYes = (TextView) exitDialog
                .findViewById(R.id.ddDialogYes);
        TextView ddDialogNo = (TextView) exitDialog
                .findViewById(R.id.ddDialogNo);
        TextView ddDialogRate = (TextView) exitDialog
                .findViewById(R.id.ddDialogRate);
        exitDialog.show();
        ddDialogYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlphaStartActivity.this.finish();
            }
        });
        ddDialogRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage();
            }
        });
        ddDialogNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
    }

    public final void openStorePage() {

        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

        }

    }


    /**
     * Set by the first back press when no list is saved, and reset by a runnable 2000 ms later.
     */
    boolean backPressPending = false;

    /**
     * Offline, back always opens the exit dialog. Online with a saved back list, a press on any
     * page other than 1 moves to page 1, and a press on page 1 opens the dialog.
     */
    @Override
    public void onBackPressed() {

        boolean isNetwork = isNetworkAvailable(this);

        if(!isNetwork) {
            showExitDialog();
            return;
        }

        ArrayList<StringQuad> backAppsTemp = loadAppList(this, backListKey);

        // Without a stored app list a second back press within two seconds exits.
        if(backAppsTemp==null) {
            if(backPressPending)
                super.onBackPressed();
            else {

                backPressPending = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // This runnable uses its own Handler, so onDestroy's removeCallbacksAndMessages
                // does not cancel it.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        backPressPending = false;

                    }
                }, 2000);

            }
        } else {
            if (pager.getCurrentItem() == 1)
                showExitDialog();
            else
                pager.setCurrentItem(1);
        }

    }

    // Stops parent views from intercepting touches that start on the pager.
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    // The request is made only on ACTION_DOWN, and it reaches the pager's
                    // ancestors for the rest of that gesture.
                    if (v instanceof ViewGroup)
                    { ((ViewGroup)v).requestDisallowInterceptTouchEvent(true); }
                    break;
                default:
            }


            // Returning false leaves the event unconsumed, so the ViewPager still handles the
            // swipe itself.
            return false;
        }
    };

    /**
     * Wires the pager to TabPagerAdapter and ties the action bar home button to the selected page.
     * It then starts the heart loop, which first fires refreshDelay ms after creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate( savedInstanceState);

        setContentView(R.layout.activity_alphastart);

        pager = (ViewPager) findViewById( R.id.ddSplashViewPager);

        TabPagerAdapter mAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(mAdapter);
        pager.setOnTouchListener(touchListener);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The home button is enabled only on page 1, and pressing it there returns to page
                // 0 through onOptionsItemSelected.
                getDelegate().getSupportActionBar().setHomeButtonEnabled(i == 1);
            }
        });

        heartView = (DHeartShapeView) findViewById(R.id.periscope);

        // Beats the heart every 1000 ms by reposting itself until onDestroy. If beat() throws, the
        // repost is skipped and the loop ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {

                    heartView.addHeart();

                    // The same runnable is reposted only after addHeart returns, so at most one
                    // heart callback is pending at a time.
                    handler.postDelayed(this, refreshDelay);

                } catch (Exception e) { }
            }
        }, refreshDelay);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Clears pending heart callbacks first, so no runnable touches heartView after destruction. It
     * then deletes the direct children of Temp and CloneCropImages, so a non-empty subfolder keeps
     * its parent folder in place.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        File Dir = new File(Environment.getExternalStorageDirectory()+"/Temp");
        if (Dir.isDirectory())
        {
            String[] children = Dir.list();
            for (int i = 0; i < children.length; i++)
            {
                new File(Dir, children[i]).delete();
            }
        }

        // delete() succeeds only on an empty folder and just returns false when the folder is
        // missing.
        Dir.delete();

        File Dir1 = new File(Environment.getExternalStorageDirectory()+"/CloneCropImages");
        if (Dir1.isDirectory())
        {
            String[] children1 = Dir1.list();
            for (int i = 0; i < children1.length; i++)
            {
                new File(Dir1, children1[i]).delete();
            }
        }
        Dir1.delete();

        try {

            File dir = this.getCacheDir();
            // The cache directory itself is removed as well as its contents, and any exception
            // during deletion is ignored.
            deleteRecursively(dir);

        }catch(Exception ignored)
        {}
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    /**
     * Always returns true, even for ids it does not handle, so no selection reaches the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch(id)
        {
            case android.R.id.home:

                pager.setCurrentItem(0);

                break;

            case R.id.rate:

                openStorePage();

                break;
            case R.id.share:
                try
                {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_TEXT, Uri.parse("market://details?id=" + getPackageName()).toString());
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), (R.drawable.ic_alphaimage));
                    // Each share inserts another copy of the drawable into the shared MediaStore;
                    // any failure from here to the chooser is silently ignored.
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                    Uri imageUri = Uri.parse(path);
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                    startActivity(Intent.createChooser(share, "Share Image using"));
                }catch(Exception Ignored)
                {}
                break;

        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Online with an empty mainApps, it starts a fetch; online with entries already loaded, it
     * only asks HomeFragment to refresh. Offline it does nothing beyond super.
     */
    @Override
    protected void onResume() {
        super.onResume();


        if (isNetworkAvailable(this)) {

            if (mainApps.size() <= 0) {

                if (isNetworkAvailable(this))
                new LoadAppListTask().execute();
                else
                    try{HomeFragment.refreshAdapter();} catch (Exception e){}

            } else {

                try{HomeFragment.refreshAdapter();} catch (Exception e){}

            }

        }
    }

    /**
     * Clears the lists on the main thread in onPreExecute, issues the server request from
     * doInBackground, and asks HomeFragment to refresh in onPostExecute.
     */
    final class LoadAppListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Clearing all four lists first keeps a repeated fetch from duplicating entries.
            mainApps.clear();
            backApps.clear();
            overflowApps.clear();
            shuffledApps.clear();

        }

        @Override
        protected String doInBackground(String... params) {

            ServerClient.request("alpha_dream.php", new ServerClient.Callback() {

                @Override
                public void onResponse(String response) {

                    StringQuad app;

                    try {

                        JSONObject jsonObj = new JSONObject(response);
                        JSONArray itemsArray = jsonObj.getJSONArray("datalist");

                        // With no self-links, indices 0 to 5 fill mainApps, 6 to 21 go to
                        // overflowApps and 22 onward go to shuffledApps. A skipped self-link moves
                        // later entries toward mainApps, because that test uses the list's size
                        // while the others use the raw index i.
                        for (int i = 0; i < itemsArray.length(); i++) {

                            app = new StringQuad();
                            JSONObject itemsObj = itemsArray.getJSONObject(i);

                            // getString throws JSONException when any of the four keys is missing,
                            // which ends the loop and jumps to the catch below.
                            String name = itemsObj.getString("al_name");
                            String fileUrl = itemsObj.getString("al_path");
                            String iconUrl = itemsObj.getString("al_icn");
                            String fileUrl2 = itemsObj.getString("al_a_path");

                            app.first = iconUrl;
                            app.fourth = fileUrl;
                            app.second = name;
                            app.third = fileUrl2;

                            // Skip entries that point to this app itself.
                            if (!fileUrl.contains(getPackageName())) {

                                if (mainApps.size() <= 5)
                                    mainApps.add(app);
                                else if (i < 22)
                                    overflowApps.add(app);
                                else {

                                    shuffledApps.add(app);
                                    Collections.shuffle(shuffledApps);

                                }

                            } else {
                                System.out.println("DD->notOK" + fileUrl);
                            }

                        }

                        // backApps gets the overflow entries in server order, then the shuffled
                        // tail; mainApps itself is not saved here.
                        backApps.addAll(overflowApps);
                        backApps.addAll(shuffledApps);
                        saveAppList(AlphaStartActivity.this, backListKey, backApps);


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A partial list is dropped, so the next resume fetches again.
                        mainApps.clear();
                    }
                }
            });

            // The return value is unused apart from being passed to super.onPostExecute.
            return null;
        }


        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            try{HomeFragment.refreshAdapter();} catch (Exception e){}

        }
    }

}
