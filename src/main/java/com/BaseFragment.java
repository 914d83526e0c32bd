/*
 * Gives fragments a permission check that reports through a PermissionCallback. checkPermissions
 * stores the callback and asks the system only for permissions not yet held.
 * onRequestPermissionsResult then gets the answer under request code 200 and calls onGranted,
 * onPermanentlyDenied or onDenied on the stored callback. A later checkPermissions call replaces
 * the callback, so only the latest one hears a pending result.
 */
package com;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseFragment extends Fragment {

    /**
     * Must match the case label in onRequestPermissionsResult.
     */
    private final int requestCode = 200;
    private String[] pendingPermissions;
    private PermissionCallback listener;

    /*----------------------------------------------------------------------------
                    PERMISSIONS
    ------------------------------------------------------------------------------*/

    public final void checkPermissions(final String[] pendingPermissions, PermissionCallback listener) {
        this.pendingPermissions = pendingPermissions;
        this.listener = listener;
        if(pendingPermissions.length >0){
            List<String> pendingRequests = new ArrayList<>();
            for (int i = 0; i < pendingPermissions.length; i++) {
                // Before Android 6.0 permissions are granted at install, so nothing is added here
                // and the callback gets onGranted straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ContextCompat.checkSelfPermission(getActivity(), pendingPermissions[i]) != PackageManager.PERMISSION_GRANTED)
                    pendingRequests.add(pendingPermissions[i]);
            }
            // When nothing is missing the callback is told at once. Otherwise the fragment's own
            // requestPermissions sends the answer to this fragment's onRequestPermissionsResult.
            if(pendingRequests.isEmpty()){
                if (this.listener != null)
                    this.listener.onGranted();
            }
            else
                requestPermissions(pendingRequests.toArray(new String[pendingRequests.size()]) , requestCode);
        }
        else{
            // An empty permission array counts as all granted.
            if (listener != null)
                listener.onGranted();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is rebuilt on a configuration change, so its stored callback does not carry
        // over.
        setRetainInstance(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        Log.d("LIBRARY", "onRequestPermissionsResult");
        switch (requestCode) {
            // Only results from checkPermissions (code 200) are handled. Other codes are
            // ignored.
            case 200:
                List<String> unapprovedPermissions = new LinkedList<>();
                // A cancelled request comes back with empty arrays, which grants nothing.
                boolean allOK = grantResults.length > 0;
                // Each result index matches the permission at the same index. Any result other
                // than PERMISSION_GRANTED fails the request and records that permission.
                for (int i = 0; i < grantResults.length; i++) {
                    if (!(grantResults.length > 0
                            && grantResults[i]
                            == PackageManager.PERMISSION_GRANTED)) {
                        allOK = false;
                        unapprovedPermissions.add(permissions[i]);
                    }
                }
                // With no callback set, the result is dropped.
                if (listener != null) {
                    if (allOK) {
                        listener.onGranted();
                    } else {
                        for (String permission : unapprovedPermissions) {
                            // If the system would not show a rationale for any one denied
                            // permission, as after the user chose not to be asked again, the
                            // result is onPermanentlyDenied, even when the others were only denied
                            // once.
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                listener.onPermanentlyDenied();
                                return;
                            }
                        }
                        // Reached when every denied permission may still be asked for again, or when
                        // the request was cancelled.
                        listener.onDenied();
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }
}
