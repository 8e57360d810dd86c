/*
 * ListView whose height grows to fit every item, so it never scrolls on its own.
 */
package com.solnerel.babymingzi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView
{
	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Set the ListView to expand
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
	    // MAX_VALUE >> 2 fits beside MeasureSpec's two mode bits; AT_MOST lets all items be
	    // measured.
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
}
