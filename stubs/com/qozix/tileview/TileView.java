// Stand-in for TileView's com.qozix.tileview.TileView (TileView 2.x, not served): a pannable, pinch-zoomable ViewGroup that draws the 256-px tiles of its size from its BitmapProvider (detail level at scale 1, loaded on a worker thread), with
// layers for paths, markers and callouts placed by coordinates inside the bounds given to defineBounds.
package com.qozix.tileview;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.markers.MarkerLayout;
import com.qozix.tileview.paths.CompositePathView;
import com.qozix.tileview.tiles.Tile;

import java.util.ArrayList;
import java.util.List;

public class TileView extends ViewGroup {

    private static final int TILE_SIZE = 256;

    private final CompositePathView mCompositePathView;
    private final MarkerLayout mMarkerLayout;
    private final MarkerLayout mCalloutLayout;
    private final Paint mDefaultPathPaint = new Paint();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleGestureDetector;

    private BitmapProvider mBitmapProvider;
    private Object mDetailData;
    private int mBaseWidth, mBaseHeight;
    private Bitmap[][] mBitmaps;        // [column][row]
    private boolean[][] mDelivered;
    private volatile Thread mLoader;

    private double mBoundsLeft, mBoundsTop, mBoundsRight, mBoundsBottom;
    private float mScale = 1f;
    private float mMinScale = 0f;
    private float mMaxScale = 1f;
    private ObjectAnimator mSlideAnimator;

