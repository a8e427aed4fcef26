// Stand-in for TileView's com.qozix.tileview.tiles.Tile (TileView 2.x, not served): one 256-px tile of a detail level, its column and row, and the detail level's data (the file name pattern given to addDetailLevel).
package com.qozix.tileview.tiles;

public class Tile {

    private final int mColumn;
    private final int mRow;
    private final Object mData;

    public Tile(int column, int row, Object data) {
        mColumn = column;
        mRow = row;
        mData = data;
    }

    public int getColumn() {
        return mColumn;
    }

    public int getRow() {
        return mRow;
    }

    public Object getData() {
        return mData;
    }
}
