/*
 * A HorizontalScrollView that logs arrow-key scroll results and touch handling. arrowScroll passes
 * the superclass result through, while onTouchEvent lets the superclass scroll but reports every
 * touch as unhandled.
 */
package com.solnerel.zgdream;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean arrowScroll(int direction) {
		boolean ret = super.arrowScroll(direction);
		Log.e("boolean", ret + "");
		return ret;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		// The superclass handles ev inside this log call, so scrolling still happens. Returning
		// false tells the caller the event was not consumed.
		Log.d("touchevent", "touchevent" + super.onTouchEvent(ev));
		return false;
	}

}
