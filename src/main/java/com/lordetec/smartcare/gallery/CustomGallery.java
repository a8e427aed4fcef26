/*
 * One gallery grid entry: the image file path and whether it is selected.
 */
package com.lordetec.smartcare.gallery;

public class CustomGallery {

    public String sdcardPath;
    public boolean isSeleted = false;

}
