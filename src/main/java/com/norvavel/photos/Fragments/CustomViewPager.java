/*
 * A ViewPager subclass that adds no behaviour. Its two constructors let it be built in code or
 * inflated from XML, which needs the AttributeSet one.
 */
package com.norvavel.photos.Fragments;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the photo detail screen, one page per photo.
 */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
