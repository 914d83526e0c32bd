/*
 * Handles the result of the storage permission check made for HomeFragment's dRateApp button. A
 * grant opens MyPhotoActivity with no extras. A denial offers an Allow action that repeats the
 * check, and a permanent denial offers a Setting action that opens this app's details page in
 * system settings.
 */
package com;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.dream.photoblendeditor.ui.MyPhotoActivity;

final class HomeMyPhotoPermissionCallback implements PermissionCallback {
    final HomeFragment homeFragment;

    HomeMyPhotoPermissionCallback(HomeFragment f) {
        homeFragment = f;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent(homeFragment.getActivity(), MyPhotoActivity.class);
        homeFragment.startActivity(intent);
    }

    @Override
    public void onDenied() {
        Snackbar.make(homeFragment.getView(), "Allow Permission First !", Snackbar.LENGTH_LONG).setAction("Allow", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFragment.checkPermissions(homeFragment.permissions, new HomeMyPhotoPermissionCallback(homeFragment));
            }
        }).show();
    }

    @Override
    public void onPermanentlyDenied() {
        Snackbar.make(homeFragment.getView(), "Go to Setting Allow Permission!", Snackbar.LENGTH_LONG).setAction("Setting", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI built from the host activity's package name points the settings
                // screen at this app, so getActivity() must be non-null when the action is tapped.
                Uri uri = Uri.fromParts("package", homeFragment.getActivity().getPackageName(), null);
                intent.setData(uri);
                homeFragment.startActivityForResult(intent, 5);
            }
        }).show();
    }
}
