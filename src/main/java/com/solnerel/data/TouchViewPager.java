/*
 * Extends the support ViewPager with a TouchInterceptor callback and a stored Context; only the
 * three-argument constructor sets them, so the other two leave both null.
 */
package com.solnerel.data;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchViewPager extends ViewPager {
    private TouchInterceptor interceptor;
    private Context context;

    /**
     * Callback that gets a MotionEvent and returns a boolean decision about it.
     */
    public interface TouchInterceptor {
        public boolean onTouchIntercept(MotionEvent ev);
    }

    public TouchViewPager(Context context) {
        super(context);
    }

    public TouchViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public TouchViewPager(Context context, TouchInterceptor interceptor) {
        super(context);
        this.context = context;
        this.interceptor = interceptor;
    }
}
