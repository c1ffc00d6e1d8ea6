package com.taldalio.CricketLiveLine;

import android.support.v4.app.ActivityCompat;

/**
 * Permission helpers over the support library's ActivityCompat.
 */
public class PermissionCompat {

    /**
     * Told the result of a permission request.
     */
    public interface OnPermissionsResultCallback extends ActivityCompat.OnRequestPermissionsResultCallback {
    }
}
