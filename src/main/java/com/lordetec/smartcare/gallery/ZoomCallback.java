/*
 * Single no-argument callback that implementers override to receive a zoom notification.
 */
package com.lordetec.smartcare.gallery;

public interface ZoomCallback {
    void zoomCallback();
}
