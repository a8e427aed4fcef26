/*
 * A plain holder of three package-private strings, with no methods.
 */
package com.lordetec.smartcare.util;

class TransFileInfo {

    String strSourceUrl;
    String strTargetPath;
    String strSource;
}
