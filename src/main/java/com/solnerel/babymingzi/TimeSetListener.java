package com.solnerel.babymingzi;

import android.app.TimePickerDialog.OnTimeSetListener;
import android.widget.TimePicker;

/**
 * Keeps the chosen birth time in Page_BaZi and shows it on the time button.
 */
public class TimeSetListener implements OnTimeSetListener {
	Page_BaZi page;

	public TimeSetListener(Page_BaZi page) {
		this.page = page;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		page.hour = hourOfDay;
		page.minute = minute;
		page.timeButton.setText(hourOfDay + "时" + (minute < 10 ? "0" : "") + minute + "分");
	}
}
