/*
 * Intent action values selecting multi-image or single-image picking in CustomGalleryDisplay.
 */
package com.lordetec.smartcare.gallery;

public class Action {
    public static final String ACTION_MULTIPLE_PICK = "SmartCare.ACTION_MULTIPLE_PICK";
    public static final String ACTION_PICK = "SmartCare.ACTION_PICK";
}
