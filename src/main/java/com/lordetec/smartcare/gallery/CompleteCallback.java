/*
 * Callback that DownloadManager invokes with false when its progress dialog is dismissed.
 */
package com.lordetec.smartcare.gallery;

public interface CompleteCallback {
    void completeCallback(boolean bComplete);
}
