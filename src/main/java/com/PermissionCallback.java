package com;

/**
 * Outcome of BaseFragment.checkPermissions: all granted, denied (the system may ask again), or
 * permanently denied (only the app's settings page can grant it now).
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();

    void onPermanentlyDenied();
}
