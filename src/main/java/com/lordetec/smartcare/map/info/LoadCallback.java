/*
 * Receives one success flag when a load ends; MapInfo sends false on failing steps and true once
 * all its data is ready.
 */
package com.lordetec.smartcare.map.info;

public interface LoadCallback {
    void loadCallback(boolean state);
}