    public TileView(Context context) {
        super(context);
        setWillNotDraw(false);

        mCompositePathView = new CompositePathView(context);
        mMarkerLayout = new MarkerLayout(context);
        mCalloutLayout = new MarkerLayout(context);
        addView(mCompositePathView);
        addView(mMarkerLayout);
        addView(mCalloutLayout);

        mDefaultPathPaint.setStyle(Paint.Style.STROKE);
        mDefaultPathPaint.setAntiAlias(true);
        mDefaultPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mDefaultPathPaint.setStrokeCap(Paint.Cap.ROUND);

        // Only drag and single tap are handled here, with no fling and no double-tap zoom, both of
        // which the library's pan-and-zoom layout adds.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollTo(getScrollX() + (int) distanceX, getScrollY() + (int) distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mMarkerLayout.processHit((int) e.getX() + getScrollX(), (int) e.getY() + getScrollY());
                return true;
            }
        });
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // keeps the map point under the fingers in place
                float oldScale = mScale;
                setScale(mScale * detector.getScaleFactor());
                float ratio = mScale / oldScale;
                scrollTo((int) ((getScrollX() + detector.getFocusX()) * ratio - detector.getFocusX()),
                        (int) ((getScrollY() + detector.getFocusY()) * ratio - detector.getFocusY()));
                return true;
            }
        });
    }

    public void setBitmapProvider(BitmapProvider bitmapProvider) {
        mBitmapProvider = bitmapProvider;
    }

    public void setSize(int width, int height) {
        mBaseWidth = width;
        mBaseHeight = height;
        int columns = (width + TILE_SIZE - 1) / TILE_SIZE;
        int rows = (height + TILE_SIZE - 1) / TILE_SIZE;
        mBitmaps = new Bitmap[columns][rows];
        mDelivered = new boolean[columns][rows];
        requestLayout();
    }

    // One detail level (the app adds only scale 1), drawn at every scale; data is handed to the BitmapProvider in each Tile.
    public void addDetailLevel(float scale, Object data) {
        mDetailData = data;
    }

    public void setMarkerAnchorPoints(Float anchorX, Float anchorY) {
        mMarkerLayout.setAnchors(anchorX, anchorY);
    }

    public void defineBounds(double left, double top, double right, double bottom) {
        mBoundsLeft = left;
        mBoundsTop = top;
        mBoundsRight = right;
        mBoundsBottom = bottom;
    }

    public void setScaleLimits(float min, float max) {
        mMinScale = min;
        mMaxScale = max;
        setScale(mScale);
    }

    public void setScale(float scale) {
        scale = constrainScale(scale);
        if (scale != mScale) {
            mScale = scale;
            mCompositePathView.setScale(scale);
            mMarkerLayout.setScale(scale);
            mCalloutLayout.setScale(scale);
            requestLayout();
            invalidate();
        }
    }

    // Every tile is drawn as soon as it arrives, so these have nothing to change here.
    public void setShouldRenderWhilePanning(boolean shouldRender) {
    }

    public void setTransitionsEnabled(boolean enabled) {
    }

    public Paint getDefaultPathPaint() {
        return mDefaultPathPaint;
    }

    public MarkerLayout getMarkerLayout() {
        return mMarkerLayout;
    }

    public View addMarker(View view, double x, double y, Float anchorX, Float anchorY) {
        return mMarkerLayout.addMarker(view, (int) toPixelX(x), (int) toPixelY(y), anchorX, anchorY);
    }

    public void removeMarker(View view) {
        mMarkerLayout.removeMarker(view);
    }

    public View addCallout(View view, double x, double y, Float anchorX, Float anchorY) {
        return mCalloutLayout.addMarker(view, (int) toPixelX(x), (int) toPixelY(y), anchorX, anchorY);
    }

    public void removeCallout(View view) {
        mCalloutLayout.removeMarker(view);
    }

    // positions: {x, y} coordinates; a null paint means the default path paint (as it is when drawn)
    public CompositePathView.DrawablePath drawPath(List<double[]> positions, Paint paint) {
        Path path = new Path();
        for (int i = 0; i < positions.size(); i++) {
            float x = (float) toPixelX(positions.get(i)[0]);
            float y = (float) toPixelY(positions.get(i)[1]);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        CompositePathView.DrawablePath drawablePath = new CompositePathView.DrawablePath();
        drawablePath.path = path;
        drawablePath.paint = paint == null ? mDefaultPathPaint : paint;
        mCompositePathView.addPath(drawablePath);
        return drawablePath;
    }

    public void removePath(CompositePathView.DrawablePath drawablePath) {
        mCompositePathView.removePath(drawablePath);
    }

    // Scrolls (animated) so the coordinate is at the centre of the view.
    public void slideToAndCenter(double x, double y) {
        if (mSlideAnimator != null) {
            mSlideAnimator.cancel();
        }
        int scrollX = constrainScrollX((int) (toPixelX(x) * mScale - getWidth() / 2));
        int scrollY = constrainScrollY((int) (toPixelY(y) * mScale - getHeight() / 2));
        mSlideAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofInt("scrollX", scrollX),
                PropertyValuesHolder.ofInt("scrollY", scrollY));
        mSlideAnimator.setDuration(400);
        mSlideAnimator.start();
    }

    // Stops asking for tiles; resume asks for the ones not delivered yet.
    public void pause() {
        mLoader = null;
    }

    public void resume() {
        requestTiles();
    }

    public void destroy() {
        mLoader = null;
        if (mSlideAnimator != null) {
            mSlideAnimator.cancel();
        }
        mBitmaps = null;
        mDelivered = null;
        removeAllViews();
    }

    private double toPixelX(double x) {
        // With no defineBounds, all four bounds stay 0, so this divides by zero and gives NaN or
        // an infinity; the library instead takes coordinates as plain pixels until bounds are
        // defined.
        return (x - mBoundsLeft) / (mBoundsRight - mBoundsLeft) * mBaseWidth;
    }

    private double toPixelY(double y) {
        return (y - mBoundsTop) / (mBoundsBottom - mBoundsTop) * mBaseHeight;
    }

    // Within the scale limits, and never smaller than the view (the map fills it).
    private float constrainScale(float scale) {
        scale = Math.max(mMinScale, Math.min(mMaxScale, scale));
        if (getWidth() > 0 && mBaseWidth > 0 && mBaseHeight > 0) {
            scale = Math.max(scale, Math.max(getWidth() / (float) mBaseWidth, getHeight() / (float) mBaseHeight));
        }
        return scale;
    }

    private int constrainScrollX(int x) {
        return Math.max(0, Math.min(x, (int) (mBaseWidth * mScale) - getWidth()));
    }

    private int constrainScrollY(int y) {
        return Math.max(0, Math.min(y, (int) (mBaseHeight * mScale) - getHeight()));
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(constrainScrollX(x), constrainScrollY(y));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        setScale(mScale);
        int width = (int) (mBaseWidth * mScale);
        int height = (int) (mBaseHeight * mScale);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(0, 0, width, height);
        }
        scrollTo(getScrollX(), getScrollY());
        requestTiles();
    }

    // Asks the BitmapProvider, on a worker thread, for every tile not delivered yet.
    private void requestTiles() {
        if (mLoader != null || mBitmaps == null) {
            return;
        }
        // Every tile of the whole map is queued at once, and no tile is released until destroy.
        // The library's tile manager loads only the tiles in the viewport at the current detail
        // level and recycles those that scroll out of view.
        final List<Tile> tiles = new ArrayList<>();
        for (int column = 0; column < mBitmaps.length; column++) {
            for (int row = 0; row < mBitmaps[column].length; row++) {
                if (!mDelivered[column][row]) {
                    tiles.add(new Tile(column, row, mDetailData));
                }
            }
        }
        if (tiles.isEmpty()) {
            return;
        }
        final BitmapProvider provider = mBitmapProvider;
        final Context context = getContext();
        mLoader = new Thread(() -> {
            final Thread self = Thread.currentThread();
            for (Tile tile : tiles) {
                if (mLoader != self) {
                    return;
                }
                final Bitmap bitmap = provider.getBitmap(tile, context);
                mHandler.post(() -> {
                    if (mLoader == self) {
                        mBitmaps[tile.getColumn()][tile.getRow()] = bitmap;
                        mDelivered[tile.getColumn()][tile.getRow()] = true;
                        invalidate();
                    }
                });
            }
            mHandler.post(() -> {
                if (mLoader == self) {
                    mLoader = null;
                }
            });
        });
        mLoader.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmaps == null) {
            return;
        }
        canvas.save();
        canvas.scale(mScale, mScale);
        for (int column = 0; column < mBitmaps.length; column++) {
            for (int row = 0; row < mBitmaps[column].length; row++) {
                if (mBitmaps[column][row] != null) {
                    canvas.drawBitmap(mBitmaps[column][row], column * TILE_SIZE, row * TILE_SIZE, null);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleGestureDetector.onTouchEvent(event);
        if (!mScaleGestureDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
