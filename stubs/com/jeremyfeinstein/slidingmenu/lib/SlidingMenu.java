/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which no registry
 * serves: a small working sliding menu with only the members MainActivity uses. It takes the
 * activity's window content into itself, inflates the menu layout behind it, and toggle() slides
 * the content aside to show the menu, or back to hide it. Shadow, fade and touch modes are
 * accepted and ignored.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int SLIDING_WINDOW = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int LEFT = 0;

	private View content, menu;
	private int behindOffset;
	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setFadeEnabled(boolean enabled) {
	}

	public void setFadeDegree(float degree) {
	}

	/** The width of the content left visible while the menu shows. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	/** Puts the window's view into this one, in its place (SLIDING_WINDOW). */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
		content = parent.getChildAt(0);
		parent.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates the menu behind the content, hidden until toggle(). */
	public void setMenu(int layoutId) {
		menu = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.rightMargin = behindOffset;
		menu.setVisibility(View.INVISIBLE);
		addView(menu, 0, lp);
	}

	public void toggle() {
		if (menuShowing)
			showContent();
		else
			showMenu();
	}

	private void showMenu() {
		menu.setVisibility(View.VISIBLE);
		content.setTranslationX(getWidth() - behindOffset);
		menuShowing = true;
	}

	public void showContent() {
		content.setTranslationX(0);
		menu.setVisibility(View.INVISIBLE);
		menuShowing = false;
	}
}
