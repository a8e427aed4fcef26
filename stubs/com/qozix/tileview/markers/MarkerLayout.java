// Stand-in for TileView's com.qozix.tileview.markers.MarkerLayout (TileView 2.x, not served): the layer that places marker (or callout) views at map pixels, by their anchors, and finds the marker under a tap.
package com.qozix.tileview.markers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class MarkerLayout extends ViewGroup {

    public interface MarkerTapListener {
        void onMarkerTap(View view, int x, int y);
    }

    private static class MarkerParams extends LayoutParams {
        int x, y;
        float anchorX, anchorY;

        MarkerParams(int x, int y, float anchorX, float anchorY) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.x = x;
            this.y = y;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }
    }

    private float mAnchorX = -0.5f;
    private float mAnchorY = -1f;
    private float mScale = 1f;
    private MarkerTapListener mMarkerTapListener;

    public MarkerLayout(Context context) {
        super(context);
        setClipChildren(false);
    }

    public void setMarkerTapListener(MarkerTapListener listener) {
        mMarkerTapListener = listener;
    }

    public void setAnchors(float anchorX, float anchorY) {
        mAnchorX = anchorX;
        mAnchorY = anchorY;
    }

    public void setScale(float scale) {
        mScale = scale;
        requestLayout();
    }

    // x, y: pixels at scale 1; null anchors take the layout's anchors
    public View addMarker(View view, int x, int y, Float anchorX, Float anchorY) {
        addView(view, new MarkerParams(x, y,
                anchorX == null ? mAnchorX : anchorX,
                anchorY == null ? mAnchorY : anchorY));
        return view;
    }

    public void removeMarker(View view) {
        removeView(view);
    }

    // Calls the tap listener with the topmost marker holding the point (pixels at the current scale).
    public void processHit(int x, int y) {
        if (mMarkerTapListener == null) {
            return;
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                mMarkerTapListener.onMarkerTap(child, x, y);
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarkerParams params = (MarkerParams) child.getLayoutParams();
            int left = (int) (params.x * mScale + params.anchorX * child.getMeasuredWidth());
            int top = (int) (params.y * mScale + params.anchorY * child.getMeasuredHeight());
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
