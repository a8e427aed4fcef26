// Stand-in for androidx.viewpager.widget.ViewPager (androidx.viewpager, served only as an AAR): a plain ViewGroup that lays the
// adapter's live pages side by side, scrolls to the current one, and turns a page on setCurrentItem or a horizontal swipe.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static class ItemInfo {
        Object object;
        int position;
    }

    private final List<ItemInfo> items = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private OnPageChangeListener listener;
    private PagerAdapter adapter;
    private int curItem;
    private int offscreenLimit = 1;
    private int pageMargin;
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (ItemInfo ii : items) {
                adapter.destroyItem(this, ii.position, ii.object);
            }
            adapter.finishUpdate(this);
            // Page views are left for the adapter's destroyItem to remove, while the library's
            // setAdapter also removes its page views itself.
            items.clear();
        }
        adapter = newAdapter;
        curItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener l) {
        listener = l;
    }

    public void addOnPageChangeListener(OnPageChangeListener l) {
        listeners.add(l);
    }

    public int getCurrentItem() {
        return curItem;
    }

    /**
     * Jumps straight to the page without animation, where the library smooth-scrolls once the
     * pager has been laid out; this stub also reports onPageScrolled when the item is unchanged,
     * whereas the library returns early then.
     */
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != curItem;
        curItem = item;
        populate();
        scrollTo(curItem * pageStep(), 0);
        if (changed) {
            dispatch(l -> l.onPageSelected(curItem));
        }
        dispatch(l -> l.onPageScrolled(curItem, 0f, 0));
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = Math.max(1, limit);
        populate();
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        requestLayout();
    }

    private int pageStep() {
        return getWidth() - getPaddingLeft() - getPaddingRight() + pageMargin;
    }

    // Calls the listener set with setOnPageChangeListener, then the added ones.
    private void dispatch(Consumer<OnPageChangeListener> call) {
        if (listener != null) call.accept(listener);
        for (OnPageChangeListener l : new ArrayList<>(listeners)) call.accept(l);
    }

    // Keeps the pages from curItem - limit to curItem + limit alive and destroys the others.
    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int first = Math.max(0, curItem - offscreenLimit);
        int last = Math.min(count - 1, curItem + offscreenLimit);
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            if (ii.position < first || ii.position > last) {
                adapter.destroyItem(this, ii.position, ii.object);
                items.remove(i);
            }
        }
        for (int pos = first; pos <= last; pos++) {
            if (infoForPosition(pos) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.object = adapter.instantiateItem(this, pos);
                items.add(ii);
            }
        }
        ItemInfo cur = infoForPosition(curItem);
        if (cur != null) {
            adapter.setPrimaryItem(this, curItem, cur.object);
        }
        adapter.finishUpdate(this);
        requestLayout();
    }

    private ItemInfo infoForPosition(int pos) {
        for (ItemInfo ii : items) {
            if (ii.position == pos) return ii;
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) return ii;
        }
        return null;
    }

    // Pages answering POSITION_NONE are destroyed and made again by populate.
    private void dataSetChanged() {
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            // Only POSITION_NONE is acted on, so a page answering a new index keeps its old
            // position here, while the library moves it to that index and shifts the current item
            // with it.
            if (adapter.getItemPosition(ii.object) == PagerAdapter.POSITION_NONE) {
                adapter.destroyItem(this, ii.position, ii.object);
                items.remove(i);
            }
        }
        adapter.finishUpdate(this);
        curItem = Math.max(0, Math.min(curItem, adapter.getCount() - 1));
        populate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int step = pageStep();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = adapter == null ? null : infoForChild(child);
            int left = getPaddingLeft() + (ii == null ? 0 : ii.position) * step;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!dragging) {
            scrollTo(curItem * step, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    startDrag(ev.getX());
                }
                break;
        }
        return dragging;
    }

    private void startDrag(float x) {
        dragging = true;
        lastX = x;
        getParent().requestDisallowInterceptTouchEvent(true);
        dispatch(l -> l.onPageScrollStateChanged(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag(ev.getX());
                }
                if (dragging) {
                    int maxScroll = (adapter.getCount() - 1) * pageStep();
                    int x = Math.max(0, Math.min(maxScroll, getScrollX() + (int) (lastX - ev.getX())));
                    scrollTo(x, 0);
                    lastX = ev.getX();
                    int step = Math.max(1, pageStep());
                    dispatch(l -> l.onPageScrolled(x / step, (x % step) / (float) step, x % step));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float dx = ev.getX() - downX;
                    int target = curItem;
                    // A drag longer than a fifth of the width turns exactly one page; the library
                    // also weighs fling velocity and distance and settles with an animation, which
                    // this stub does not do.
                    if (Math.abs(dx) > getWidth() / 5f) {
                        target = dx < 0 ? curItem + 1 : curItem - 1;
                    }
                    setCurrentItem(target);
                    scrollTo(curItem * pageStep(), 0);
                    dispatch(l -> l.onPageScrollStateChanged(0));
                }
                return true;
        }
        return true;
    }
}
