// Stand-in for TileView's com.qozix.tileview.graphics.BitmapProvider (TileView 2.x, not served): gives the bitmap of one tile.
package com.qozix.tileview.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.qozix.tileview.tiles.Tile;

public interface BitmapProvider {
    Bitmap getBitmap(Tile tile, Context context);
}
