/*
 * GridView whose height grows to fit every row, so it never scrolls on its own.
 */
package com.solnerel.babymingzi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView
{
	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Set the GridView to expand
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
	    // MAX_VALUE >> 2 fits beside MeasureSpec's two mode bits; AT_MOST lets all rows be
	    // measured.
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
}
