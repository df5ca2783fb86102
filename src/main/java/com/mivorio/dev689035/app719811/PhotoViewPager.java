/*
 * Only the constructor the layout inflater uses for views declared in XML; paging itself is
 * ViewPager's, unchanged.
 */
package com.mivorio.dev689035.app719811;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer screen's pager, declared in photo_main.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
