/*
 * Routes ViewPager2 page events to one of several receivers, chosen once at construction, so one
 * callback class can drive an indicator, two screens, or a fan-out to further callbacks. Mode 0
 * copies the position and offset into the indicator's controller, tells its animator, recomputes
 * and redraws. Mode 3 relays every event to the listed callbacks in list order. Mode 1 and the
 * slider branch react only to page selection. mode and target are final, so the route cannot
 * change after creation, though a mode 3 list can still be edited between dispatches.
 */
package app.indicator;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.jalleria.videophoto.ui.onboard.OnboardActivity;
import com.jalleria.videophoto.ui.slider.SliderActivity;

import app.model.MediaItem;
import widgets.IndicatorView;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * Page change callback whose behaviour depends on {@code mode}: 0 updates an indicator view,
 * 1 updates the onboarding screen, 3 forwards to a list of
 * callbacks, any other value updates the slider screen.
 */
public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {

    /**
     * Not validated: any value other than 0, 1 and 3 takes the slider branch in onPageSelected and the
     * base no-op elsewhere.
     */
    public final int mode;

    /**
     * Receiver for the chosen mode; its runtime type is checked only by the casts inside each
     * callback.
     */
    public final Object target;

    /**
     * Builds an empty fan-out dispatcher: mode 3 with a new list of initial capacity 3. Callbacks
     * added to that list receive events; while it is empty, events go nowhere.
     */
    public PageChangeDispatcher() {
        super();
        this.mode = 3;
        this.target = new ArrayList<>(3);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only mode 3 reacts to scroll state; every other mode reaches the base method,
        // which does nothing.
        switch (this.mode) {
            case 3:
                // The enhanced for loop uses the list's iterator, so a callback that adds or
                // removes entries during dispatch fails fast at the next step; the catch rethrows
                // this as IllegalStateException with a clearer message.
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageScrollStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                super.onPageScrollStateChanged(state);
                return;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only modes 0 and 3 react to scrolling.
        switch (this.mode) {
            case 0:
                {
                    IndicatorView indicatorView = (IndicatorView) this.target;
                    IndicatorController indicatorController = indicatorView.controller;
                    // Before a controller is attached, scroll events are dropped, not queued.
                    if (indicatorController != null) {
                        // Clamps the offset to one page, so the controller never sees a value
                        // outside [0, 1]; for example, -0.2 becomes 0 and 1.3 becomes 1.
                        float offset = positionOffset < 0.0f ? 0.0f : positionOffset > 1.0f ? 1.0f : positionOffset;
                        // The controller fields are set before the animator and update calls, and
                        // the view is invalidated last, so the redraw follows the recomputed
                        // state.
                        indicatorController.currentPosition = position;
                        indicatorController.currentOffset = offset;
                        indicatorController.animator.onPageScrolled(offset, position);
                        indicatorController.update(offset, position);
                        indicatorView.invalidate();
                    }
                    return;
                }
            case 3:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                IndicatorView indicatorView = (IndicatorView) obj;
                IndicatorController indicatorController = indicatorView.controller;
                if (indicatorController != null) {
                    indicatorController.currentPosition = position;
                    // A selected page is at rest, so the offset resets to 0, and update receives
                    // the same 0.
                    indicatorController.currentOffset = 0.0f;
                    indicatorController.animator.onPageSelected(position);
                    indicatorController.update(0.0f, position);
                    indicatorView.invalidate();
                    return;
                }
                return;
            case 1:
                OnboardActivity onboardActivity = (OnboardActivity) obj;
                // Only page 0 gets the first title and background; every later page shares the
                // second pair, so adding more pages needs no change here.
                if (position == 0) {
                    ((TextView) onboardActivity.titleLazy.getValue()).setText(onboardActivity.getString(2131952154));
                    ((View) onboardActivity.indicatorLazy.getValue()).setBackgroundResource(2131231014);
                    return;
                } else {
                    ((TextView) onboardActivity.titleLazy.getValue()).setText(onboardActivity.getString(2131951952));
                    ((View) onboardActivity.indicatorLazy.getValue()).setBackgroundResource(2131230985);
                    return;
                }
            case 3:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) obj) {
                        callback.onPageSelected(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                SliderActivity sliderActivity = (SliderActivity) obj;
                // position indexes getItems() directly, so the slider's list must cover every page
                // the pager can select, or the get call throws.
                sliderActivity.updateTitle(((MediaItem) sliderActivity.getItems().get(position)).name);
                return;
        }
    }

    /**
     * target must match mode: IndicatorView for 0, OnboardActivity for 1,
     * an ArrayList of callbacks for 3, SliderActivity
     * otherwise. A mismatch throws ClassCastException when first cast.
     */
    public PageChangeDispatcher(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }
}
