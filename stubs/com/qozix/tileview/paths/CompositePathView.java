// Stand-in for TileView's com.qozix.tileview.paths.CompositePathView (TileView 2.x, not served): the layer that draws the map's paths, each with its own Paint, at the map's current scale.
package com.qozix.tileview.paths;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CompositePathView extends View {

    public static class DrawablePath {
        public Path path;
        public Paint paint;
    }

    private final List<DrawablePath> mDrawablePaths = new ArrayList<>();
    private final Matrix mMatrix = new Matrix();
    private final Path mDrawingPath = new Path();
    private float mScale = 1f;

    public CompositePathView(Context context) {
        super(context);
    }

    public void setScale(float scale) {
        mScale = scale;
        invalidate();
    }

    public void addPath(DrawablePath drawablePath) {
        mDrawablePaths.add(drawablePath);
        invalidate();
    }

    public void removePath(DrawablePath drawablePath) {
        mDrawablePaths.remove(drawablePath);
        invalidate();
    }

    // The path is scaled, the stroke is not.
    @Override
    protected void onDraw(Canvas canvas) {
        mMatrix.setScale(mScale, mScale);
        for (DrawablePath drawablePath : mDrawablePaths) {
            mDrawingPath.set(drawablePath.path);
            mDrawingPath.transform(mMatrix);
            canvas.drawPath(mDrawingPath, drawablePath.paint);
        }
    }
}
