/*
 * Vertical letter index for a list. onDraw splits the view's height into 27 equal slots, one per
 * letter, and dispatchTouchEvent maps a touch's y back to the same slot. The listener and dialog
 * are optional and may be set in any order. chosen holds the current slot, so each letter is
 * reported once per drag until the finger lifts.
 */
package com.solnerel.enname;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index: A to Z and # drawn top to bottom. Touching a letter reports it and shows it in the
 * dialog text view until the finger lifts.
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;
	private TextView dialog;
	private int chosen = -1;
	private Paint paint = new Paint();

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.GRAY);
		paint.setTextSize(24);
	}

	public void setTextView(TextView dialog) {
		this.dialog = dialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener l) {
		listener = l;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Slot height: a 540-pixel view gives 540 / 27 = 20 pixels per letter.
		float h = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			// The baseline sits at the bottom of slot i, so letter 0 is drawn at y = 20 for
			// 20-pixel slots.
			canvas.drawText(LETTERS[i], x, h * i + h, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Lifting or cancelling resets chosen, so touching the same letter again reports it anew.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			if (dialog != null) dialog.setVisibility(View.INVISIBLE);
			return true;
		}
		// With height 540, y = 45 gives 45 / 540 * 27 = 2.25, so c = 2, "C". A touch slightly
		// above the top truncates toward zero and still picks "A"; y at or past the bottom gives
		// 27 or more and is ignored below.
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		// Only a change of slot is reported, so moving within one letter fires nothing.
		if (c != chosen && c >= 0 && c < LETTERS.length) {
			chosen = c;
			if (listener != null) listener.onTouchingLetterChanged(LETTERS[c]);
			if (dialog != null) {
				dialog.setText(LETTERS[c]);
				dialog.setVisibility(View.VISIBLE);
			}
		}
		// Every event is consumed, so touches on the bar never reach views behind it.
		return true;
	}
}
