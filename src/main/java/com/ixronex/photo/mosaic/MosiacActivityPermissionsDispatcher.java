/*
 * Gates MosiacActivity.startCamera behind the WRITE_EXTERNAL_STORAGE permission.
 * startCameraWithCheck starts at once when the permission is held. Otherwise it asks the activity
 * to show a rationale when the system says one is due, or requests the permission directly. The
 * activity must forward its permission callback to onRequestPermissionsResult, which starts the
 * camera when PermissionUtils.verifyPermissions accepts the results.
 */
package com.ixronex.photo.mosaic;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MosiacActivityPermissionsDispatcher {
    private static final String[] PERMISSION_STARTCAMERA = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code 0 links the system callback to the matching case below.
     */
    private static final int REQUEST_STARTCAMERA = 0;

    private static final class StartCameraPermissionRequest implements PermissionRequest {
        /**
         * Weak, so a pending rationale request does not keep a finished activity alive; proceed
         * then does nothing.
         */
        private final WeakReference<MosiacActivity> weakTarget;

        private StartCameraPermissionRequest(MosiacActivity target) {
            this.weakTarget = new WeakReference<MosiacActivity>(target);
        }

        public void proceed() {
            MosiacActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
            }
        }

        /**
         * Declining the rationale takes no action and the camera is not started.
         */
        public void cancel() {
        }
    }

    private MosiacActivityPermissionsDispatcher() {
    }

    static void startCameraWithCheck(MosiacActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERA)) {
            target.startCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
            target.showRationaleForCamera(new StartCameraPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
        }
    }

    static void onRequestPermissionsResult(MosiacActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTCAMERA:
                // Below target API 23 permissions are granted at install, so if the permission is
                // still missing this returns without starting the camera.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERA)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCamera();
                }
                break;
        }
    }
}
