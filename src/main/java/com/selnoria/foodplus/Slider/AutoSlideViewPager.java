package com.selnoria.foodplus.Slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager that, once startSlide is called, moves to the next page every interval and back to the
 * first page after the last. Page changes made by the timer animate more slowly than the ones that
 * follow a swipe: the two duration factors multiply the pager's own scroll duration.
 */
public class AutoSlideViewPager extends ViewPager {

    private long intervalTime = 2500;
    private double autoScrollDurationFactor = 1;
    private double swipeScrollDurationFactor = 1;
    /**
     * Null when the pager's scroller could not be replaced; pages then change at the pager's own
     * speed.
     */
    private DurationScroller scroller;
    /**
     * Last scroll state reported by the pager; ViewPager 1.0.0 has no getter for it.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    private final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // A page being dragged is left to the user; the timer moves on at the next interval.
            if (adapter != null && adapter.getCount() > 1 && scrollState != SCROLL_STATE_DRAGGING) {
                int next = (getCurrentItem() + 1) % adapter.getCount();
                // The scroll duration is fixed when the scroll starts, inside setCurrentItem, so
                // the factor can go back to the swipe value right after it.
                if (scroller != null) {
                    scroller.setDurationFactor(autoScrollDurationFactor);
                }
                setCurrentItem(next, true);
                if (scroller != null) {
                    scroller.setDurationFactor(swipeScrollDurationFactor);
                }
            }
            postDelayed(this, intervalTime);
        }
    };

    public AutoSlideViewPager(Context context) {
        super(context);
        init();
    }

    public AutoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setScroller();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    /**
     * Replaces the pager's private scroller with one whose duration can be scaled. If the field
     * cannot be set, the pager keeps its own scroller.
     */
    private void setScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            DurationScroller durationScroller = new DurationScroller(getContext());
            field.set(this, durationScroller);
            scroller = durationScroller;
        } catch (Exception e) {
            scroller = null;
        }
    }

    /**
     * Time in milliseconds between two automatic page changes.
     */
    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    /**
     * Multiplies the duration of the page changes made by the timer.
     */
    public void setAutoScrollDurationFactor(double autoScrollDurationFactor) {
        this.autoScrollDurationFactor = autoScrollDurationFactor;
    }

    /**
     * Multiplies the duration of the page changes that follow a swipe.
     */
    public void setSwipeScrollDurationFactor(double swipeScrollDurationFactor) {
        this.swipeScrollDurationFactor = swipeScrollDurationFactor;
        if (scroller != null) {
            scroller.setDurationFactor(swipeScrollDurationFactor);
        }
    }

    /**
     * Starts the timer, or restarts it when it already runs: the pending move is removed first, so
     * repeated calls never add a second timer.
     */
    public void startSlide() {
        removeCallbacks(slideRunnable);
        postDelayed(slideRunnable, intervalTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(slideRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Scroller that stretches every scroll by a factor. It uses the same quintic ease-out curve as
     * ViewPager's own scroller.
     */
    private static class DurationScroller extends Scroller {

        private static final Interpolator INTERPOLATOR = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        };

        private double durationFactor = 1;

        DurationScroller(Context context) {
            super(context, INTERPOLATOR);
        }

        void setDurationFactor(double durationFactor) {
            this.durationFactor = durationFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
        }
    }
}
