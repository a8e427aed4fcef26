/*
 * Keeps one child per adapter position, laid out left to right from x 0 and centred vertically,
 * and scrolls the whole row with the view's own scroll offset, held between 0 and mMaxX.
 * setAdapter and the data observer only mark mDataChanged and request a layout. onLayout then
 * rebinds the children through getView, passing each existing child as convertView, and recomputes
 * mMaxX. Drags move the offset directly, while flings and scrollTo(int) run through mScroller,
 * which computeScroll steps each frame. Taps are hit-tested against the children in scrolled
 * coordinates.
 */
package com.lordetec.smartcare.tool;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Lays the adapter's views in one row and scrolls them sideways. A tap on an item calls the
 * OnItemSelectedListener's onItemSelected with that item, and notifyDataSetChanged redraws the
 * row from the adapter.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Set by setAdapter and the data observer, and cleared once onLayout has rebound every
     * position.
     */
    private boolean mDataChanged = false;
    /**
     * How far the row can scroll: the total child width minus the view's width, never below 0.
     */
    private int mMaxX = 0;
    private Scroller mScroller;
    private GestureDetector mGesture;

    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, mOnGesture);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // The old children came from the previous adapter, so all of them go before the next
        // layout asks the new one.
        removeAllViewsInLayout();
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int count = mAdapter == null ? 0 : mAdapter.getCount();
        int height = bottom - top;

        // 데이터가 바뀌었으면 adapter 에서 view 를 다시 받는다 (기존 view 는 convertView 로 재사용)
        if (mDataChanged || getChildCount() != count) {
            // Extra children left from a shrunk data set are dropped from the end, so child i
            // keeps matching position i.
            while (getChildCount() > count) {
                removeViewInLayout(getChildAt(getChildCount() - 1));
            }
            for (int i = 0; i < count; i++) {
                View old = i < getChildCount() ? getChildAt(i) : null;
                View child = mAdapter.getView(i, old, this);
                // When the adapter returns a new view instead of reusing old, the new view takes
                // old's index.
                if (child != old) {
                    if (old != null) {
                        removeViewInLayout(old);
                    }
                    LayoutParams params = child.getLayoutParams();
                    if (params == null) {
                        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    }
                    addViewInLayout(child, i, params, true);
                }
            }
            mDataChanged = false;
        }

        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The width spec is unspecified, so each child takes its natural width. The height
            // spec follows the view's height and the child's own layout height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0, child.getLayoutParams().height));
            // Example: a view 100 high and a child 60 high give a childTop of 20.
            int childTop = (height - child.getMeasuredHeight()) / 2;
            child.layout(x, childTop, x + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Example: three children 150 wide make x 450, and a view 300 wide gives mMaxX 150. A row
        // narrower than the view gives 0.
        mMaxX = Math.max(0, x - (right - left));
        // After the data shrinks, a scroll past the new end is pulled back at once.
        if (getScrollX() > mMaxX) {
            super.scrollTo(mMaxX, 0);
        }
    }

    /**
     * Scrolls smoothly until x pixels of the row are left of the view.
     */
    public void scrollTo(int x) {
        // Clamped, so scrollTo(-50) goes to 0 and any value past mMaxX stops at the end.
        x = Math.max(0, Math.min(mMaxX, x));
        // Stops a fling or an earlier scroll so the new one starts from the current offset.
        mScroller.forceFinished(true);
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // True while mScroller is still running. Each step moves the offset and asks for another
        // frame until the scroll ends.
        if (mScroller.computeScrollOffset()) {
            super.scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The children see the event first. The gesture detector sees it as well, even when a
        // child handled it, so drags that start on an item still scroll the row.
        return mGesture.onTouchEvent(ev) || handled;
    }

    private GestureDetector.SimpleOnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops a running fling. Returning true lets the detector go on to report
            // scrolls and taps.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the finger's movement since the last event and is positive when the
            // finger moves left, which advances the row.
            int x = Math.max(0, Math.min(mMaxX, getScrollX() + (int) distanceX));
            HorizontalListView.super.scrollTo(x, 0);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a leftward fling has a negative velocityX but must raise
            // the scroll offset. The bounds are 0 and mMaxX.
            mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Rect rect = new Rect();
            // Touch coordinates are relative to the view, while hit rects are in content
            // coordinates, so the scroll offset is added.
            int x = (int) e.getX() + getScrollX();
            int y = (int) e.getY() + getScrollY();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(rect);
                if (rect.contains(x, y)) {
                    if (getOnItemSelectedListener() != null) {
                        getOnItemSelectedListener().onItemSelected(HorizontalListView.this, child, i, mAdapter.getItemId(i));
                    }
                    // A tap on an item is consumed even when there is no listener. A tap that hits
                    // no item returns false.
                    return true;
                }
            }
            return false;
        }
    };
}
