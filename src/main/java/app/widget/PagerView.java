/*
 * Routes every ViewPager page event through one internal listener, registered with the superclass
 * in the constructor. That listener passes each call on to a copy of mOnPageChangeListeners. The
 * overridden add, remove and clear work only on that list, so outside listeners never reach the
 * superclass and the internal one can't be removed through them. scrollToItem and
 * setCurrentItemInternal call ViewPager.setCurrentItem directly. A guard skips a move to the
 * current item unless always is set.
 */
package app.widget;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager that keeps its page-change listeners in {@code mOnPageChangeListeners}, where a
 * subclass may put wrappers, and forwards every page event to them in order. Jumps through
 * {@link #scrollToItem} animate only while {@code smoothScrollEnabled} is set.
 */
public class PagerView extends ViewPager {

    protected List<OnPageChangeListener> mOnPageChangeListeners;

    public boolean smoothScrollEnabled = true;

    public PagerView(Context context) {
        super(context);
        // Goes to ViewPager's own list, because the override below would only store it in
        // mOnPageChangeListeners and no page event would then reach this forwarder.
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener listener : listeners()) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeListener listener : listeners()) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener listener : listeners()) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** A copy, so a listener may add or remove listeners while being called. */
    private List<OnPageChangeListener> listeners() {
        // A null list gives an empty copy, so events that come before any add are dropped without
        // error.
        return mOnPageChangeListeners == null ? new ArrayList<>() : new ArrayList<>(mOnPageChangeListeners);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // The list is made on first add, so a remove or clear before that does nothing.
        if (mOnPageChangeListeners == null) {
            mOnPageChangeListeners = new ArrayList<>();
        }
        mOnPageChangeListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.remove(listener);
        }
    }

    @Override
    public void clearOnPageChangeListeners() {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.clear();
        }
    }

    /** Shows item at once, or animated when smooth scrolling is enabled. */
    public void scrollToItem(int item) {
        // always is true, so the move is made even when item is already current; velocity 0 plays
        // no part in setCurrentItemInternal.
        setCurrentItemInternal(item, 0, true, smoothScrollEnabled);
    }

    /**
     * Moves to item as the adapter numbers it (no reading-order mapping): animated when
     * smoothScroll is set, and even when item is already current when always is set.
     */
    public void setCurrentItemInternal(int item, int velocity, boolean always, boolean smoothScroll) {
        // With current item 3, setCurrentItemInternal(3, 0, false, true) returns at once; with
        // always true, ViewPager still gets the call.
        if (!always && item == super.getCurrentItem()) {
            return;
        }
        super.setCurrentItem(item, smoothScroll);
    }
}
