/*
 * Supplies tile bitmaps to a TileView by decoding image files saved on the device under the
 * reserve code's Tile folder, building each file path from the tile's own data.
 */
package com.lordetec.smartcare.map;

import android.content.Context;
import android.graphics.Bitmap;

import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.tiles.Tile;
import com.lordetec.smartcare.util.Util;

public class BitmapProviderGlide implements BitmapProvider {

    private String strReserveCode;

    public BitmapProviderGlide(String _strReserveCode) {
        this.strReserveCode = _strReserveCode;
    }

    @Override
    public Bitmap getBitmap(Tile tile, Context context) {
        if(tile.getData() instanceof String){
            String dstDir = context.getExternalFilesDir(null).toString() +"/SmartCare/"+this.strReserveCode+"/Tile";
            // The tile's data string is used as a format pattern, with column and row filled in;
            // for example, a pattern "%d_%d.png" for column 2, row 5 gives ".../Tile/2_5.png".
            String fullPath = String.format(dstDir+"/"+(String) tile.getData(),
                    tile.getColumn(),
                    tile.getRow());
            Util.PrintLogInfo("MapName: " + fullPath);
            return Util.decodeSampledBitmapFile(fullPath,Util.getBitmapWidth(fullPath),Util.getBitmapHeight(fullPath));
        }

        // Tiles whose data is not a String get no bitmap.
        return null;
    }
}
