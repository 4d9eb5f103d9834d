package com.selnoria.foodplus.Slider;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Base adapter of AutoSlideViewPager. A subclass builds one page view per position without a
 * parent; this class adds it to the pager, removes it again and maps the page titles.
 */
public abstract class AutoSlideViewPageAdapter extends PagerAdapter {

    public abstract int getPageCount();

    public abstract View instantiatePageItem(int position);

    public abstract CharSequence getCurrentPageTitle(int position);

    @Override
    public int getCount() {
        return getPageCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = instantiatePageItem(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getCurrentPageTitle(position);
    }
}
