/*
 * Checks runtime permissions by API level and, in every method but checkAllPermission2, asks the
 * Activity to request them when one is missing. Each check picks a permission set by SDK version:
 * media and notification permissions from API 33, read storage from API 29, and read plus write
 * storage below that. It walks the set, and on the first denied entry it requests the whole set
 * under a fixed request code and returns false, with the user's answer arriving later in the
 * Activity's onRequestPermissionsResult. checkAllPermission2 only reports the first missing
 * permission and never prompts. Each requesting method casts the Context to Activity.
 */
package com.lordetec.smartcare.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionManager {
    /**
     * Distinct codes let onRequestPermissionsResult tell requests apart; checkCameraPermission
     * takes its code from the caller instead of using REQUEST_PERMISSION_CAMERA.
     */
    public static final int REQUEST_PERMISSION_ALL = 1004;
    public static final int REQUEST_PERMISSION_CAMERA = 3004;
    public static final int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 2004;
    public static final int REQUEST_PERMISSION_NOTIFICATION = 4004;
    /**
     * From API 33, media reads are split by type and notifications need a runtime grant.
     */
    public static final String[] PERMISSION_ALL_LIST33 = new String[] {
            Manifest.permission.CAMERA
            , Manifest.permission.READ_MEDIA_IMAGES
            , Manifest.permission.READ_MEDIA_VIDEO
            , Manifest.permission.READ_MEDIA_AUDIO
            , Manifest.permission.POST_NOTIFICATIONS
    };
    public static final String[] PERMISSION_ALL_LIST29 = new String[] {
            Manifest.permission.CAMERA
            , Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Below API 29, write storage is requested too.
     */
    public static final String[] PERMISSION_ALL_LIST = new String[] {
            Manifest.permission.CAMERA
            , Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String[] CAMERA_PERMISSION_LIST = new String[] {
            Manifest.permission.CAMERA
    };
    public static final String[] STORAGE_PERMISSION33_LIST = new String[] {
            Manifest.permission.READ_MEDIA_IMAGES
            , Manifest.permission.READ_MEDIA_VIDEO
            , Manifest.permission.READ_MEDIA_AUDIO
    };
    public static final String[] STORAGE_PERMISSION29_LIST = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final String[] STORAGE_PERMISSION_LIST = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String[] NOTIFICATION_PERMISSION_LIST = new String[] {
            Manifest.permission.POST_NOTIFICATIONS
    };

    /**
     * Returns true only when every permission in the set for this API level is granted; one denied
     * entry triggers a request for the entire set.
     */
    public static Boolean checkAllPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for(String permission:PERMISSION_ALL_LIST33) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    ((Activity) context).requestPermissions(PERMISSION_ALL_LIST33, REQUEST_PERMISSION_ALL);
                    return false;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for(String permission:PERMISSION_ALL_LIST29) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    ((Activity) context).requestPermissions(PERMISSION_ALL_LIST29, REQUEST_PERMISSION_ALL);
                    return false;
                }
            }
        } else {
            for(String permission:PERMISSION_ALL_LIST) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    ((Activity) context).requestPermissions(PERMISSION_ALL_LIST, REQUEST_PERMISSION_ALL);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the first denied permission in set order, or an empty string when all are granted.
     * For example, on API 30 with camera granted and storage denied, it returns
     * READ_EXTERNAL_STORAGE.
     */
    public static String checkAllPermission2(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for(String permission:PERMISSION_ALL_LIST33) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return permission;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for(String permission:PERMISSION_ALL_LIST29) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return permission;
                }
            }
        } else {
            for(String permission:PERMISSION_ALL_LIST) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return permission;
                }
            }
        }
        return "";
    }

    /**
     * The caller's requestCode is passed through so it can match the result.
     */
    public static Boolean checkCameraPermission(Context context, int requestCode) {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).requestPermissions(CAMERA_PERMISSION_LIST, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Uses the same version split as checkAllPermission, but with the storage-only sets and
     * REQUEST_PERMISSION_READ_EXTERNAL_STORAGE.
     */
    public static Boolean checkStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for(String permission:STORAGE_PERMISSION33_LIST) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    ((Activity) context).requestPermissions(STORAGE_PERMISSION33_LIST, REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
                    return false;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for(String permission:STORAGE_PERMISSION29_LIST) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    ((Activity) context).requestPermissions(STORAGE_PERMISSION29_LIST, REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
                    return false;
                }
            }
        } else {
            for(String permission:STORAGE_PERMISSION_LIST) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    ((Activity) context).requestPermissions(STORAGE_PERMISSION_LIST, REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
                    return false;
                }
            }
        }
        return true;
    }

    public static Boolean checkNotificationPermission(Context context) {
        // Below API 33, notifications need no runtime grant, so true is returned without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ((Activity) context).requestPermissions(NOTIFICATION_PERMISSION_LIST, REQUEST_PERMISSION_NOTIFICATION);
                return false;
            }
        }
        return true;
    }
}
