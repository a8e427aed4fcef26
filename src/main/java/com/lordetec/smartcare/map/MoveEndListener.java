/*
 * Single-method listener that is handed a TourPlace when a move ends.
 */
package com.lordetec.smartcare.map;

public interface MoveEndListener {
    void moveEnd(TourPlace tmpPlace);
}
