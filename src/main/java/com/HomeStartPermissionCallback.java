/*
 * Handles the result of the storage permission check made for HomeFragment's start button. A grant
 * opens GalleryActivity with album name "1" and mode "1". A denial shows a long Snackbar whose
 * Allow action runs the check again, and a permanent denial shows one whose Setting action opens
 * this app's details page in system settings.
 */
package com;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.dream.photoblendeditor.ui.GalleryActivity;

final class HomeStartPermissionCallback implements PermissionCallback {
    final HomeFragment homeFragment;

    HomeStartPermissionCallback(HomeFragment f) {
        homeFragment = f;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent(homeFragment.getActivity(), GalleryActivity.class);
        intent.putExtra(ExtrasKeys.ALBUM_NAME, "1");
        intent.putExtra(ExtrasKeys.MODE, "1");
        homeFragment.startActivity(intent);
    }

    @Override
    public void onDenied() {
        Snackbar.make(homeFragment.getView(), "Allow Permission First !", Snackbar.LENGTH_LONG).setAction("Allow", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying with a fresh callback of this type keeps the start flow, so a later
                // grant still launches with mode "1".
                homeFragment.checkPermissions(homeFragment.permissions, new HomeStartPermissionCallback(homeFragment));
            }
        }).show();
    }

    @Override
    public void onPermanentlyDenied() {
        Snackbar.make(homeFragment.getView(), "Go to Setting Allow Permission!", Snackbar.LENGTH_LONG).setAction("Setting", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", homeFragment.getActivity().getPackageName(), null);
                intent.setData(uri);
                // Started for a result with request code 5, the same code the other two home
                // callbacks use.
                homeFragment.startActivityForResult(intent, 5);
            }
        }).show();
    }
}
